/*
 * Evaluates to the resolved value of a single expression, or to a null-valued wrapper when there
 * is none. FlagOperation extends it. equals compares getClass, so a WrapperOperation never equals
 * a subclass instance that holds the same node.
 */
package com.ironsource.adqualitysdk.sdk.expression;

public class WrapperOperation extends Operation {
    public Expression node;

    public WrapperOperation(Expression expression) {
        this.node = expression;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        WrapperOperation other = (WrapperOperation) obj;
        return node != null ? node.equals(other.node) : other.node == null;
    }

    @Override
    public int hashCode() {
        return node != null ? node.hashCode() : 0;
    }

    @Override
    public String toString() {
        // When node is null, only the text from xorString is returned.
        return node != null ? node + xorString("", 36383).intern() : xorString("", 36383).intern();
    }

    @Override
    public ValueWrapper evaluate(Scope scope, Environment environment) {
        if (node != null) {
            return node.resolve(scope, environment);
        } else {
            return new ValueWrapper(null);
        }
    }

    // Decodes an obfuscated string by XOR with a position-dependent key.
    public static String xorString(final String data, final int key) {
        final char[] input = data.toCharArray();
        synchronized (CharLocks.lock) {
            // key and index are static fields of CharLocks, so the lock must be held while they
            // change.
            CharLocks.key = key;

            final char[] output = new char[data.length()];
            CharLocks.index = 0;

            while (CharLocks.index < input.length) {
                // Each char is XORed with key times its position and with a fixed long, then cut
                // to a char, so only the low 16 bits of that mix matter.
                output[CharLocks.index] = (char) (input[CharLocks.index] ^ (CharLocks.key * CharLocks.index) ^ 0x43C566599DB34941L);
                CharLocks.index++;
            }
            return new String(output);
        }
    }
}
