/*
 * Computes the remainder of two numbers for ArithmeticNode, using double, int or long arithmetic
 * depending on the operands' boxed types. getText supplies the display text by decoding a slice of
 * the static table. decode runs while holding AudioConfig.lock, because the static
 * AudioConfig.index field serves as its loop index. The static flowCounter and flowState fields
 * are stepped modulo 128 as the methods run, and in getText their parity picks the reverse flag.
 */
package com.ironsource.adqualitysdk.sdk.expression;

public final class ModuloNode extends ArithmeticNode {
    public static int flowCounter;
    public static int flowState = 1;
    public static char[] table = {'\u0099'};

    public ModuloNode(Node2 left, Node2 right, Owner2 owner) {
        super(left, right, owner);
    }

    // Copies a slice of the table, rotates it, optionally reverses it and shifts every character down.
    public static String decode(boolean reverse, int[] params, String extra) {
        String decoded;
        synchronized (AudioConfig.lock) {
            // params holds start, length, shift and rotation, in that order. For example, {0, 3,
            // 1, 1} on a table "bcd" takes "bcd", rotates it to "cdb", and subtracts 1 from each
            // character to give "bca".
            int start = params[0];
            int length = params[1];
            int shift = params[2];
            int rotation = params[3];
            char[] source = ModuloNode.table;
            char[] chars = new char[length];
            // start + length must lie within the table, or arraycopy throws
            // IndexOutOfBoundsException.
            System.arraycopy(source, start, chars, 0, length);
            if (rotation > 0) {
                char[] copy = new char[length];
                System.arraycopy(chars, 0, copy, 0, length);
                int split = length - rotation;
                System.arraycopy(copy, 0, chars, split, rotation);
                System.arraycopy(copy, rotation, chars, 0, split);
            }
            if (reverse) {
                char[] reversed = new char[length];
                AudioConfig.index = 0;
                while (true) {
                    int index = AudioConfig.index;
                    if (index >= length) {
                        break;
                    }
                    reversed[index] = chars[length - index - 1];
                    index++;
                    AudioConfig.index = index;
                }
                chars = reversed;
            }
            // The shift is applied only when it is positive, and it is applied after rotation and
            // reversal.
            if (shift > 0) {
                AudioConfig.index = 0;
                while (true) {
                    int index = AudioConfig.index;
                    if (index >= length) {
                        break;
                    }
                    chars[index] -= params[2];
                    index++;
                    AudioConfig.index = index;
                }
            }
            decoded = new String(chars);
        }
        return decoded;
    }

    @Override
    public final String getText() {
        int step = flowCounter + 1;
        flowState = step % 128;
        // Both branches ask for a one-character slice with rotation 1. Rotating or reversing a
        // single character leaves it unchanged, so both branches produce the same text.
        String text = ((step % 2 == 0 ? 41 : 80) != 41 ? decode(true, new int[]{0, 1, 116, 1}, null)
                : decode(false, new int[]{0, 1, 116, 1}, null)).intern();
        int next = flowState + 49;
        flowCounter = next % 128;
        int parity = next % 2;
        return text;
    }

    @Override
    public final Number compute(Number left, Number right) {
        // Either operand being a Double gives a double remainder; for example, 7.5 % 2 gives 1.5,
        // and a zero divisor gives NaN instead of throwing.
        if ((!(left instanceof Double) ? 7 : 45) != 7 || right instanceof Double) {
            Double remainder = left.doubleValue() % right.doubleValue();
            int step = flowCounter + 1;
            flowState = step % 128;
            int parity = step % 2;
            return remainder;
        }
        // With no Double present, two non-Long operands use int remainder and any Long operand
        // forces long. The sign follows the dividend, so -7 % 3 gives -1, and a zero divisor
        // throws ArithmeticException.
        if ((!(left instanceof Long) ? 39 : 72) != 72) {
            int step = flowCounter + 41;
            flowState = step % 128;
            int parity = step % 2;
            if ((right instanceof Long ? 8 : 60) != 8) {
                return left.intValue() % right.intValue();
            }
        }
        Long remainder = left.longValue() % right.longValue();
        int step = flowCounter + 49;
        flowState = step % 128;
        int parity = step % 2;
        return remainder;
    }
}
