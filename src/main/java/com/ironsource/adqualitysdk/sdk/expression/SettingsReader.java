/*
 * Reads typed settings from the JSON configuration exposed by SettingsBase, through getConfig(),
 * getJson() and getSource(), and falls back to fixed defaults when a key is missing. Keys and
 * fallback strings come from three static decoders. decryptString undoes a paired-char scheme,
 * decodeString transforms a slice of keyChars, and decode maps input bytes through the alphabet
 * table. Each decoder keeps its loop index in shared static fields and so holds its own lock while
 * it runs. Each getter also advances guardIndex/guardCounter or flowSeed/flowStep modulo 128. The
 * parity of those sums decides which branch a getter takes, and in some getters which default it
 * uses. The list getters start from the defaults and append the configured entries.
 */
package com.ironsource.adqualitysdk.sdk.expression;


import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import org.json.JSONObject;

public final class SettingsReader extends SettingsBase {

    /**
     * Shared modulo-128 counters whose parity selects getter branches; they carry no setting
     * values.
     */
    public static int guardCounter = 1;
    public static int guardIndex;
    /**
     * Source table that decodeString slices by offset and length.
     */
    public static char[] keyChars = {};

    /**
     * 120 seconds as milliseconds, which is 120000, used as the default by getCacheTimeout.
     */
    public final int timeoutMillis = (int) TimeUnit.SECONDS.toMillis(120L);

    public SettingsReader(SettingsSource source) {
        // The two decoded strings are interned and then discarded; the only lasting effect of the
        // constructor is attaching the source.
        decryptString("", 7 - View.MeasureSpec.getMode(0)).intern();
        decryptString("", Color.blue(0) + 9).intern();
        setSource(source);
    }

    /**
     * Looks up a nested object under a decoded key and returns one of its string fields. A decoded
     * fallback is returned when the nested object is absent.
     */
    public final String getStringValue() {
        int i = guardIndex + 125;
        guardCounter = i % 128;
        JSONObject object;
        // Both parity branches do the same lookup; the parity only follows the counter update.
        if (i % 2 == 0) {
            object = getConfig().optJSONObject(decodeString(false, new int[]{}, "").intern());
            if (object == null) {
                return decryptString("", (ViewConfiguration.getKeyRepeatDelay() >> 16) + 9).intern();
            }
        } else {
            object = getConfig().optJSONObject(decodeString(false, new int[]{}, "").intern());
            if (object == null) {
                return decryptString("", (ViewConfiguration.getKeyRepeatDelay() >> 16) + 9).intern();
            }
        }
        int next = guardIndex + 25;
        guardCounter = next % 128;
        // The reverse flag is true here, so the decoded key chars are reversed before any shift.
        String optString = object.optString(decodeString(true, new int[]{}, "").intern(),
                decryptString("", (KeyEvent.getMaxKeyCode() >> 16) + 9).intern());
        // An odd sum returns the value. For example, guardIndex 0 gives 43, which is odd.
        int last = guardIndex + 43;
        guardCounter = last % 128;
        if (last % 2 != 0) {
            return optString;
        }
        throw null;
    }

    /**
     * optLong returns 0 when the key is missing or its value cannot be read as a number. With
     * guardIndex 0, next is 99, which is odd, so the value is returned.
     */
    public final long getLongValue() {
        int i = guardIndex + 119;
        guardCounter = i % 128;
        long optLong = getConfig().optLong(decodeString(false, new int[]{}, "").intern(), 0L);
        int next = guardIndex + 99;
        guardCounter = next % 128;
        if (next % 2 != 0) {
            return optLong;
        }
        throw null;
    }

    /**
     * This differs from getLongValue only in decoding its key with reverse set to true, and in
     * updating the counters in the opposite direction.
     */
    public final long getLongSetting() {
        int i = guardCounter + 99;
        guardIndex = i % 128;
        long optLong = getConfig().optLong(decodeString(true, new int[]{}, "").intern(), 0L);
        int next = guardIndex + 57;
        guardCounter = next % 128;
        return optLong;
    }

    /**
     * The default depends on parity. guardIndex 1 gives 34, which is even, so the default is 1;
     * guardIndex 0 gives 33, which is odd, so the default is 0.
     */
    public final long getLongOrDefault() {
        int i = guardIndex + 33;
        guardCounter = i % 128;
        JSONObject object;
        String key;
        long defaultValue;
        if (i % 2 == 0) {
            object = getConfig();
            key = decodeString(false, new int[]{}, "").intern();
            defaultValue = 1L;
        } else {
            object = getConfig();
            key = decodeString(false, new int[]{}, "").intern();
            defaultValue = 0L;
        }
        long optLong = object.optLong(key, defaultValue);
        int next = guardCounter + 37;
        guardIndex = next % 128;
        return optLong;
    }

