/*
 * Filters or maps a list by running an Evaluator once per element, with the element put in front
 * of the parameter list for that call. On any exception the error is logged with a message built
 * by decode, and the original input list is returned instead of a partial result. The static
 * counters are rewritten on the same paths without a lock.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class ListHandlers extends ArgumentHelper {

    // Shifts each char, rotates the result and optionally reverses it
    public static String decode(int rotation, int length, String encoded, int shift, boolean reverse) {
        char[] source = encoded.toCharArray();
        synchronized (ShiftCipherState.lock) {
            char[] dest = new char[length];
            ShiftCipherState.index = 0;
            while (ShiftCipherState.index < length) {
                ShiftCipherState.current = source[ShiftCipherState.index];
                dest[ShiftCipherState.index] = (char) (ShiftCipherState.current + shift);
                dest[ShiftCipherState.index] -= 171;
                ShiftCipherState.index++;
            }
            if (rotation > 0) {
                ShiftCipherState.rotation = rotation;
                char[] copy = new char[length];
                System.arraycopy(dest, 0, copy, 0, length);
                System.arraycopy(copy, 0, dest, length - ShiftCipherState.rotation, ShiftCipherState.rotation);
                System.arraycopy(copy, ShiftCipherState.rotation, dest, 0, length - ShiftCipherState.rotation);
            }
            if (reverse) {
                char[] reversed = new char[length];
                ShiftCipherState.index = 0;
                while (ShiftCipherState.index < length) {
                    reversed[ShiftCipherState.index] = dest[length - ShiftCipherState.index - 1];
                    ShiftCipherState.index++;
                }
                dest = reversed;
            }
            return new String(dest);
        }
    }

    /**
     * Arguments are the list, the Evaluator, then either an Environment followed by an optional
     * parameter list, or a parameter list at index 2. Elements for which the evaluator returns
     * true are kept, in their original order. For example, input [1, 2, 3] with a test for odd
     * values gives [1, 3].
     */
    public final Object filterList(Environment environment, List<Object> args) {
        List<Object> input = getArg(args, 0, List.class);
        try {
            Evaluator evaluator = getArg(args, 1, Evaluator.class);
            Environment env = environment;
            List<Object> parameters = new ArrayList<>();

            if (args.size() > 2) {
                if (isInstanceAt(args, 2, Environment.class)) {
                    env = getArg(args, 2, Environment.class);
                    if (args.size() > 3) {
                        // The list from listArgOrEmpty must support add and remove at index 0,
                        // since the loop changes it on each element.
                        parameters = listArgOrEmpty(args, 3);
                        int next = callCounter + 7;
                        lastCounter = next % 128;
                        int parity = next % 2;
                    }
                } else {
                    parameters = listArgOrEmpty(args, 2);
                }
            }

            List<Object> output = new ArrayList<>();
            for (int i = 0; i < input.size(); i++) {
                int next = lastCounter + 33;
                callCounter = next % 128;
                int parity = next % 2;
                // The element goes in at index 0 so the evaluator sees it as its first parameter,
                // and it is taken out after evaluation so the next element finds the same
                // parameters.
                parameters.add(0, input.get(i));
                if (evaluator.evaluate(env.getName(), env, parameters).asBoolean()) {
                    output.add(input.get(i));
                }
                parameters.remove(0);
            }
            return output;
        } catch (Exception e) {
            Logger.log(environment.getTag(),
                    decode(11 - View.resolveSizeAndState(0, 0, 0), (android.os.Process.myTid() >> 22) + 28,
                    "",
                    MotionEvent.axisFromString("") + 269, true).intern(), e);
        }
        // On failure the caller gets the unfiltered input, so an error reads the same as a filter
        // that kept everything.
        return input;
    }
    public final Object mapListStrict(Environment environment, List<Object> args) {
        // The sum is reduced mod 128 into lastCounter, and an even sum returns mapList's result
        // directly.
        int next = callCounter + 83;
        lastCounter = next % 128;
        if (next % 2 == 0) {
            return mapList(environment, args);
        }
        mapList(environment, args);
        Objects.requireNonNull(null);
        throw null;
    }
    /**
     * This takes the same argument layout as filterList, but the output has one entry per input
     * element: the value of each evaluation, in input order.
     */
    public final Object mapList(Environment environment, List<Object> args) {
        List<Object> input = getArg(args, 0, List.class);
        try {
            Evaluator evaluator = getArg(args, 1, Evaluator.class);
            Environment env = environment;
            List<Object> parameters = new ArrayList<>();

            if (args.size() > 2) {
                if (isInstanceAt(args, 2, Environment.class)) {
                    env = getArg(args, 2, Environment.class);
                    if (args.size() > 3) {
                        parameters = listArgOrEmpty(args, 3);
                    }
                } else {
                    parameters = listArgOrEmpty(args, 2);
                }
            }

            List<Object> output = new ArrayList<>();
            int next = callCounter + 63;
            lastCounter = next % 128;
            int parity = next % 2;
            for (int i = 0; i < input.size(); i++) {
                int next2 = callCounter + 1;
                lastCounter = next2 % 128;
                int parity2 = next2 % 2;
                parameters.add(0, input.get(i));
                // getValue is stored even when it is null, so the output always has the same size
                // as the input.
                output.add(evaluator.evaluate(env.getName(), env, parameters).getValue());
                parameters.remove(0);
            }
            return output;
        } catch (Exception e) {
            String tag = environment.getTag();
            long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
            Logger.log(tag,
                    decode(27 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1),
                    (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 33,
                    "",
                    265 - ExpandableListView.getPackedPositionChild(0L), true).intern(), e);
        }
        // The unmapped input is returned on failure, so callers cannot tell mapped elements from
        // the originals by type alone.
        return input;
    }
    public static int callCounter = 1;
    public static int lastCounter;
}
