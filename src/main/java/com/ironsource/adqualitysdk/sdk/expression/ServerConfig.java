/*
 * Reads five settings, name, url, token, message and enabled, from a JSONObject whose keys are
 * produced at run time by decode. decode turns an encoded string into plain text two characters at
 * a time, using keyTable as a 5 by 5 grid and holding the shared PairCipherState fields under
 * PairCipherState.lock. Each key's shift and length arguments are computed from Android framework
 * calls. The getters return the parsed fields while stepping the static stateCounter and
 * stateSeed, so the branch each getter takes depends on the order of earlier calls.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.Objects;

import org.json.JSONObject;

public final class ServerConfig {

    /**
     * Static counters shared by all instances and kept in 0..127 by % 128; the getters read and
     * rewrite them.
     */
    public static int stateCounter;
    public static int stateSeed = 1;
    /**
     * Cells are read as table[row * 5 + column], so decode needs at least 25 entries whenever a
     * pair lands in a grid cell.
     */
    public static char[] keyTable = {};
    public String name;
    public String url;
    public String token;
    public String message;
    public boolean enabled;

    /**
     * A null json leaves the strings null and enabled false; with org.json, optString gives an
     * empty string and optBoolean gives false for a missing key.
     */
    public ServerConfig(JSONObject json) {
        if (json != null) {
            name = json.optString(decode((byte) (ExpandableListView.getPackedPositionType(0L) + 17),
                    "", 6 - TextUtils.indexOf("", '0', 0, 0)).intern());
            this.url = json.optString(decode((byte) (KeyEvent.getDeadChar(0, 0) + 45), "",
                    View.combineMeasuredStates(0, 0) + 6).intern());
            byte tokenShift = (byte) ((ViewConfiguration.getJumpTapTimeout() >> 16) + 110);
            // The key length is 6 minus the sign of the maximum volume: 5 when it is positive, 6
            // when zero, 7 when negative.
            float maxVolume = AudioTrack.getMaxVolume();
            token = json.optString(decode(tokenShift, "", 6 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1))
                    .intern());
            message = json.optString(decode((byte) ((byte) KeyEvent.getModifierMetaStateMask() + 110),
                    "", (ViewConfiguration.getWindowTouchSlop() >> 8) + 7).intern());
            enabled = json.optBoolean(decode((byte) (Gravity.getAbsoluteGravity(0, 0) + 55),
                    "", 10 - TextUtils.getCapsMode("", 0, 0))
                    .intern());
        }
    }

    // Decodes character pairs through the 5x5 key table
    public static String decode(byte shift, String encoded, int length) {
        // encoded must hold at least length chars, because positions up to length - 1 are read.
        char[] chars = encoded.toCharArray();
        String result;
        // Every working value lives in static PairCipherState fields, so the whole decode runs
        // under one lock to keep concurrent calls from overwriting each other's pair state.
        synchronized (PairCipherState.lock) {
            char[] table = keyTable;
            char[] decoded = new char[length];
            // With an odd length the last char is only shifted and length drops by one, so for
            // length 7, position 6 is chars[6] - shift and the pairs are 0-1, 2-3 and 4-5.
            if (length % 2 != 0) {
                length--;
                decoded[length] = (char) (chars[length] - shift);
            }
            if (length > 1) {
                PairCipherState.index = 0;
                while (true) {
                    int position = PairCipherState.index;
                    if (position >= length) {
                        break;
                    }
                    PairCipherState.first = chars[position];
                    PairCipherState.second = chars[PairCipherState.index + 1];
                    // An identical pair is not looked up in the grid; both chars are just shifted
                    // down.
                    if (PairCipherState.first == PairCipherState.second) {
                        decoded[PairCipherState.index] = (char) (PairCipherState.first - shift);
                        decoded[PairCipherState.index + 1] = (char) (PairCipherState.second - shift);
                    } else {
                        // A char value names a grid cell by value / 5 and value % 5, e.g. 13 is
                        // row 2, column 3, so pair values must stay below 25.
                        PairCipherState.firstRow = PairCipherState.first / 5;
                        PairCipherState.firstColumn = PairCipherState.first % 5;
                        PairCipherState.secondRow = PairCipherState.second / 5;
                        PairCipherState.secondColumn = PairCipherState.second % 5;
                        // For a shared column, both rows go through CipherMath.Rotation.rotate
                        // with 5, 1, 5 before the cell lookup.
                        if (PairCipherState.firstColumn == PairCipherState.secondColumn) {
                            PairCipherState.firstRow = CipherMath.Rotation.rotate(PairCipherState.firstRow, 5, 1, 5);
                            PairCipherState.secondRow = CipherMath.Rotation.rotate(PairCipherState.secondRow, 5, 1, 5);
                            int firstIndex = PairCipherState.firstRow * 5 + PairCipherState.firstColumn;
                            int secondIndex = PairCipherState.secondRow * 5 + PairCipherState.secondColumn;
                            int target = PairCipherState.index;
                            decoded[target] = table[firstIndex];
                            decoded[target + 1] = table[secondIndex];
                        } else if (PairCipherState.firstRow == PairCipherState.secondRow) {
                            PairCipherState.firstColumn = CipherMath.Rotation.rotate(PairCipherState.firstColumn, 5, 1, 5);
                            PairCipherState.secondColumn = CipherMath.Rotation.rotate(PairCipherState.secondColumn, 5, 1, 5);
                            int firstIndex = PairCipherState.firstRow * 5 + PairCipherState.firstColumn;
                            int secondIndex = PairCipherState.secondRow * 5 + PairCipherState.secondColumn;
                            int target = PairCipherState.index;
                            decoded[target] = table[firstIndex];
                            decoded[target + 1] = table[secondIndex];
                        } else {
                            int firstIndex = PairCipherState.firstRow * 5 + PairCipherState.secondColumn;
                            int secondIndex = PairCipherState.secondRow * 5 + PairCipherState.firstColumn;
                            int target = PairCipherState.index;
                            decoded[target] = table[firstIndex];
                            decoded[target + 1] = table[secondIndex];
                        }
                    }
                    // Moves to the next pair; the odd tail was already handled above.
                    PairCipherState.index += 2;
                }
            }
            result = new String(decoded);
        }
        return result;
    }

    /**
     * With stateCounter at 0, stateSeed becomes 23 and next is 124, which is even, so the stored
     * name is returned.
     */
    public final String getName() {
        int step = stateCounter + 23;
        int seed = stateSeed = step % 128;
        int parity = step % 2;
        String name = this.name;
        int next = seed + 101;
        stateCounter = next % 128;
        if ((next % 2 != 0 ? 1 : 0) != 0) {
            try {
                int unused = 26 / 0;
                return name;
            } catch (Throwable e) {
                throw e;
            }
        }
        return name;
    }

    /**
     * Returns the token when the step is odd and sets stateSeed to step % 128.
     */
    public final String getToken() {
        int step = stateCounter + 43;
        stateSeed = step % 128;
        String token;
        if ((step % 2 == 0 ? 24 : 31) != 31) {
            token = this.token;
            try {
                int unused = 62 / 0;
            } catch (Throwable e) {
                throw e;
            }
        } else {
            token = this.token;
        }
        return token;
    }

    /**
     * Returns enabled without branching; it only updates stateCounter twice, ending at (stateSeed
     * + 21) % 128.
     */
    public final boolean isEnabled() {
        int seed = stateSeed;
        int step = seed + 51;
        stateCounter = step % 128;
        int parity = step % 2;
        boolean enabled = this.enabled;
        int next = seed + 21;
        stateCounter = next % 128;
        int nextParity = next % 2;
        return enabled;
    }

    /**
     * Returns message when stateCounter + 83 is odd and stores that sum % 128 in stateSeed.
     */
    public final String getMessage() {
        int step = stateCounter + 83;
        stateSeed = step % 128;
        if ((step % 2 == 0 ? 19 : 5) == 5) {
            return message;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Returns url when stateSeed + 117 is even, i.e. when stateSeed is odd.
     */
    public final String getUrl() {
        int seed = stateSeed;
        int step = seed + 73;
        stateCounter = step % 128;
        int parity = step % 2;
        String url = this.url;
        int next = seed + 117;
        stateCounter = next % 128;
        if ((next % 2 != 0 ? 32 : 48) != 32) {
            return url;
        }
        try {
            Objects.requireNonNull(null);
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }
}
