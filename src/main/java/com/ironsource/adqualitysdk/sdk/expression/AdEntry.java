/*
 * Builds one ad entry from a JSON object: the constructor reads a network name, a numeric ad type,
 * a nested payload object, a keyword list, a host and a path, each under a key string made by
 * decrypt. decrypt keeps its loop position and the current character pair in static CipherState
 * fields, so it runs under CipherState.lock to keep concurrent calls from overwriting each other's
 * state. The getters return the parsed fields and also move the static callIndex and callSeed
 * counters, which all instances share. RuleListParser creates one entry per array item.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ironsource.adqualitysdk.sdk.ISAdQualityAdType;

import ads.metrics.LayoutUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

public final class AdEntry {
    /**
     * Shared by every instance; the getters rewrite this field and callSeed with a value modulo
     * 128, so both stay within 0 to 127.
     */
    public static int callIndex;
    public static int callSeed = 1;
    /**
     * The 5x5 table that decrypt reads at row * 5 + column; lookups reach index 24, so the table
     * needs 25 characters.
     */
    public static char[] keyChars = {};
    /**
     * Stays UNKNOWN when the JSON has no ad type value or an empty one.
     */
    public ISAdQualityAdType adType = ISAdQualityAdType.UNKNOWN;
    public String networkName;
    public JSONObject payload;
    public List<String> keywords;
    public String host;
    public String path;

    /**
     * optString yields an empty string for a missing key, so the string fields are never null;
     * payload comes from optJSONObject and is null when its key is absent.
     */
    public AdEntry(JSONObject json) {
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        networkName = TextCodec.internString(json.optString(decrypt((byte) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)
                + 76), "",
                4 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1)).intern()));
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        String adTypeValue = TextCodec.internString(json.optString(decrypt((byte) (6
                - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1)),
                "", 6 - (ViewConfiguration.getScrollBarSize() >> 8)).intern()));
        // The empty check keeps the UNKNOWN default for a missing key; a non-numeric value makes
        // Integer.parseInt throw NumberFormatException out of the constructor.
        if (!TextUtils.isEmpty(adTypeValue)) {
            adType = ISAdQualityAdType.fromInt(Integer.parseInt(adTypeValue));
        }
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        payload = json.optJSONObject(decrypt((byte) ((packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)
                + 94), "", 7 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1))
                .intern());
        keywords = JsonUtils.parseStringList(json,
                decrypt((byte) ((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 99),
                "", 9 - android.os.Process.getGidForName("")).intern(),
                new ArrayList());
        host = TextCodec.internString(json.optString(decrypt((byte) (Color.alpha(0) + 37), "",
                TextUtils.lastIndexOf("", '0', 0) + 11).intern()));
        path = TextCodec.internString(json.optString(decrypt((byte) (84 - TextUtils.indexOf("", "")),
                "",
                14 - (ViewConfiguration.getWindowTouchSlop() >> 8)).intern()));
    }

    // Decodes pairs of characters through the 5x5 key table.
    public static String decrypt(byte shift, String data, int length) {
        char[] dataChars = data.toCharArray();
        String result;
        // All loop state lives in static CipherState fields, so the whole decode must stay inside
        // this lock.
        synchronized (CipherState.lock) {
            char[] table = keyChars;
            char[] output = new char[length];
            // An odd length leaves one unpaired last character, which is only shifted down; length
            // is then made even so the pair loop stops before it. For example, with length 5,
            // output[4] = data[4] - shift and the pairs are 0–1 and 2–3.
            if (length % 2 != 0) {
                length--;
                output[length] = (char) (dataChars[length] - shift);
            }
            if (length > 1) {
                CipherState.index = 0;
                while (true) {
                    int index = CipherState.index;
                    if (index >= length) {
                        break;
                    }
                    CipherState.xorKeyA = dataChars[index];
                    CipherState.xorKeyB = dataChars[CipherState.index + 1];
                    // Two identical characters skip the table lookup, and each is lowered by
                    // shift.
                    if (CipherState.xorKeyA == CipherState.xorKeyB) {
                        output[CipherState.index] = (char) (CipherState.xorKeyA - shift);
                        output[CipherState.index + 1] = (char) (CipherState.xorKeyB - shift);
                    } else {
                        // Each character code is split into a row (code / 5) and a column (code %
                        // 5); code 7 gives row 1, column 2. length and seedB hold the first
                        // character's row and column, and offset and seedA hold the second's.
                        CipherState.length = CipherState.xorKeyA / 5;
                        CipherState.seedB = CipherState.xorKeyA % 5;
                        CipherState.offset = CipherState.xorKeyB / 5;
                        CipherState.seedA = CipherState.xorKeyB % 5;
                        // Same column: both rows are passed through LayoutUtils.wrapIndex before
                        // the lookup, and the columns are kept.
                        if (CipherState.seedB == CipherState.seedA) {
                            CipherState.length = LayoutUtils.wrapIndex(CipherState.length, 5, 1, 5);
                            CipherState.offset = LayoutUtils.wrapIndex(CipherState.offset, 5, 1, 5);
                            int first = CipherState.length * 5 + CipherState.seedB;
                            int second = CipherState.offset * 5 + CipherState.seedA;
                            int position = CipherState.index;
                            output[position] = table[first];
                            output[position + 1] = table[second];
                        } else if (CipherState.length == CipherState.offset) {
                            CipherState.seedB = LayoutUtils.wrapIndex(CipherState.seedB, 5, 1, 5);
                            CipherState.seedA = LayoutUtils.wrapIndex(CipherState.seedA, 5, 1, 5);
                            int first = CipherState.length * 5 + CipherState.seedB;
                            int second = CipherState.offset * 5 + CipherState.seedA;
                            int position = CipherState.index;
                            output[position] = table[first];
                            output[position + 1] = table[second];
                        } else {
                            // Different row and column: each character keeps its row and takes the
                            // other's column. Codes 7 (row 1, column 2) and 13 (row 2, column 3)
                            // give table[1*5+3] = table[8] and table[2*5+2] = table[12].
                            int first = CipherState.length * 5 + CipherState.seedA;
                            int second = CipherState.offset * 5 + CipherState.seedB;
                            int position = CipherState.index;
                            output[position] = table[first];
                            output[position + 1] = table[second];
                        }
                    }
                    // Advances one pair per pass; the loop ends once index reaches the even
                    // length.
                    CipherState.index += 2;
                }
            }
            result = new String(output);
        }
        return result;
    }

    /**
     * Each getter returns its field and moves the shared counters by fixed steps modulo 128. Here
     * callIndex is set to (callSeed + 85) % 128 and then overwritten with (callSeed + 91) % 128;
     * with callSeed 1, that is 86 and then 92.
     */
    public final String getPath() {
        int seed = callSeed;
        int next = seed + 85;
        callIndex = next % 128;
        int parity = next % 2;
        String path = this.path;
        int after = seed + 91;
        callIndex = after % 128;
        if (after % 2 == 0) {
            return path;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Reads callSeed + 15 into callIndex; payload is the object from optJSONObject and can be
     * null.
     */
    public final JSONObject getPayload() {
        int next = callSeed + 15;
        callIndex = next % 128;
        if (next % 2 == 0) {
            return payload;
        }
        try {
            Objects.requireNonNull(null);
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Reads callIndex and writes callSeed twice, first as (callIndex + 25) % 128 and last as
     * (callIndex + 91) % 128.
     */
    public final List<String> getKeywords() {
        int index = callIndex;
        int next = index + 25;
        callSeed = next % 128;
        List<String> keywords;
        if (next % 2 != 0) {
            keywords = this.keywords;
        } else {
            keywords = this.keywords;
            try {
                int trap = 88 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        index += 91;
        callSeed = index % 128;
        int parity = index % 2;
        return keywords;
    }

    /**
     * Writes callSeed from callIndex + 123 and then from callIndex + 5, each modulo 128; the host
     * string is read before either test.
     */
    public final String getHost() {
        int index = callIndex;
        int next = index + 123;
        callSeed = next % 128;
        int parity = next % 2;
        String host = this.host;
        int after = index + 5;
        callSeed = after % 128;
        if (after % 2 == 0) {
            try {
                int trap = 34 / 0;
                return host;
            } catch (Throwable e) {
                throw e;
            }
        }
        return host;
    }

    /**
     * Writes callSeed from callIndex + 115 and then from callIndex + 93, each modulo 128, before
     * returning the network name.
     */
    public final String getNetworkName() {
        int index = callIndex;
        int next = index + 115;
        callSeed = next % 128;
        int parity = next % 2;
        String networkName = this.networkName;
        int after = index + 93;
        callSeed = after % 128;
        if (after % 2 != 0) {
            return networkName;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Both counter steps start from callSeed, plus 21 and then plus 103, and each is written into
     * callIndex.
     */
    public final ISAdQualityAdType getAdType() {
        int seed = callSeed;
        int next = seed + 21;
        callIndex = next % 128;
        if (next % 2 == 0) {
            ISAdQualityAdType adType = this.adType;
            seed += 103;
            callIndex = seed % 128;
            if (seed % 2 == 0) {
                return adType;
            }
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }
}