    /**
     * Returns a string field of a nested object, with a decoded fallback when that nested object
     * is absent.
     */
    public final String getNestedString() {
        int i = guardIndex + 55;
        guardCounter = i % 128;
        JSONObject optJSONObject = getConfig().optJSONObject(decodeString(false, new int[]{}, "").intern());
        if (optJSONObject == null) {
            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            return decryptString("",
                    (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 7).intern();
        }
        int next = guardIndex + 27;
        guardCounter = next % 128;
        // When the nested object exists, the parity of guardIndex + 27 chooses which decoded
        // default string optString falls back to.
        return next % 2 != 0
                ? optJSONObject.optString(decryptString("", -(byte) KeyEvent.getModifierMetaStateMask()).intern(),
                decryptString("", 6 - TextUtils.indexOf("", '0', 0)).intern())
                : optJSONObject.optString(decryptString("", -(byte) KeyEvent.getModifierMetaStateMask()).intern(),
                decryptString("", 127 - TextUtils.indexOf("", 'f', 1)).intern());
    }

    public final int getIntValue() {
        int i = guardIndex + 3;
        guardCounter = i % 128;
        // The default is 40 when the key is missing or not numeric.
        int optInt = getConfig().optInt(decryptString("", 3 - (ViewConfiguration.getScrollBarFadeDuration() >> 16)).intern(), 40);
        int next = guardIndex + 123;
        guardCounter = next % 128;
        if (next % 2 != 0) {
            return optInt;
        }
        Objects.requireNonNull(null);
        throw null;
    }

    public final List<String> getKeyList() {
        // The configured entries are appended to the very list object that getDefaultKeys()
        // returned, not to a copy. An empty list is passed as the parser's fallback.
        List<String> list = getDefaults().getDefaultKeys();
        list.addAll(JsonListParser.optStringList(getConfig(), decodeString(false, new int[]{}, "").intern(), new ArrayList()));
        int i = guardIndex + 77;
        guardCounter = i % 128;
        return list;
    }

    public final int getCacheTimeout() {
        int i = guardIndex + 103;
        guardCounter = i % 128;
        JSONObject object;
        String key;
        if (i % 2 == 0) {
            object = getConfig();
            key = decryptString("", 3 >>> Gravity.getAbsoluteGravity(0, 1));
        } else {
            object = getConfig();
            key = decryptString("", Gravity.getAbsoluteGravity(0, 0) + 3);
        }
        // Falls back to timeoutMillis, which is 120000, when no value is configured.
        int optInt = object.optInt(key.intern(), this.timeoutMillis);
        int next = guardCounter + 1;
        guardIndex = next % 128;
        if (next % 2 == 0) {
            return optInt;
        }
        int ignored = 96 / 0;
        return optInt;
    }

    public final List<String> getListValues() {
        // Same pattern as getKeyList, but it starts from the default values and uses a different
        // decoded key.
        List<String> list = getDefaults().getDefaultValues();
        list.addAll(JsonListParser.optStringList(getConfig(), decryptString("", 3 - Drawable.resolveOpacity(0, 0)).intern(),
                new ArrayList()));
        int i = guardIndex + 125;
        guardCounter = i % 128;
        if (i % 2 != 0) {
            return list;
        }
        throw null;
    }

    /**
     * The default also depends on parity. With guardIndex 0 the sum is 3, which is odd, so a
     * missing key yields 9850; an even sum yields 18432.
     */
    public final int getIntFallback() {
        int i = guardIndex + 3;
        guardCounter = i % 128;
        JSONObject object;
        String key;
        int defaultValue;
        if (i % 2 == 0) {
            object = getConfig();
            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(1, 0);
            key = decryptString("",
                    5 << (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)).intern();
            defaultValue = 18432;
        } else {
            object = getConfig();
            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
            key = decryptString("",
                    (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 4).intern();
            defaultValue = 9850;
        }
        return object.optInt(key, defaultValue);
    }

    // Decodes pairs of chars with a 16-round Feistel-style scheme and keeps the first `length` chars.
    public static String decryptString(String data, int length) {
        // Expects an even number of chars, because each pass reads the pair at count and count +
        // 1.
        char[] source = data.toCharArray();
        // The pair index DecodeLock.count is static, so concurrent calls must take turns on this
        // lock.
        synchronized (DecodeLock.lock) {
            char[] decoded = new char[source.length];
            DecodeLock.count = 0;
            char[] pair = new char[2];
            while (DecodeLock.count < source.length) {
                pair[0] = source[DecodeLock.count];
                pair[1] = source[DecodeLock.count + 1];
                // sum starts at 58224 and drops by 40503 on each of the 16 rounds. Because pair
                // holds chars, every compound subtraction wraps modulo 65536.
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    // The second char is undone first, using the first char, and then the first
                    // char is undone using the updated second char. Swapping these two steps would
                    // not invert the encoding.
                    pair[1] -= (pair[0] + sum) ^ ((pair[0] << 4) + 58551) ^ ((pair[0] >>> 5) + 58536);
                    pair[0] -= (pair[1] + sum) ^ ((pair[1] << 4) + 3637) ^ ((pair[1] >>> 5) + 272);
                    sum -= 40503;
                }
                int index = DecodeLock.count;
                decoded[index] = pair[0];
                decoded[index + 1] = pair[1];
                DecodeLock.count = index + 2;
            }
            // Only the first length chars are kept. A length greater than the data length makes
            // the String constructor throw StringIndexOutOfBoundsException.
            return new String(decoded, 0, length);
        }
    }

    // Builds a string from a slice of keyChars, then applies bit, rotation, reversal and shift steps.
    public static String decodeString(boolean reverse, int[] params, String data) {
        try {
            byte[] bytes = data.getBytes("");
            String str;
            synchronized (AudioConfig.lock) {
                // params must hold at least four ints: offset, length, shift and rotation, in that
                // order.
                int offset = params[0];
                int length = params[1];
                int shift = params[2];
                int rotation = params[3];
                char[] chars = new char[length];
                System.arraycopy(SettingsReader.keyChars, offset, chars, 0, length);
                // Each input byte works as a bit. Every output char is the doubled table char,
                // plus 1 when the byte is 1, minus the previous output char. For example, 65 with
                // bit 0 and no previous char gives 130, then 70 with bit 1 gives 141 - 130 = 11.
                if (bytes != null) {
                    char[] decoded = new char[length];
                    AudioConfig.index = 0;
                    char previous = 0;
                    while (AudioConfig.index < length) {
                        if (bytes[AudioConfig.index] == 1) {
                            decoded[AudioConfig.index] = (char) (((chars[AudioConfig.index] << 1) + 1) - previous);
                        } else {
                            decoded[AudioConfig.index] = (char) ((chars[AudioConfig.index] << 1) - previous);
                        }
                        previous = decoded[AudioConfig.index];
                        AudioConfig.index++;
                    }
                    chars = decoded;
                }
                // This rotates left by rotation places; for example, "abcde" with rotation 2
                // becomes "cdeab". A copy is needed because the source and the target overlap.
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    System.arraycopy(copy, 0, chars, length - rotation, rotation);
                    System.arraycopy(copy, rotation, chars, 0, length - rotation);
                }
                // Reversal happens after rotation and before the shift, and this order changes the
                // result.
                if (reverse) {
                    char[] reversed = new char[length];
                    AudioConfig.index = 0;
                    while (AudioConfig.index < length) {
                        reversed[AudioConfig.index] = chars[length - AudioConfig.index - 1];
                        AudioConfig.index++;
                    }
                    chars = reversed;
                }
                // The shift is subtracted from every char and wraps like the other char
                // arithmetic.
                if (shift > 0) {
                    AudioConfig.index = 0;
                    while (AudioConfig.index < length) {
                        chars[AudioConfig.index] = (char) (chars[AudioConfig.index] - params[2]);
                        AudioConfig.index++;
                    }
                }
                str = new String(chars);
            }
            return str;
        } catch (Throwable throwable) {
            // Any failure, including a checked exception from getBytes, is rethrown unchanged as
            // if it were unchecked.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates as it is. The
        // RuntimeException return type lets callers write throw for the compiler's flow analysis.
        throw (T) thrown;
    }

        /**
         * Modulo-128 counters whose parity selects branches in the getters that follow.
         */
        public static int flowSeed;

        public static int flowStep = 1;

        /**
         * Lookup table used by decode; each input byte plus the shift indexes into it.
         */
        public static char[] alphabet = {};

        // Maps each byte of the input, taken from the end, through the alphabet table.
        public static String decode(int shift, int[] ignoredKeys, String ignoredText, String encoded) {
            try {
                byte[] bytes = encoded.getBytes("");
                String result;
                synchronized (LogCounters.lock) {
                    char[] table = SettingsReader.alphabet;
                    // The input length is stored in the shared LogCounters.length, which is why
                    // the whole loop runs under LogCounters.lock.
                    char[] out = new char[LogCounters.length = bytes.length];
                    LogCounters.index = 0;
                    while (LogCounters.index < LogCounters.length) {
                        int position = LogCounters.index;
                        int last = LogCounters.length - 1;
                        int current = LogCounters.index;
                        // Output position i reads input byte length - 1 - i, so the input is
                        // consumed from the end. That byte plus shift indexes the table, and 165
                        // is subtracted from the result; for 3 bytes, position 0 uses bytes[2].
                        out[position] = (char) (table[bytes[last - current] + shift] - 165);
                        LogCounters.index = current + 1;
                    }
                    result = new String(out);
                }
                return result;
            } catch (Throwable th) {
                throw rethrowUnchecked(th);
            }
        }

        public final boolean isEnabled() {
            int i = flowSeed + 27;
            flowStep = i % 128;
            int i1 = i % 2;
            // optBoolean falls back to true when the key is missing or the value is not a boolean.
            boolean optBoolean = getJson().optBoolean(decode(127 - KeyEvent.normalizeMetaState(0), null, null, "").intern(), true);
            int i2 = flowStep + 17;
            flowSeed = i2 % 128;
            int i3 = i2 % 2;
            return optBoolean;
        }

        public final int getLimit() {
            int i = flowStep + 107;
            flowSeed = i % 128;
            // An even sum returns the source's limit. For example, flowStep 1 gives 108.
            if ((i % 2 != 0 ? 1 : 0) != 1) {
                return getSource().getLimit();
            }
            getSource().getLimit();
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }

        public final List<String> getItems() {
            int i = flowSeed + 47;
            flowStep = i % 128;
            // The items are returned only when flowSeed + 47 is odd and the following flowStep +
            // 81 is even. With flowSeed 0 this gives 47, then 47 + 81 = 128, so the items are
            // returned.
            if ((i % 2 == 0 ? 1 : 0) == 0) {
                List<String> items = getSource().getItems();
                int i1 = flowStep + 81;
                flowSeed = i1 % 128;
                if ((i1 % 2 != 0 ? 63 : 27) == 27) {
                    return items;
                }
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }
            getSource().getItems();
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }

        public final boolean readFlag() {
            int i = flowSeed + 75;
            flowStep = i % 128;
            // An odd flowSeed + 75, which gives 84, takes the first lookup with default true; an
            // even sum takes the other key with default false.
            return (i % 2 == 0 ? 61 : 84) != 61
                    ? getJson().optBoolean(decode(126 - TextUtils.lastIndexOf("", '0', 0, 0), null, null, "").intern(), true)
                    : getJson().optBoolean(decode(82 % TextUtils.lastIndexOf("", '[', 1, 0), null, null, "").intern(), false);
        }

        public final int getInt() {
            int i = flowStep + 31;
            flowSeed = i % 128;
            int i1 = i % 2;
            SettingsSource source = getSource();
            int i2 = SettingsSource.flowSeed + 115;
            SettingsSource.flowStep = i2 % 128;
            int i3 = i2 % 2;
            // Reads straight from the source's JSON with a key from SettingsSource.decode,
            // defaulting to 2, and advances SettingsSource's own counters around the read.
            int optInt = source.json.optInt(SettingsSource.decode("",
                    26261 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)).intern(), 2);
            int i4 = SettingsSource.flowSeed + 111;
            SettingsSource.flowStep = i4 % 128;
            int i5 = i4 % 2;
            int i6 = flowSeed + 89;
            flowStep = i6 % 128;
            int i7 = i6 % 2;
            return optInt;
        }

