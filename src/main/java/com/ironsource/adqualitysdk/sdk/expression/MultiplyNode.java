/*
 * Multiplies two numbers for ArithmeticNode, using int, long or double arithmetic depending on the
 * operands' boxed types. getText builds the display text with a pairwise substitution over the
 * static one-character table, holding CipherState.lock while it runs. The decoder keeps its loop
 * index and working values in static CipherState fields, so the lock makes concurrent callers take
 * turns. The static flowCounter and flowState fields are stepped modulo 128 on each call, and
 * their parity selects the branch that compute and getText follow.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.view.Gravity;
import android.view.ViewConfiguration;
import util.CipherMath;

public final class MultiplyNode extends ArithmeticNode {
    public static int flowCounter;
    public static int flowState = 1;
    public static char[] table = {'*'};

    public MultiplyNode(Node2 left, Node2 right, Owner2 owner) {
        super(left, right, owner);
    }

    @Override
    public final String getText() {
        int step = flowCounter + 89;
        flowState = step % 128;
        int parity = step % 2;
        // key is subtracted directly from the odd trailing character and from pairs whose two
        // characters are equal.
        byte key = (byte) ((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 99);
        int length = 1 - Gravity.getAbsoluteGravity(0, 0);
        char[] source = "\u008d".toCharArray();
        String decoded;
        // Decodes the node text pairwise, substituting characters through the table grid.
        synchronized (CipherState.lock) {
            char[] alphabet = MultiplyNode.table;
            char[] result = new char[length];
            // For an odd length, the last character is decoded on its own and length is reduced by
            // one, so the pair loop covers only the even prefix. For example, with length 3,
            // result[2] is filled here and the loop handles indexes 0 and 1.
            if (length % 2 != 0) {
                length--;
                result[length] = (char) (source[length] - key);
            }
            if (length > 1) {
                CipherState.index = 0;
                while (true) {
                    int index = CipherState.index;
                    if (index >= length) {
                        break;
                    }
                    CipherState.xorKeyA = source[index];
                    CipherState.xorKeyB = source[CipherState.index + 1];
                    if (CipherState.xorKeyA == CipherState.xorKeyB) {
                        result[CipherState.index] = (char) (CipherState.xorKeyA - key);
                        result[CipherState.index + 1] = (char) (CipherState.xorKeyB - key);
                    } else {
                        // The grid is one column wide, so each character's column is its value
                        // modulo 1, which is always 0. Both column values are therefore equal, and
                        // the same-column branch is the one taken.
                        CipherState.length = CipherState.xorKeyA / 1;
                        CipherState.seedB = CipherState.xorKeyA % 1;
                        CipherState.offset = CipherState.xorKeyB / 1;
                        CipherState.seedA = CipherState.xorKeyB % 1;
                        if (CipherState.seedB == CipherState.seedA) {
                            CipherState.length = CipherMath.wrap(CipherState.length, 1, 1, 1);
                            CipherState.offset = CipherMath.wrap(CipherState.offset, 1, 1, 1);
                            int first = CipherState.length * 1 + CipherState.seedB;
                            int second = CipherState.offset * 1 + CipherState.seedA;
                            int position = CipherState.index;
                            // The table index is row times one plus the column, and it must fall
                            // inside table or an ArrayIndexOutOfBoundsException follows.
                            result[position] = alphabet[first];
                            result[position + 1] = alphabet[second];
                        } else if (CipherState.length == CipherState.offset) {
                            CipherState.seedB = CipherMath.wrap(CipherState.seedB, 1, 1, 1);
                            CipherState.seedA = CipherMath.wrap(CipherState.seedA, 1, 1, 1);
                            int first = CipherState.length * 1 + CipherState.seedB;
                            int second = CipherState.offset * 1 + CipherState.seedA;
                            int position = CipherState.index;
                            result[position] = alphabet[first];
                            result[position + 1] = alphabet[second];
                        } else {
                            int first = CipherState.length * 1 + CipherState.seedA;
                            int second = CipherState.offset * 1 + CipherState.seedB;
                            int position = CipherState.index;
                            result[position] = alphabet[first];
                            result[position + 1] = alphabet[second];
                        }
                    }
                    CipherState.index += 2;
                }
            }
            decoded = new String(result);
        }
        String text = decoded.intern();
        int next = flowCounter + 99;
        flowState = next % 128;
        if ((next % 2 == 0 ? 61 : 93) != 61) {
            return text;
        }
        try {
            int crash = 88 / 0;
            return text;
        } catch (Throwable e) {
            throw e;
        }
    }

    @Override
    public final Number compute(Number left, Number right) {
        int step = flowState + 21;
        flowCounter = step % 128;
        if ((step % 2 != 0 ? 0 : 1) != 0) {
            // Taken only when neither operand is a Double. Two non-Long operands give an int
            // product, which wraps: 65536 * 65536 yields 0. Otherwise the product is long; for
            // example, Integer 3 * Long 4 gives Long 12.
            if ((!(left instanceof Double) ? 64 : 79) != 79 && (right instanceof Double ? 93 : 39) != 93) {
                if (!(left instanceof Long) && !(right instanceof Long)) {
                    int leftInt = left.intValue();
                    return right.intValue() * leftInt;
                }
                long leftLong = left.longValue();
                Long product = right.longValue() * leftLong;
                int next = flowCounter + 95;
                flowState = next % 128;
                if (next % 2 != 0) {
                    return product;
                }
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }
            // A Double on either side gives a double product.
            double leftDouble = left.doubleValue();
            return right.doubleValue() * leftDouble;
        }
        boolean isDouble = left instanceof Double;
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }
}
