/*
 * Compares two operands under the rules of ComparisonNode, and every comparison method here
 * returns true when the operands differ. evaluateObjects compares references, evaluateStrings
 * compares contents with equals, and isPositive turns a numeric comparison result into true when
 * it is nonzero. getText decodes the operator's display text two characters at a time while
 * holding DecodeLock.lock, whose static count serves as the loop index. The static flowCounter and
 * flowState fields are stepped modulo 128 as the methods run.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.text.TextUtils;

public final class EqualityNode extends ComparisonNode {
    public static int flowCounter;
    public static int flowState = 1;

    public EqualityNode(Node2 left, Node2 right, Owner2 owner) {
        super(left, right, owner);
    }

    @Override
    public final boolean isPositive(int value) {
        int state = EqualityNode.flowState;
        int step = state + 21;
        flowCounter = step % 128;
        int parity = step % 2;
        if ((value != 0 ? 1 : 0) != 0) {
            state += 13;
            flowCounter = state % 128;
            int nextParity = state % 2;
            return true;
        }
        state += 51;
        flowCounter = state % 128;
        int nextParity = state % 2;
        return false;
    }

    @Override
    public final boolean evaluateObjects(Object left, Object right) {
        int step = flowState + 17;
        int next = step % 128;
        flowCounter = next;
        if (step % 2 == 0) {
            // On this path the result is false only when left and right are the very same
            // instance. Two distinct but equal objects, such as two separately built equal
            // Strings, still give true.
            if ((left != right ? 1 : 0) != 1) {
                return false;
            }
            next += 113;
            flowState = next % 128;
            int parity = next % 2;
            return true;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    @Override
    public final boolean evaluateStrings(String left, String right) {
        int step = flowState + 31;
        flowCounter = step % 128;
        int parity = step % 2;
        // Returns false when the contents match and true when they differ; for example, "ab"
        // against "ab" gives false. A null left argument makes equals throw NullPointerException.
        if ((!left.equals(right) ? 0 : 1) != 0) {
            return false;
        }
        int next = flowCounter + 53;
        flowState = next % 128;
        int nextParity = next % 2;
        return true;
    }

    @Override
    public final String getText() {
        int step = flowState + 63;
        flowCounter = step % 128;
        int parity = step % 2;
        int length = TextUtils.getOffsetAfter("", 0) + 2;
        char[] source = "\uf526\u0f44".toCharArray();
        String decoded;
        // Decodes the node text two characters at a time with 16 block-cipher rounds.
        synchronized (DecodeLock.lock) {
            // Each pass consumes two source characters, so the source length must be even. Only
            // the first length characters of the result are kept in the String.
            char[] result = new char[source.length];
            DecodeLock.count = 0;
            char[] pair = new char[2];
            while (true) {
                int index = DecodeLock.count;
                if (index >= source.length) {
                    break;
                }
                pair[0] = source[index];
                index++;
                pair[1] = source[index];
                int sum = 58224;
                // Each of the sixteen rounds updates one half of the pair from the other, using
                // shifts by 4 and 5 and a running sum that drops by a fixed step per round. The
                // pair is then written back in order.
                for (int round = 0; round < 16; round++) {
                    pair[1] -= pair[0] + sum ^ (pair[0] << 4) + 41662 ^ (pair[0] >>> 5) + 25629;
                    pair[0] -= pair[1] + sum ^ (pair[1] << 4) + 14494 ^ (pair[1] >>> 5) + 17964;
                    sum -= 40503;
                }
                int position = DecodeLock.count;
                result[position] = pair[0];
                result[position + 1] = pair[1];
                DecodeLock.count = position + 2;
            }
            decoded = new String(result, 0, length);
        }
        String text = decoded.intern();
        int next = flowState + 43;
        flowCounter = next % 128;
        int nextParity = next % 2;
        return text;
    }
}
