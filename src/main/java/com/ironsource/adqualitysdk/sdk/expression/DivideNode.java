/*
 * Division operator node: compute divides two numbers and picks the result type from their
 * classes, and getSymbol returns an interned string from decodeString. Each method adds a constant
 * to one of the static counters, stores it modulo 128 in the other, and branches on the parity of
 * that sum.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.view.ViewConfiguration;

public final class DivideNode extends ArithmeticNode {
    /**
     * Static, so every DivideNode instance reads and advances the same pair of counters.
     */
    public static int stateA;
    public static int stateB = 1;

    public DivideNode(Expression left, Expression right, EncodedValue encodedValue) {
        super(left, right, encodedValue);
    }

    // Decodes the input two chars at a time with a 16-round block cipher
    public static String decodeString(String input, int length) {
        // CountLock.count is a static field used as the loop cursor, so the whole decode holds
        // CountLock.lock.
        char[] toCharArray = input.toCharArray();
        synchronized (CountLock.lock) {
            char[] cArr = new char[toCharArray.length];
            CountLock.count = 0;
            char[] pair = new char[2];
            while (true) {
                int position = CountLock.count;
                if (position >= toCharArray.length) {
                    // Only the first length decoded chars are kept. A length greater than the
                    // input length makes the String constructor throw.
                    return new String(cArr, 0, length);
                }
                pair[0] = toCharArray[position];
                position++;
                // Chars are consumed in pairs, so an odd-length input would index one past the end
                // here.
                pair[1] = toCharArray[position];
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    pair[1] -= pair[0] + sum ^ (pair[0] << 4) + 33470 ^ (pair[0] >>> 5) + 10370;
                    pair[0] -= pair[1] + sum ^ (pair[1] << 4) + 26670 ^ (pair[1] >>> 5) + 4442;
                    sum -= 40503;
                }
                int current = CountLock.count;
                cArr[current] = pair[0];
                cArr[current + 1] = pair[1];
                CountLock.count = current + 2;
            }
        }
    }

    @Override
    public final String getSymbol() {
        int next = stateA + 25;
        stateB = next % 128;
        // The length argument depends on parity: 0 % (timeout + 126) is 0, and (timeout >> 16) + 1
        // is 1 for any long-press timeout under 65536 ms.
        return (next % 2 == 0 ? decodeString("\ucaf8\uf5d1", 0 % (ViewConfiguration.getLongPressTimeout() + 126))
                : decodeString("\ucaf8\uf5d1", (ViewConfiguration.getLongPressTimeout() >> 16) + 1)).intern();
    }

    @Override
    public final Number compute(Number number, Number number2) {
        // A Double first operand gives double division, and further down so does a Double second
        // operand. A Long on either side without a Double gives long division, and anything else
        // gives int division.
        int state = stateA;
        int next = state + 91;
        stateB = next % 128;
        if (next % 2 == 0) {
            boolean isDouble = number instanceof Double;
            int trap = 43 / 0;
            if (isDouble) {
                return number.doubleValue() / number2.doubleValue();
            }
        } else if (number instanceof Double) {
            return number.doubleValue() / number2.doubleValue();
        }
        int check = state + 35;
        stateB = check % 128;
        if (check % 2 == 0) {
            throw null;
        }
        if (!(number2 instanceof Double)) {
            if (!(number instanceof Long)) {
                state += 95;
                stateB = state % 128;
                if (!(number2 instanceof Long)) {
                    // Int division truncates toward zero, so 7 / 2 gives 3 and -7 / 2 gives -3. A
                    // zero divisor throws ArithmeticException.
                    return number.intValue() / number2.intValue();
                }
            }
            Long quotient = number.longValue() / number2.longValue();
            int last = stateB + 3;
            stateA = last % 128;
            if (last % 2 == 0) {
                return quotient;
            }
            throw null;
        }
        // Double division does not throw on zero: 1.0 / 0 gives Infinity and 0.0 / 0 gives NaN.
        return number.doubleValue() / number2.doubleValue();
    }
}
