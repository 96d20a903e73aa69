/*
 * Evaluates addition in an expression tree. evaluate resolves both child nodes. If either value is
 * a String, it joins the two values as text; otherwise it adds them as numbers, using double, long
 * or int arithmetic depending on the boxed types that asNumber returns. getText builds the node's
 * display text with decode, which shifts, rotates and optionally reverses characters while holding
 * CachePolicy.LOCK, because its loop index is a shared static CachePolicy field. The static
 * flowCounter and flowState fields are stepped modulo 128 on each call, and the parity of the
 * stepped value picks the branch.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

public final class AddNode extends BinaryExpression {
    /**
     * Shared by every AddNode and stepped on each getText and evaluate call; the value stays in
     * 0..127 because it is always stored modulo 128.
     */
    public static int flowCounter;
    public static int flowState = 1;

    public AddNode(Node2 left, Node2 right, Owner2 owner) {
        super(left, right, owner);
    }

    // Shifts every character, then optionally rotates and reverses the result.
    public static String decode(int rotation, int length, String source, int shift, boolean reverse) {
        char[] chars = source.toCharArray();
        // The loop index and the current character live in static CachePolicy fields, so the lock
        // makes callers take turns instead of moving each other's index.
        synchronized (CachePolicy.LOCK) {
            char[] result = new char[length];
            CachePolicy.counterB = 0;
            while (true) {
                int index = CachePolicy.counterB;
                if (index >= length) {
                    break;
                }
                // Reads only the first length characters of source, so length must not exceed the
                // source's length or an ArrayIndexOutOfBoundsException follows.
                CachePolicy.counterA = chars[index];
                result[CachePolicy.counterB] = (char) (CachePolicy.counterA + shift);
                int position = CachePolicy.counterB;
                // Each output character is the source character plus shift minus 13; for example,
                // source 65 with shift 20 gives 72.
                result[position] -= 13;
                CachePolicy.counterB = position + 1;
            }
            // Moves the first rotation characters to the end; for example, "abcd" with rotation 1
            // becomes "bcda". The rotation must not exceed length.
            if (rotation > 0) {
                CachePolicy.counterC = rotation;
                char[] copy = new char[length];
                System.arraycopy(result, 0, copy, 0, length);
                int amount = CachePolicy.counterC;
                System.arraycopy(copy, 0, result, length - amount, amount);
                int start = CachePolicy.counterC;
                System.arraycopy(copy, start, result, 0, length - start);
            }
            if (reverse) {
                char[] reversed = new char[length];
                CachePolicy.counterB = 0;
                while (true) {
                    int index = CachePolicy.counterB;
                    if (index >= length) {
                        break;
                    }
                    reversed[index] = result[length - index - 1];
                    index++;
                    CachePolicy.counterB = index;
                }
                result = reversed;
            }
            return new String(result);
        }
    }

    @Override
    public final String getText() {
        // The parity of step chooses between two decode argument sets; intern returns the
        // canonical String instance for the decoded text.
        int step = flowCounter + 121;
        flowState = step % 128;
        return ((step % 2 == 0 ? 37 : 66) != 37
                ? decode(1 - (ViewConfiguration.getTouchSlop() >> 8), 1 - View.combineMeasuredStates(0, 0), "\0",
                55 - TextUtils.indexOf("", '0'), false)
                : decode(0 - (ViewConfiguration.getTouchSlop() >>> 8), 1 << View.combineMeasuredStates(0, 0), "\0",
                93 / TextUtils.indexOf("", '\\'), false)).intern();
    }

    @Override
    public final ValueWrapper evaluate(Context2 context, Bindings bindings) {
        int step = flowCounter + 67;
        flowState = step % 128;
        if (step % 2 != 0) {
            // Both children are resolved before their types are checked, so any side effects of
            // resolving happen whether the result is text or a number.
            ValueWrapper left = getLeft().resolve(context, bindings);
            ValueWrapper right = getRight().resolve(context, bindings);
            if (!(left.getValue() instanceof String)) {
                int next = flowState + 115;
                flowCounter = next % 128;
                if (next % 2 != 0) {
                    boolean isString = right.getValue() instanceof String;
                    try {
                        throw null;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
                // The numeric path runs only when neither value is a String; a null value is not a
                // String, so it also goes to asNumber.
                if (!(right.getValue() instanceof String)) {
                    Number leftNumber = left.asNumber();
                    Number rightNumber = right.asNumber();
                    // Either operand being a Double gives a double sum; otherwise either being a
                    // Long gives a long sum; otherwise the sum is int. For example, Integer 2 +
                    // Long 3 gives Long 5, and Integer.MAX_VALUE + 1 wraps to Integer.MIN_VALUE.
                    if ((!(leftNumber instanceof Double) ? 1 : 0) != 0 && !(rightNumber instanceof Double)) {
                        if (!(leftNumber instanceof Long)) {
                            int check = flowCounter + 121;
                            flowState = check % 128;
                            if (check % 2 == 0) {
                                boolean isLong = rightNumber instanceof Long;
                                try {
                                    throw null;
                                } catch (Throwable e) {
                                    throw e;
                                }
                            }
                            if (!(rightNumber instanceof Long)) {
                                int leftInt = leftNumber.intValue();
                                Integer sum = rightNumber.intValue() + leftInt;
                                return new ValueWrapper(sum);
                            }
                        }
                        long leftLong = leftNumber.longValue();
                        Long sum = rightNumber.longValue() + leftLong;
                        return new ValueWrapper(sum);
                    }
                    double leftDouble = leftNumber.doubleValue();
                    Double sum = rightNumber.doubleValue() + leftDouble;
                    return new ValueWrapper(sum);
                }
            }
            // StringBuilder appends each value's text, so "a" + 1 gives "a1" and a null value
            // appears as "null".
            String text = new StringBuilder().append(left.getValue()).append(right.getValue()).toString();
            return new ValueWrapper(text);
        }
        ValueWrapper left = getLeft().resolve(context, bindings);
        getRight().resolve(context, bindings);
        boolean isString = left.getValue() instanceof String;
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }
}
