/*
 * Reads one rule from a JSON object: the blocked and required flags and a label, each under a key
 * string made by decrypt. decrypt keeps its loop position and last mixed value in static SyncLocks
 * fields, so it runs under SyncLocks.LOCK. RuleMapParser builds one AdRule per key of a config's
 * rules object, and the getters return the fields while stepping the shared counters.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.graphics.Color;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.Objects;

import org.json.JSONObject;

public final class AdRule {
    public static int callIndex;
    public static int callSeed = 1;
    public boolean blocked;
    public boolean required;
    public String label;

    /**
     * optBoolean gives false and optString gives an empty string when a key is missing.
     */
    public AdRule(JSONObject json) {
        blocked = json.optBoolean(decrypt(ViewConfiguration.getKeyRepeatDelay() >> 16, (char) (-16777216 - Color.rgb(0, 0, 0)),
                "", "", "")
                .intern());
        required = json.optBoolean(decrypt(723614305 - ExpandableListView.getPackedPositionGroup(0L),
                (char) (-1 - ExpandableListView.getPackedPositionChild(0L)),
                "", "", "")
                .intern());
        label = TextCodec.internString(json.optString(decrypt(Color.argb(0, 0, 0, 0), (char) (4405 - View.combineMeasuredStates(0, 0)),
                "", "", "").intern()));
    }

    // Decodes the data string with a keystream derived from the seed and state strings.
    public static String decrypt(int shift, char key, String data, String seed, String state) {
        char[] stateChars = state.toCharArray();
        char[] seedChars = seed.toCharArray();
        char[] dataChars = data.toCharArray();
        synchronized (SyncLocks.LOCK) {
            // The clones are mixed in place; seed and state must each hold at least four
            // characters, because indexes 0 to 3 are read and written.
            char[] seedCopy = seedChars.clone();
            char[] stateCopy = stateChars.clone();
            seedCopy[0] = (char) (key ^ seedCopy[0]);
            stateCopy[2] += (char) shift;
            int length = dataChars.length;
            char[] result = new char[length];
            SyncLocks.count = 0;
            while (true) {
                int index = SyncLocks.count;
                if (index >= length) {
                    return new String(result);
                }
                // The slot indexes rotate through 0 to 3; at index 0, seedCopy[0] and stateCopy[2]
                // are mixed and the result goes to slot 3.
                int stateIndex = (index + 2) % 4;
                int targetIndex = (index + 3) % 4;
                char mixed = SyncLocks.lastChar = (char) ((seedCopy[index % 4] * 32718 + stateCopy[stateIndex]) % 65535);
                // The carry goes into stateCopy from the old seedCopy[targetIndex], so it must be
                // computed before the next line overwrites that slot.
                stateCopy[targetIndex] = (char) ((seedCopy[targetIndex] * 32718 + stateCopy[stateIndex]) / 65535);
                seedCopy[targetIndex] = mixed;
                int current = SyncLocks.count;
                result[current] = (char) (int) (dataChars[current] ^ seedCopy[targetIndex] ^ 0L ^ 0 ^ 62225);
                SyncLocks.count = current + 1;
            }
        }
    }

    /**
     * callSeed is set to (callIndex + 1) % 128 before the label is returned.
     */
    public final String getLabel() {
        int next = callIndex + 1;
        callSeed = next % 128;
        if (next % 2 != 0) {
            return label;
        }
        try {
            Objects.requireNonNull(null);
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Both steps start from callSeed, plus 45 and then plus 119, and each is written to callIndex.
     */
    public final boolean isRequired() {
        int seed = callSeed;
        int next = seed + 45;
        callIndex = next % 128;
        int parity = next % 2;
        boolean required = this.required;
        int after = seed + 119;
        callIndex = after % 128;
        if (after % 2 == 0) {
            return required;
        }
        try {
            int trap = 85 / 0;
            return required;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * callIndex is set to (callSeed + 107) % 128 before the blocked flag is returned.
     */
    public final boolean isBlocked() {
        int next = callSeed + 107;
        callIndex = next % 128;
        if (next % 2 == 0) {
            return blocked;
        }
        try {
            Objects.requireNonNull(null);
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }
}
