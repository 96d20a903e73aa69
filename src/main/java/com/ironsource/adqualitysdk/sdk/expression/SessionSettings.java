/*
 * Supplies a session id: getSessionId reads it from the JSON returned by getJson and falls back to
 * defaultSessionId, which each instance builds once from a decoded prefix and a random UUID with a
 * decoded substring removed. decode is a pair-wise grid cipher over the static alphabet table. Its
 * working values live in static CipherState fields, guarded by CipherState.lock.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.UUID;

/**
 * Contains the session settings.
 */
public final class SessionSettings extends SettingsBase {
        public static int flowSeed;
        public static int flowStep = 1;
        /**
         * Lookup table for decode, read at index row * 3 + column.
         */
        public static char[] alphabet = {};

        // Used when the settings carry no session id.
        public final String defaultSessionId = new StringBuilder()
                .append(decode((byte) (97 - TextUtils.lastIndexOf("", '0')), "", -android.os.Process.getGidForName(""))
                .intern())
                .append(UUID.randomUUID().toString()
                .replace(decode((byte) ((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 120), "",
                (ViewConfiguration.getDoubleTapTimeout() >> 16) + 1).intern(), "")).toString();

        public SessionSettings(final SettingsSource source) {
            setSource(source);
        }

        // Deciphers the text two characters at a time on a grid of the alphabet, three columns wide.
        public static String decode(byte shift, String text, int length) {
            // length is the output size; chars must hold at least that many characters, since
            // positions up to length - 1 are read.
            char[] chars = text.toCharArray();
            String result;
            // The cursor and pair values are static CipherState fields, so the lock keeps two
            // decodes from overwriting each other's state.
            synchronized (CipherState.lock) {
                char[] table = SessionSettings.alphabet;
                char[] out = new char[length];
                // For an odd length the last character is only shifted, and the loop covers the
                // even prefix: with length 5, out[4] = chars[4] - shift, and pairs (0,1) and (2,3)
                // go through the grid.
                if (length % 2 != 0) {
                    length--;
                    out[length] = (char) (chars[length] - shift);
                }
                if (length > 1) {
                    CipherState.index = 0;
                    while (true) {
                        int position = CipherState.index;
                        if (position >= length) {
                            break;
                        }
                        CipherState.first = chars[position];
                        CipherState.second = chars[CipherState.index + 1];
                        // A pair of equal characters is only shifted, never looked up in the
                        // table.
                        if (CipherState.first == CipherState.second) {
                            out[CipherState.index] = (char) (CipherState.first - shift);
                            out[CipherState.index + 1] = (char) (CipherState.second - shift);
                        } else {
                            // Each character is placed on a grid three columns wide: 7 sits at row
                            // 2, column 1.
                            CipherState.firstRow = CipherState.first / 3;
                            CipherState.firstColumn = CipherState.first % 3;
                            CipherState.secondRow = CipherState.second / 3;
                            CipherState.secondColumn = CipherState.second % 3;
                            // Same column: both rows pass through util.GridMath.wrap with 3, 1, 3
                            // while the columns stay.
                            if (CipherState.firstColumn == CipherState.secondColumn) {
                                CipherState.firstRow = util.GridMath.wrap(CipherState.firstRow, 3, 1, 3);
                                CipherState.secondRow = util.GridMath.wrap(CipherState.secondRow, 3, 1, 3);
                                int firstCell = CipherState.firstRow * 3 + CipherState.firstColumn;
                                int secondCell = CipherState.secondRow * 3 + CipherState.secondColumn;
                                int current = CipherState.index;
                                out[current] = table[firstCell];
                                out[current + 1] = table[secondCell];
                            } else if (CipherState.firstRow == CipherState.secondRow) {
                                CipherState.firstColumn = util.GridMath.wrap(CipherState.firstColumn, 3, 1, 3);
                                CipherState.secondColumn = util.GridMath.wrap(CipherState.secondColumn, 3, 1, 3);
                                int firstCell = CipherState.firstRow * 3 + CipherState.firstColumn;
                                int secondCell = CipherState.secondRow * 3 + CipherState.secondColumn;
                                int current = CipherState.index;
                                out[current] = table[firstCell];
                                out[current + 1] = table[secondCell];
                            } else {
                                int firstCell = CipherState.firstRow * 3 + CipherState.secondColumn;
                                int secondCell = CipherState.secondRow * 3 + CipherState.firstColumn;
                                int current = CipherState.index;
                                out[current] = table[firstCell];
                                out[current + 1] = table[secondCell];
                            }
                        }
                        CipherState.index += 2;
                    }
                }
                result = new String(out);
            }
            return result;
        }

        /**
         * optString returns defaultSessionId when the key is absent, so one instance gives the
         * same fallback id on every call.
         */
        public final String getSessionId() {
        int i = flowStep + 115;
        flowSeed = i % 128;
        int i1 = i % 2;
        String optString = getJson().optString(decode((byte) ((ViewConfiguration.getKeyRepeatDelay() >> 16) + 95), "",
                3 - View.MeasureSpec.getSize(0)).intern(), this.defaultSessionId);
        int i2 = flowSeed + 119;
        flowStep = i2 % 128;
        int i3 = i2 % 2;
        return optString;
        }
        }
