/*
 * Subtracts two numbers for ArithmeticNode, using double arithmetic when either operand is a
 * Double, long when either is a Long, and int otherwise. getText produces the display text through
 * decode, which reads the static encoded byte table from the end backwards while holding
 * ScratchState.lock. decode keeps its index, key and previous character in static ScratchState
 * fields, so the lock makes concurrent callers take turns. The static flowCounter and flowState
 * fields are stepped modulo 128, and their parity picks between argument sets and branches.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;

public final class SubtractNode extends ArithmeticNode {
    public static int flowCounter;
    public static int flowState = 1;
    public static byte[] encoded = {0};

    public SubtractNode(Node2 left, Node2 right, Owner2 owner) {
        super(left, right, owner);
    }

    // Decodes text from the encoded byte table, walking it backwards.
    public static String decode(byte key, short shift, int offset, int lengthSeed, int firstChar) {
        String decoded;
        synchronized (ScratchState.lock) {
            StringBuilder builder = new StringBuilder();
            // A computed length of -1 means the real length is read from the table entry at offset
            // plus a fixed bias; any other value is used directly.
            int length = lengthSeed + 50;
            int zero = 0;
            int flag;
            if (length == -1) {
                flag = 1;
            } else {
                flag = 0;
            }
            if (flag != 0) {
                length = (byte) (SubtractNode.encoded[offset + 1237311222] + 50);
            }
            // A length of zero or less skips the loop and returns an empty string.
            if (length > 0) {
                // Reading starts at the last needed byte and moves downward, consuming length - 1
                // bytes after the first character.
                ScratchState.index = offset + length - 2 + 1237311222 + (flag != 0 ? 1 : zero);
                ScratchState.key = key;
                builder.append(ScratchState.current = (char) (firstChar - 164461294));
                ScratchState.previous = ScratchState.current;
                ScratchState.count = 1;
                while (ScratchState.count < length) {
                    byte value = SubtractNode.encoded[ScratchState.index--];
                    // Each character is the previous one plus (byte)(value + shift) XOR key, a
                    // running sum. For example, previous 97 with value 2, shift 0 and key 0 gives
                    // 99.
                    builder.append(ScratchState.current = (char) (ScratchState.previous + ((byte) (value + shift) ^ ScratchState.key)));
                    ScratchState.previous = ScratchState.current;
                    ScratchState.count++;
                }
            }
            decoded = builder.toString();
        }
        return decoded;
    }

    @Override
    public final String getText() {
        int step = flowState + 43;
        flowCounter = step % 128;
        // The parity of step selects one of two decode argument sets, each built from platform
        // calls.
        String text = ((step % 2 != 0 ? 1 : 0) != 1
                ? decode((byte) View.resolveSize(0, 0), (short) (-1 - TextUtils.lastIndexOf("", '0')),
                TextUtils.indexOf("", '0') - 1237311221, (ViewConfiguration.getLongPressTimeout() >> 16) - 49,
                164461339 - Gravity.getAbsoluteGravity(0, 0))
                : decode((byte) View.resolveSize(0, 0), (short) (-1 % TextUtils.lastIndexOf("", '0')),
                -1237311221 >> TextUtils.indexOf("", '_'), (ViewConfiguration.getLongPressTimeout() >>> 71) + 108,
                164461339 << Gravity.getAbsoluteGravity(1, 1))).intern();
        int next = flowCounter + 75;
        flowState = next % 128;
        if ((next % 2 == 0 ? 78 : 70) != 78) {
            return text;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    @Override
    public final Number compute(Number left, Number right) {
        int step = flowState + 17;
        flowCounter = step % 128;
        int parity = step % 2;
        int zero = 0;
        if (parity != 0) {
            boolean isDouble = left instanceof Double;
            int marker;
            try {
                int crash = 98 / 0;
                marker = !isDouble ? 66 : 91;
            } catch (Throwable e) {
                throw e;
            }
            if (marker == 91) {
                return left.doubleValue() - right.doubleValue();
            }
        } else if (left instanceof Double) {
            return left.doubleValue() - right.doubleValue();
        }
        // A Double on the right also gives double. Otherwise two non-Long operands give int, which
        // wraps so Integer.MIN_VALUE - 1 becomes Integer.MAX_VALUE, and any Long gives long; for
        // example, Integer 5 - Long 7 gives Long -2.
        if ((right instanceof Double ? 83 : 30) != 83) {
            if ((!(left instanceof Long) ? 1 : zero) != 0 && !(right instanceof Long)) {
                return left.intValue() - right.intValue();
            }
            Long difference = left.longValue() - right.longValue();
            int next = flowCounter + 103;
            flowState = next % 128;
            int nextParity = next % 2;
            return difference;
        }
        return left.doubleValue() - right.doubleValue();
    }
}
