/*
 * Relational node whose isPositive accepts a comparison result of zero or below. getText decodes
 * its display text from the static two-byte encoded table, reading it backwards while holding
 * ScratchState.lock. Each output character is a running sum of the previous character and a keyed
 * byte. The decode arguments are rebuilt from platform calls each time getText runs, and the
 * running index, key and previous character live in shared static ScratchState fields.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.os.Process;
import android.view.View;
import android.view.ViewConfiguration;

public final class TextLiteralNode extends RelationalNode {

    public static byte[] encoded = {-15, -58};

    public TextLiteralNode(Node2 left, Node2 right, Owner2 owner) {
        super(left, right, owner);
    }

    @Override
    public final String getText() {
        int flag = 0;
        byte key = (byte) (View.getDefaultSize(0, 0) + 88);
        short shift = (short) (-109 - (ViewConfiguration.getWindowTouchSlop() >> 8));
        int offset = -687534744 - (Process.getThreadPriority(0) + 20 >> 6);
        int lengthSeed = -19 - ImageFormat.getBitsPerPixel(0);
        int firstChar = -649145363 - Color.alpha(0);
        String decoded;
        // Decodes the node text from the encoded byte table, walking it backwards.
        synchronized (ScratchState.lock) {
            StringBuilder builder = new StringBuilder();
            // A length of -1 switches to reading the length from the table entry at offset plus
            // the fixed bias; zero or less yields an empty string.
            int length = lengthSeed + 17;
            if (length == -1) {
                flag = 1;
            }
            if (flag != 0) {
                length = (byte) (TextLiteralNode.encoded[offset + 687534744] + 17);
            }
            if (length > 0) {
                // The start index points at the last byte needed and moves down one byte per
                // character, so it must stay within the table.
                ScratchState.index = offset + length - 2 + 687534744 + flag;
                ScratchState.key = key;
                builder.append(ScratchState.current = (char) (firstChar + 649145423));
                ScratchState.previous = ScratchState.current;
                ScratchState.count = 1;
                while (ScratchState.count < length) {
                    byte value = TextLiteralNode.encoded[ScratchState.index--];
                    // Each new character adds (byte)(value + shift) XOR key to the previous
                    // character, so an error early in the table changes every later character.
                    builder.append(ScratchState.current = (char) (ScratchState.previous + ((byte) (value + shift) ^ ScratchState.key)));
                    ScratchState.previous = ScratchState.current;
                    ScratchState.count++;
                }
            }
            decoded = builder.toString();
        }
        return decoded.intern();
    }

    @Override
    public final boolean isPositive(int value) {
        // True for any value at or below zero; for example, -1 and 0 give true, while 1 gives
        // false.
        return (value <= 0 ? 13 : 2) == 13;
    }

}
