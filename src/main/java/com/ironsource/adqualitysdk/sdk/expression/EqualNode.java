/*
 * Equality operator node: ComparisonNode's evaluate calls one of its three tests, and each test
 * returns a boolean. getSymbol decodes a two-char string under CharLocks.lock and interns it. Each
 * method advances the static counters stateA and stateB modulo 128.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.view.ViewConfiguration;

public final class EqualNode extends ComparisonNode {
    public static int stateA;
    public static int stateB = 1;

    public EqualNode(Expression left, Expression right, EncodedValue encodedValue) {
        super(left, right, encodedValue);
    }

    @Override
    public final boolean matchesOrdering(int comparison) {
        int state = stateB;
        int next = state + 115;
        int mod = next % 128;
        stateA = mod;
        // Only an exact 0 from compareTo counts as equal, so BigDecimal values that differ only in
        // scale, such as 2.50 and 2.5, still match.
        if (comparison != 0) {
            mod += 61;
            stateB = mod % 128;
            return false;
        }
        state += 89;
        stateA = state % 128;
        return true;
    }

    @Override
    public final boolean matchesObjects(Object obj, Object obj2) {
        int state = stateA;
        int next = state + 117;
        stateB = next % 128;
        // Uses reference identity, not equals: two distinct objects with equal content compare
        // false, and two nulls compare true.
        if (obj == obj2) {
            state += 55;
            stateB = state % 128;
            return true;
        }
        return false;
    }

    @Override
    public final boolean matchesStrings(String str, String str2) {
        int next = stateB + 37;
        stateA = next % 128;
        if (next % 2 == 0) {
            // Both arguments are non-null here, because ComparisonNode passes only values that
            // passed instanceof String.
            boolean equals = str.equals(str2);
            int after = stateB + 77;
            stateA = after % 128;
            return equals;
        }
        str.equals(str2);
        throw null;
    }

    @Override
    public final String getSymbol() {
        int next = stateA + 67;
        stateB = next % 128;
        // The shift leaves 0 for any fling velocity under 65536, so the key is then just the added
        // constant.
        int minimumFlingVelocity = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 39779;
        char[] chars = "\u9211\u0972".toCharArray();
        String decodeString;
        // Each char is xored with a position-dependent key
        synchronized (CharLocks.lock) {
            // The key and index live in static CharLocks fields, so they are used only while
            // holding CharLocks.lock.
            CharLocks.key = minimumFlingVelocity;
            char[] decoded = new char[chars.length];
            CharLocks.index = 0;
            while (true) {
                int position = CharLocks.index;
                if (position >= chars.length) {
                    break;
                }
                // The xor is done in long, and the char cast keeps only its low 16 bits.
                decoded[position] = (char) (int) (chars[position] ^ CharLocks.key * position ^ 0x10b93022903c922cL);
                CharLocks.index++;
            }
            decodeString = new String(decoded);
        }
        String intern = decodeString.intern();
        int after = stateB + 53;
        stateA = after % 128;
        return intern;
    }
}
