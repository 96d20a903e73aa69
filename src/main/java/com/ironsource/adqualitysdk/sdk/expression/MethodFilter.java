/*
 * Describes which methods of a class to select by reflection, and lets a string-named command
 * interface configure that description. MethodFilter adds return-type, parameter and count
 * conditions to the modifier and superclass-search settings it inherits from FieldCriteria.
 * MethodFilterBuilder.invoke turns a command name plus an argument list into one change on its
 * filter: a setter, a modifier merge, an exclusion, a reset or a request for the finished filter.
 * The filter is then handed to Scope2.collectMethods, whose MethodMatcher reads these fields
 * through the getters. Two static string routines in the builder rebuild the command names that
 * invoke compares against.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MethodFilter extends FieldCriteria {
    /**
     * Copied into MethodMatcher.remaining, where it counts methods that pass every other check but
     * are still rejected before acceptance begins; for example, 2 with passing methods m1, m2 and
     * m3 yields only m3, and 0 accepts every passing method.
     */
    public int maxCount;
    /**
     * Return types that disqualify a method on exact Class equality; the list is created once and
     * only cleared by reset, never replaced.
     */
    public List<Class> excludedReturnTypes;
    /**
     * When true the method's return type must equal returnType; when false it only has to be
     * assignable to returnType, so a subclass return type also passes.
     */
    public boolean exactReturnType;
    /**
     * Null means any return type is accepted.
     */
    public Class returnType;
    /**
     * Null skips the check; otherwise the method's parameter types must match this list in length
     * and, position by position, by exact equality.
     */
    public List<Class> paramTypes;
    /**
     * -1 disables the parameter-count check; any other value must equal the method's parameter
     * count.
     */
    public int paramCount;

    /**
     * The list must exist before reset runs, since reset clears it rather than allocating it.
     */
    public MethodFilter() {
        excludedReturnTypes = new ArrayList<Class>();
        reset();
    }

    @Override
    public final void reset() {
        super.reset();
        returnType = null;
        exactReturnType = true;
        maxCount = 0;
        excludedReturnTypes.clear();
        paramTypes = null;
        paramCount = -1;
    }

    public final int getParamCount() {
        return paramCount;
    }

    public final boolean isExactReturnType() {
        return exactReturnType;
    }

    public final Class getReturnType() {
        return returnType;
    }

    public final int getMaxCount() {
        return maxCount;
    }

    public final List<Class> getParamTypes() {
        return paramTypes;
    }

    public final List<Class> getExcludedReturnTypes() {
        return excludedReturnTypes;
    }

    /**
     * Exposes MethodFilter configuration as named commands through Invocable; each builder owns
     * one filter, and every command except the final one changes that filter and returns the
     * builder so calls can be chained.
     */
    public static final class MethodFilterBuilder extends CriteriaBuilder implements Invocable {
        // State of the obfuscated branch conditions in invoke; the first stays even, the second odd.
        public static int controlState;
        public static int controlParity = 1;
        /**
         * The single filter all commands on this builder change; the final command returns this
         * same instance.
         */
        public MethodFilter filter;

        public MethodFilterBuilder() {
            filter = new MethodFilter();
        }

        /**
         * Rebuilds a string by XORing each encoded char with a key word that is regenerated at
         * every step from a four-slot key array and a four-slot state array. Before the loop,
         * keyMask is XORed into key slot 0 and keyOffset is added to state slot 2. Slots 0 to 3 of
         * both arrays are read and written, so key and state need at least four chars each.
         */
        public static String decodeStringA(int keyOffset, char keyMask, String encoded, String key, String state) {
            char[] stateChars = state.toCharArray();
            char[] keyChars = key.toCharArray();
            char[] data = encoded.toCharArray();
            // The loop index and the last mixed value live in static fields of KeyedCipherState,
            // so concurrent decodes would overwrite each other's position without this lock.
            synchronized (KeyedCipherState.lock) {
                // The work arrays are cloned inside the lock, so the arrays made from the
                // arguments are not changed by the mixing below.
                char[] workKey = (char[]) keyChars.clone();
                char[] workState = (char[]) stateChars.clone();
                workKey[0] = (char) (keyMask ^ workKey[0]);
                workState[2] += (char) keyOffset;
                int length = data.length;
                char[] result = new char[length];
                KeyedCipherState.index = 0;
                while (true) {
                    int index = KeyedCipherState.index;
                    if (index >= length) {
                        return new String(result);
                    }
                    // At step i the slot two ahead feeds the mix and the slot three ahead is
                    // overwritten: step 0 reads state slot 2 and writes slot 3, step 1 reads slot
                    // 3 and writes slot 0. The key word written at step i is therefore the one
                    // multiplied at step i + 3.
                    int next = (index + 2) % 4;
                    int last = (index + 3) % 4;
                    // The new key word is the product plus state, reduced modulo 65535; the carry
                    // of the same product, computed from the old key slot, becomes the next state
                    // word.
                    char mixed = KeyedCipherState.value = (char) ((workKey[index % 4] * 32718 + workState[next]) % 65535);
                    workState[last] = (char) ((workKey[last] * 32718 + workState[next]) / 65535);
                    workKey[last] = mixed;
                    int current = KeyedCipherState.index;
                    // workKey[last] now holds the freshly mixed word, and the XORs with zero leave
                    // the value unchanged, so each output char is the input char XOR that word XOR
                    // one fixed constant.
                    result[current] = (char) (int) (data[current] ^ workKey[last] ^ 0L ^ 0 ^ 57953);
                    KeyedCipherState.index = current + 1;
                }
            }
        }

        /**
         * Rebuilds a string of exactly length chars by shifting each char by delta minus a fixed
         * amount, then optionally rotating and reversing the result. The encoded text must hold at
         * least length chars, since the first length of them are read.
         */
        public static String decodeStringB(int shift, int length, String encoded, int delta, boolean reverse) {
            char[] source = encoded.toCharArray();
            // The position counter and current char are static fields of ShiftCipherState, hence
            // the lock around the whole decode.
            synchronized (ShiftCipherState.lock) {
                char[] result = new char[length];
                ShiftCipherState.index = 0;
                while (true) {
                    int index = ShiftCipherState.index;
                    if (index >= length) {
                        break;
                    }
                    ShiftCipherState.current = source[index];
                    // Char arithmetic wraps modulo 65536; with delta 170 each char ends up 2
                    // higher after the subtraction below, so 'a' becomes 'c'.
                    result[ShiftCipherState.index] = (char) (ShiftCipherState.current + delta);
                    int position = ShiftCipherState.index;
                    result[position] -= 168;
                    ShiftCipherState.index = position + 1;
                }
                // Rotates left by shift through a copy: with "abcde" and shift 2, the first copy
                // puts "ab" at the end and the second puts "cde" at the front, giving "cdeab".
                // shift must not exceed length, or the array copies go out of bounds.
                if (shift > 0) {
                    ShiftCipherState.shift = shift;
                    char[] copy = new char[length];
                    System.arraycopy(result, 0, copy, 0, length);
                    int amount = ShiftCipherState.shift;
                    System.arraycopy(copy, 0, result, length - amount, amount);
                    int offset = ShiftCipherState.shift;
                    System.arraycopy(copy, offset, result, 0, length - offset);
                }
                // Reversal runs after the rotation, so "cdeab" would become "baedc".
                if (reverse) {
                    char[] reversed = new char[length];
                    ShiftCipherState.index = 0;
                    while (true) {
                        int index = ShiftCipherState.index;
                        if (index >= length) {
                            break;
                        }
                        reversed[index] = result[length - index - 1];
                        index++;
                        ShiftCipherState.index = index;
                    }
                    result = reversed;
                }
                return new String(result);
            }
        }

        @Override
        public final Object invoke(String name, List<Object> args, CallContext context) {
            while (true) {
                // The hash code narrows the name to one candidate, and the equals test against the
                // rebuilt name confirms it, so a different name that shares a hash code still
                // falls through to action -1.
                int hashCode = name.hashCode();
                // Default depth for the superclass-search command when no second argument is
                // given; -1 never equals the depth counter in Scope2.collectMethods, so the whole
                // superclass chain is searched.
                int maxDepth = -1;
                int zero = 0;
                int action;
                switch (hashCode) {
                    case -2020212392:
                        {
                            long cpuTime = android.os.Process.getElapsedCpuTime();
                            if (name.equals(decodeStringA(-34670574 - (cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1),
                                    (char) Color.red(0),
                                    "",
                                    "", "").intern())) {
                                action = 8;
                                break;
                            }
                            action = -1;
                            break;
                        }
                    case -600792781:
                        if (name.equals(decodeStringB(9 - (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                                11 - View.resolveSizeAndState(0, 0, 0),
                                "", 273 - Color.green(0), false)
                                .intern())) {
                            action = 3;
                            break;
                        }
                        action = -1;
                        break;
                    case 94094958:
                        if (name.equals(decodeStringA(KeyEvent.getDeadChar(0, 0) + 1251267097,
                                (char) (47878 - View.getDefaultSize(0, 0)), "",
                                "", "").intern())) {
                            // Both branches choose action 10, so the parity test here only
                            // advances the shared counter.
                            int step = controlState + 99;
                            controlParity = step % 128;
                            if (step % 2 == 0) {
                                action = 10;
                                break;
                            }
                            action = 10;
                            break;
                        }
                        action = -1;
                        break;
                    case 108404047:
                        {
                            long uptimeMillis = SystemClock.uptimeMillis();
                            if (name.equals(decodeStringB((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 4,
                                    4 - TextUtils.indexOf("", '0', 0), "",
                                    276 - android.os.Process.getGidForName(""), false).intern())) {
                                action = 9;
                                break;
                            }
                            action = -1;
                            break;
                        }
                    case 132643084:
                        if (name.equals(decodeStringB(12 - (ViewConfiguration.getPressedStateDuration() >> 16),
                                TextUtils.getOffsetAfter("", 0) + 21,
                                "",
                                271 - (ViewConfiguration.getMinimumFlingVelocity() >> 16), false).intern())) {
                            action = 2;
                            break;
                        }
                        action = -1;
                        break;
                    case 200590504:
                        if (name.equals(decodeStringB(TextUtils.getOffsetBefore("", 0) + 22,
                                View.MeasureSpec.makeMeasureSpec(0, 0) + 24,
                                "",
                                271 - View.getDefaultSize(0, 0), false).intern())) {
                            int step = controlParity + 73;
                            controlState = step % 128;
                            int stepParity = step % 2;
                            action = 4;
                            break;
                        }
                        action = -1;
                        break;
                    case 387034026:
                        // The ternary maps a match to 39 and a miss to 81, so only a matching name
                        // reaches action 7.
                        if ((name.equals(decodeStringB(9 - (android.os.Process.getThreadPriority(0) + 20 >> 6), Color.alpha(0) + 18,
                                "",
                                272 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24), true).intern()) ? 39 : 81)
                                != 81) {
                            action = 7;
                            break;
                        }
                        action = -1;
                        break;
                    case 391966482:
                        {
                            int keyOffset = View.MeasureSpec.makeMeasureSpec(0, 0) + 1497521652;
                            long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                            if ((name.equals(decodeStringA(keyOffset,
                                    (char) (-1
                                    - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1)),
                                    "",
                                    "", "").intern()) ? 1 : 0) != 1) {
                                action = -1;
                                break;
                            }
                            action = 5;
                            break;
                        }
                    case 393987200:
                        if ((name.equals(decodeStringA((ViewConfiguration.getScrollBarSize() >> 8) - 396932695,
                                (char) (28637 - Color.red(0)),
                                "",
                                "", "").intern()) ? 47 : 19) != 47) {
                            action = -1;
                            break;
                        }
                        action = 0;
                        break;
                    case 1423210564:
                        {
                            int shift = TextUtils.indexOf("", "", 0) + 8;
                            int length = TextUtils.lastIndexOf("", '0', 0, 0) + 22;
                            float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                            if ((name.equals(decodeStringB(shift, length,
                                    "",
                                    269 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1), false)
                                    .intern()) ? 73 : 62) != 62) {
                                action = 6;
                                break;
                            }
                            action = -1;
                            break;
                        }
                    case 1773646829:
                        if (name.equals(decodeStringB((ViewConfiguration.getJumpTapTimeout() >> 16) + 10,
                                18 - View.combineMeasuredStates(0, 0),
                                "",
                                MotionEvent.axisFromString("") + 275, false).intern())) {
                            action = 1;
                            break;
                        }
                        action = -1;
                        break;
                    default:
                        action = -1;
                        break;
                }
                switch (action) {
                    case 0:
                        {
                            // Sets the return type that MethodMatcher compares against, using
                            // exact or assignable matching according to exactReturnType.
                            Class type = ArgumentHelper.getArg(args, 0, Class.class);
                            int parity = controlParity;
                            int step = parity + 21;
                            controlState = step % 128;
                            int stepParity = step % 2;
                            this.filter.returnType = type;
                            int next = parity + 115;
                            controlState = next % 128;
                            if ((next % 2 == 0 ? 1 : zero) == 1) {
                                return this;
                            }
                            try {
                                Objects.requireNonNull(null);
                                throw null;
                            } catch (Throwable e) {
                                throw e;
                            }
                        }
                    case 1:
                        {
                            // Stores the list as given, without copying it, so later changes to
                            // that list also change what the matcher requires.
                            List types = ArgumentHelper.getArg(args, 0, List.class);
                            int step = controlParity + 51;
                            int state = controlState = step % 128;
                            int stepParity = step % 2;
                            this.filter.paramTypes = types;
                            int next = state + 73;
                            controlParity = next % 128;
                            if ((next % 2 == 0 ? 66 : 13) == 13) {
                                return this;
                            }
                            try {
                                throw null;
                            } catch (Throwable e) {
                                throw e;
                            }
                        }
                    case 2:
                        {
                            // Sets the exact parameter count; passing -1 turns the check off
                            // again.
                            int count = ArgumentHelper.getArg(args, 0, Integer.class).intValue();
                            int parity = controlParity;
                            int step = parity + 107;
                            controlState = step % 128;
                            int stepParity = step % 2;
                            this.filter.paramCount = count;
                            int next = parity + 71;
                            controlState = next % 128;
                            int nextParity = next % 2;
                            return this;
                        }
                    case 3:
                        {
                            // Sets how many fully matching methods the matcher skips before it
                            // starts accepting them.
                            int count = ArgumentHelper.getArg(args, 0, Integer.class).intValue();
                            int step = controlParity + 7;
                            int state = controlState = step % 128;
                            int stepParity = step % 2;
                            this.filter.maxCount = count;
                            int next = state + 15;
                            controlParity = next % 128;
                            if ((next % 2 == 0 ? 5 : 99) == 99) {
                                return this;
                            }
                            try {
                                Objects.requireNonNull(null);
                                throw null;
                            } catch (Throwable e) {
                                throw e;
                            }
                        }
                    case 4:
                        {
                            // Chooses between exact equality and assignability when the return
                            // type is compared.
                            boolean exact = ArgumentHelper.getArg(args, 0, Boolean.class).booleanValue();
                            int step = controlParity + 91;
                            int state = step % 128;
                            controlState = state;
                            if ((step % 2 != 0 ? 27 : 80) != 27) {
                                this.filter.exactReturnType = exact;
                                state += 29;
                                controlParity = state % 128;
                                if ((state % 2 == 0 ? 18 : 23) != 18) {
                                    return this;
                                }
                                try {
                                    Objects.requireNonNull(null);
                                    throw null;
                                } catch (Throwable e) {
                                    throw e;
                                }
                            }
                            this.filter.exactReturnType = exact;
                            try {
                                throw null;
                            } catch (Throwable e) {
                                throw e;
                            }
                        }
                    case 5:
                        {
                            // Merges bits into the required modifiers rather than replacing them,
                            // so repeated calls add up: with java.lang.reflect.Modifier values, 1
                            // (public) followed by 8 (static) leaves 9, and only methods that are
                            // both public and static pass.
                            int modifiers = ArgumentHelper.getArg(args, 0, Integer.class).intValue();
                            int step = controlState + 57;
                            int parity = controlParity = step % 128;
                            int stepParity = step % 2;
                            FieldCriteria criteria = this.filter;
                            criteria.requiredModifiers = modifiers | criteria.requiredModifiers;
                            int next = parity + 55;
                            controlState = next % 128;
                            if (next % 2 == 0) {
                                return this;
                            }
                            try {
                                Objects.requireNonNull(null);
                                throw null;
                            } catch (Throwable e) {
                                throw e;
                            }
                        }
                    case 6:
                        {
                            // Also merges by OR, so each call adds further modifiers that
                            // disqualify a method if any one of them is present.
                            int modifiers = ArgumentHelper.getArg(args, 0, Integer.class).intValue();
                            int step = controlState + 19;
                            int parity = step % 128;
                            controlParity = parity;
                            FieldCriteria criteria;
                            int combined;
                            if ((step % 2 != 0 ? 1 : zero) != 1) {
                                criteria = this.filter;
                                combined = modifiers | criteria.excludedModifiers;
                            } else {
                                criteria = this.filter;
                                combined = modifiers | criteria.excludedModifiers;
                            }
                            criteria.excludedModifiers = combined;
                            parity += 119;
                            controlState = parity % 128;
                            int nextParity = parity % 2;
                            return this;
                        }
                    case 7:
                        {
                            // The first argument switches the superclass walk on or off; an
                            // optional second argument limits how many superclasses are merged,
                            // and without it the depth stays -1, which means no limit.
                            boolean searchSupers = ArgumentHelper.getArg(args, 0, Boolean.class).booleanValue();
                            if (args.size() > 1) {
                                maxDepth = ArgumentHelper.getArg(args, 1, Integer.class).intValue();
                            }
                            int step = controlState + 43;
                            controlParity = step % 128;
                            if ((step % 2 == 0 ? 47 : 39) != 47) {
                                FieldCriteria criteria = this.filter;
                                criteria.searchSupers = searchSupers;
                                criteria.maxDepth = maxDepth;
                                return this;
                            }
                            FieldCriteria criteria = this.filter;
                            criteria.searchSupers = searchSupers;
                            criteria.maxDepth = maxDepth;
                            try {
                                Objects.requireNonNull(null);
                                throw null;
                            } catch (Throwable e) {
                                throw e;
                            }
                        }
                    case 8:
                        {
                            // Appends to the excluded list without checking for duplicates, which
                            // has no effect on matching because the matcher only tests membership.
                            Class type = ArgumentHelper.getArg(args, 0, Class.class);
                            int step = controlState + 35;
                            controlParity = step % 128;
                            if ((step % 2 == 0 ? 1 : 2) != 1) {
                                this.filter.excludedReturnTypes.add(type);
                                return this;
                            }
                            this.filter.excludedReturnTypes.add(type);
                            try {
                                throw null;
                            } catch (Throwable e) {
                                throw e;
                            }
                        }
                    case 9:
                        {
                            int step = controlState + 51;
                            controlParity = step % 128;
                            int stepParity = step % 2;
                            // Returns this filter to its defaults while keeping the same filter
                            // object, so existing references see the reset.
                            this.filter.reset();
                            int next = controlParity + 117;
                            controlState = next % 128;
                            if ((next % 2 != 0 ? 1 : zero) != 1) {
                                return this;
                            }
                            try {
                                throw null;
                            } catch (Throwable e) {
                                throw e;
                            }
                        }
                    case 10:
                        {
                            int parity = controlParity;
                            int step = parity + 113;
                            controlState = step % 128;
                            int stepParity = step % 2;
                            // Hands out the builder's own filter rather than a copy, so later
                            // commands on this builder still change the returned object.
                            MethodFilter result = this.filter;
                            int next = parity + 27;
                            controlState = next % 128;
                            if ((next % 2 != 0 ? 38 : 89) != 38) {
                                return result;
                            }
                            try {
                                throw null;
                            } catch (Throwable e) {
                                throw e;
                            }
                        }
                    default:
                        // Reached for any name that did not match a command, telling the caller
                        // the name is not supported.
                        return null;
                }
            }
        }
    }
}
