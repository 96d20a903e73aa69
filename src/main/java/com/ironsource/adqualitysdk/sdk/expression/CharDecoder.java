/*
 * Decodes short strings from the char table under DecodeState.lock and acts as an operation whose
 * evaluation yields an empty value flagged as checked. toString passes its derived length, offset
 * and key to decode and interns the text.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.text.TextUtils;

public final class CharDecoder extends Operation {
    public static char[] table = {'\u66ad', '\u09ea', '\ub804', '\u28ab', '\udbf8', '\u4a47'};

    public static String decode(int length, int offset, char userKey) {
        synchronized (DecodeState.lock) {
            char[] buffer = new char[length];
            DecodeState.index = 0;
            while (true) {
                int position = DecodeState.index;
                if (position >= length) {
                    return new String(buffer);
                }
                // Each char is the table entry XORed with the low 16 bits of position times the
                // constant and with userKey. At position 0 the product is zero, so only userKey
                // applies. offset + length must stay within the six entries.
                buffer[position] = (char) (int) (table[offset + position] ^ position * 7011489074895220567L ^ userKey);
                position++;
                DecodeState.index = position;
            }
        }
    }

    @Override
    public String toString() {
        int count = TextUtils.getCapsMode("", 0, 0) + 6;
        int offset = TextUtils.lastIndexOf("", '0', 0) + 1;
        char val = (char) (26319 + TextUtils.getCapsMode("", 0, 0));
        return decode(count, offset, val).intern();
    }

    @Override
    public ValueWrapper evaluate(Scope scope, Environment environment) {
        // The checked flag makes CompositeNode.evaluate stop at this child and return this value.
        ValueWrapper result = new ValueWrapper(null);
        result.withChecked();
        return result;
    }
}
