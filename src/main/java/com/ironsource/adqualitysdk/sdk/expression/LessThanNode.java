/*
 * Less-than operator node: ComparisonNode's evaluate calls matchesOrdering with a BigDecimal
 * compareTo result. getSymbol decodes a one-char string under SyncLocks.lock with a
 * multiply-with-carry generator. Both methods advance the static counters stateA and stateB modulo
 * 128.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.text.TextUtils;
import android.view.ViewConfiguration;

public final class LessThanNode extends OrderingComparisonNode {
    public static int stateA;
    public static int stateB = 1;

    public LessThanNode(Expression left, Expression right, EncodedValue encodedValue) {
        super(left, right, encodedValue);
    }

    @Override
    public final boolean matchesOrdering(int comparison) {
        int state = stateB;
        int next = state + 79;
        stateA = next % 128;
        // Only a strictly negative comparison is true, so 2 < 2 gives false.
        if (comparison < 0) {
            state += 33;
            int mod = stateA = state % 128;
            int after = mod + 67;
            stateB = after % 128;
            return true;
        }
        state += 101;
        stateA = state % 128;
        if (state % 2 == 0) {
            return false;
        }
        int trap = 27 / 0;
        return false;
    }

    @Override
    public final String getSymbol() {
        int next = stateB + 121;
        stateA = next % 128;
        // The touch slop shifted right by 8 is 0 for slops under 256, leaving only the constant,
        // which is then added to carry[2].
        int touchSlop = (ViewConfiguration.getTouchSlop() >> 8) - 1309004230;
        char key = (char) (3999 - TextUtils.indexOf("", "", 0, 0));
        char[] initialCarry = "\0\0\0\0".toCharArray();
        char[] initialSeeds = "\u3ac2\ufa2e\u9fb1\u7d0f".toCharArray();
        char[] chars = "\uc430".toCharArray();
        String decodeBytes;
        // Xors each char with the output of a multiply-with-carry generator
        synchronized (SyncLocks.lock) {
            // The loop writes into seeds and carry, so it works on clones and leaves the
            // literal-derived arrays unchanged.
            char[] seeds = initialSeeds.clone();
            char[] carry = initialCarry.clone();
            seeds[0] = (char) (key ^ seeds[0]);
            carry[2] += (char) touchSlop;
            int length = chars.length;
            char[] decoded = new char[length];
            SyncLocks.index = 0;
            while (true) {
                int position = SyncLocks.index;
                if (position >= length) {
                    break;
                }
                // The generator state is a ring of four slots: step i reads seed i % 4 and carry
                // (i + 2) % 4, then writes slot (i + 3) % 4.
                int carryIndex = (position + 2) % 4;
                int slot = (position + 3) % 4;
                // The remainder modulo 65535 becomes the new seed, and the quotient of the slot's
                // own seed times the multiplier becomes its carry.
                char value = SyncLocks.current = (char) ((seeds[position % 4] * 32718 + carry[carryIndex]) % 65535);
                carry[slot] = (char) ((seeds[slot] * 32718 + carry[carryIndex]) / 65535);
                seeds[slot] = value;
                int current = SyncLocks.index;
                // Each input char is xored with the seed just written to the slot plus a fixed
                // constant. The extra 0L and 0 terms leave the value unchanged.
                decoded[current] = (char) (int) (chars[current] ^ seeds[slot] ^ 0L ^ 0 ^ 39096);
                SyncLocks.index = current + 1;
            }
            decodeBytes = new String(decoded);
        }
        String intern = decodeBytes.intern();
        int after = stateA + 87;
        stateB = after % 128;
        if (after % 2 != 0) {
            return intern;
        }
        throw null;
    }
}
