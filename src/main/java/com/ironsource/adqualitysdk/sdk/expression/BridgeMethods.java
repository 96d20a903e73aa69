package com.ironsource.adqualitysdk.sdk.expression;

import android.view.Gravity;
import android.widget.ExpandableListView;

// Part of the class BridgeMethods: its constructor, a character-mixing decrypt helper,
// the decrypted-part accessor, and the nested CampaignAccessor holder with its static setup.
// getAppKey() is declared in another part of this class.
public abstract class BridgeMethods extends AdapterBase {
    public BridgeMethods(String name) {
        super(name);
    }

    // Decodes the data characters with a keystream mixed from the two key arrays, seeded by offset and mask.
    public static String decrypt(int offset, char mask, String data, String primaryKey, String secondaryKey) {
        char[] secondaryChars = secondaryKey.toCharArray();
        char[] primaryChars = primaryKey.toCharArray();
        char[] dataChars = data.toCharArray();
        synchronized (DecodeKeys.LOCK) {
            char[] state = (char[]) primaryChars.clone();
            char[] carry = (char[]) secondaryChars.clone();
            state[0] = (char) (mask ^ state[0]);
            carry[2] += (char) offset;
            int length = dataChars.length;
            char[] result = new char[length];
            DecodeKeys.count = 0;
            while (true) {
                int index = DecodeKeys.count;
                if (index >= length) {
                    return new String(result);
                }
                int carrySlot = (index + 2) % 4;
                int targetSlot = (index + 3) % 4;
                char mixed = DecodeKeys.marker = (char) ((state[index % 4] * 32718 + carry[carrySlot]) % 65535);
                carry[targetSlot] = (char) ((state[targetSlot] * 32718 + carry[carrySlot]) / 65535);
                state[targetSlot] = mixed;
                int position = DecodeKeys.count;
                result[position] = (char) (int) (dataChars[position] ^ state[targetSlot] ^ 0L ^ 0 ^ 8756);
                DecodeKeys.count = position + 1;
            }
        }
    }

    @Override
    public final String getDecryptedPart() {
        String appKey = getAppKey();
        if ((appKey != null ? 0 : 1) != 0) {
            return null;
        }
        return appKey.split(decrypt(ExpandableListView.getPackedPositionGroup(0L) + 677087348,
                (char) (50494 - Gravity.getAbsoluteGravity(0, 0)), "", "", "")
                .intern())[1];
    }

    public static final class CampaignAccessor extends BridgeMethods {
        public static int counter;
        public static int cursorState = 1;
        public static char[] encodedChars;
        public static long seed;

        static {
            char[] chars = new char[2064];
            CharTableLoader.Unpacker.unpack("",
                    "", chars, 0, 2064);
            encodedChars = chars;
            seed = -4006636919751077909L;
        }
    }
}