        public final List<String> getList() {
            int i = flowStep + 85;
            flowSeed = i % 128;
            int i1 = i % 2;
            SettingsSource source = getSource();
            int i2 = SettingsSource.flowStep + 9;
            SettingsSource.flowSeed = i2 % 128;
            int i3 = i2 % 2 != 0 ? 43 : 58;
            int i4 = 1;
            JSONObject json;
            String key;
            if (i3 != 58) {
                json = source.json;
                key = SettingsSource.decode("", 59833 % Color.green(1));
            } else {
                json = source.json;
                // Both parity branches read source.json; they differ only in the number passed to
                // SettingsSource.decode.
                key = SettingsSource.decode("", Color.green(0) + 59833);
            }
            // source.keys is passed as the fallback list for when no list is configured under the
            // decoded key.
            List<String> list = JsonUtils.optStringList(json, key.intern(), source.keys);
            int i5 = SettingsSource.flowSeed + 25;
            SettingsSource.flowStep = i5 % 128;
            if ((i5 % 2 != 0 ? 0 : i4) != 0) {
                try {
                    int i6 = 41 / 0;
                } catch (Throwable e) {
                    throw e;
                }
            }
            int i6 = flowSeed + 117;
            flowStep = i6 % 128;
            int i7 = i6 % 2;
            return list;
        }

        /**
         * Same unchecked-rethrow technique as sneakyThrow; it is used by decode so that its catch
         * block can rethrow any throwable without declaring it.
         */
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrowUnchecked(final Throwable th) throws T {
            throw (T) th;
        }
}
