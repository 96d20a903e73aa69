/*
 * Negates the boolean value of a single operand node: evaluate resolves the operand and wraps the
 * opposite of asBoolean. toString renders a decoded operator prefix followed by the operand's own
 * text. It decodes the prefix while holding DecodeKeys.LOCK, because the static DecodeKeys.count
 * field is the loop index and DecodeKeys.marker receives each keystream value.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.text.TextUtils;
import android.view.ViewConfiguration;

public final class NotNode extends Node2 {
    /**
     * The child whose value is inverted; both evaluate and toString read it on every call.
     */
    public Node2 operand;

    public NotNode(Node2 operand, Owner2 owner) {
        super(owner);
        this.operand = operand;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        int increment = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 77515381;
        char mask = (char) (6361 - TextUtils.getOffsetAfter("", 0));
        char[] carrySeed = "\ua01e\u74e6\u02c5\u7473".toCharArray();
        char[] stateSeed = "\u75de\u9eca\ud904\u2918".toCharArray();
        char[] source = "\u9874".toCharArray();
        String decoded;
        // Decodes the operator prefix with a multiply-with-carry keystream.
        synchronized (DecodeKeys.LOCK) {
            // Works on copies of the seed arrays, so mixing in mask and increment never alters the
            // seeds themselves.
            char[] state = (char[]) stateSeed.clone();
            char[] carry = (char[]) carrySeed.clone();
            state[0] = (char) (mask ^ state[0]);
            carry[2] += (char) increment;
            int length = source.length;
            char[] result = new char[length];
            DecodeKeys.count = 0;
            while (true) {
                int index = DecodeKeys.count;
                if (index >= length) {
                    break;
                }
                int carryIndex = (index + 2) % 4;
                int target = (index + 3) % 4;
                // The new state value is (state * 32718 + carry) mod 65535 and the new carry is
                // the matching quotient. Both go into a slot that rotates through four positions
                // as index advances.
                char next = DecodeKeys.marker = (char) ((state[index % 4] * 32718 + carry[carryIndex]) % 65535);
                carry[target] = (char) ((state[target] * 32718 + carry[carryIndex]) / 65535);
                state[target] = next;
                int position = DecodeKeys.count;
                long mixed = source[position] ^ state[target] ^ 0x747302c574e6a01eL;
                long zero = 0;
                // The output character is the source character XORed with the fresh state value
                // and the long constant; the cast to char keeps only the low 16 bits.
                result[position] = (char) (int) (mixed ^ zero ^ zero);
                DecodeKeys.count = position + 1;
            }
            decoded = new String(result);
        }
        // append(Object) adds the operand's toString after the prefix, so a null operand appears
        // as "null".
        return builder.append(decoded.intern()).append(this.operand).toString();
    }

    @Override
    public final ValueWrapper evaluate(Context2 context, Environment environment) {
        // A true operand gives false and a false operand gives true; resolving fails if operand is
        // null.
        return new ValueWrapper(!this.operand.resolve(context, environment).asBoolean());
    }
}
