/*
 * Builds, once at class load, an unmodifiable map from names to lists of providers, with each name
 * produced by one of two string decoders, decodeString or decryptPairs, and then interned.
 * findAdapters looks up a name's list and keeps only the providers that isAvailable accepts;
 * isAvailable rejects a provider whenever resolving its class or activity throws. The static
 * counters callIndex and callCounter are shared state that most methods advance modulo 128. Both
 * decoders hold a lock owned by another class while they use that class's static scratch fields.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Registry of providers, keyed by names decoded at class initialisation.
 */
public final class AdapterRegistry {

    /**
     * keyA to keyD are the four 16-bit key words for decryptPairs: keyC and keyD mix into the
     * second char of each pair, keyA and keyB into the first.
     */
    public static char keyA = 53199;
    public static char keyB = 51141;
    public static char keyC = 32738;
    public static char keyD = 28705;
    /**
     * Added to position to locate where decodeString reads in encodedBytes; seedB is added to
     * firstChar to give the first decoded char.
     */
    public static int seedA = -920768993;
    /**
     * decodeString adds this to lengthOffset to get the string length; a sum of -1 means the
     * length is read from encodedBytes instead.
     */
    public static int offset = 93;
    public static int seedB = -21939920;
    public static int callCounter = 0;
    /**
     * Byte table that decodeString reads backwards; it is assigned in the static initialiser
     * before any key is decoded.
     */
    public static byte[] encodedBytes;
    public static Map<String, List<? extends ProviderInterface>> adaptersByName;
    public static int callIndex;

    static {
        callIndex = 1;
        encodedBytes = new byte[]{};
        // LinkedHashMap keeps the put order for iteration, and a repeated key would replace the
        // earlier list.
        Map<String, List<? extends ProviderInterface>> adapters = new LinkedHashMap<>();
        // Traced example: View.combineMeasuredStates(0, 0) returns 0, so lengthOffset is -94;
        // adding offset 93 gives -1, so decodeString takes this key's length from encodedBytes.
        adapters.put(decodeString((byte) ((ViewConfiguration.getMaximumFlingVelocity() >> 16) - 58), (short) (1 - Long.compare(SystemClock.uptimeMillis(), 0L)), ExpandableListView.getPackedPositionChild(0L) + 920768994, View.combineMeasuredStates(0, 0) - 94, 21939985 - Color.alpha(0)).intern(), listOf(new FirstProvider()));
        adapters.put(decodeString((byte) (88 - TextUtils.getTrimmedLength("")), (short) (-1 - TextUtils.indexOf("", '0')), 920769001 - TextUtils.indexOf("", "", 0), -94 - (ViewConfiguration.getScrollDefaultDelay() >> 16), (android.os.Process.myTid() >> 22) + 21939985).intern(), listOf(new SecondProvider()));
        adapters.put(decryptPairs("", View.MeasureSpec.getSize(0) + 9).intern(), listOf(new ThirdProvider()));
        adapters.put(decodeString((byte) (TextUtils.indexOf("", '0', 0, 0) + 110), (short) (MotionEvent.axisFromString("") + 1), (ViewConfiguration.getScrollDefaultDelay() >> 16) + 920769006, -94 - (TypedValue.complexToFloat(0) > 0.0F ? 1 : (TypedValue.complexToFloat(0) == 0.0F ? 0 : -1)), KeyEvent.getDeadChar(0, 0) + 21939985).intern(), listOf(new FourthProvider()));
        // Two providers share this key, so findAdapters can return both, one or neither, in this
        // order.
        adapters.put(decodeString((byte) ((android.os.Process.getThreadPriority(0) + 20 >> 6) + 92), (short) TextUtils.getOffsetAfter("", 0), 920769014 - (KeyEvent.getMaxKeyCode() >> 16), -95 - MotionEvent.axisFromString(""), 21939986 - (TypedValue.complexToFraction(0, 0.0F, 0.0F) > 0.0F ? 1 : (TypedValue.complexToFraction(0, 0.0F, 0.0F) == 0.0F ? 0 : -1))).intern(), listOf(new FifthProviders.Primary(), new FifthProviders.Secondary()));
        adapters.put(decryptPairs("", 10 - (KeyEvent.getMaxKeyCode() >> 16)).intern(), listOf(new SixthProvider()));
        adapters.put(decryptPairs("", android.os.Process.getGidForName("") + 11).intern(), listOf(new SeventhProvider()));
        adapters.put(decodeString((byte) ((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 87), (short) (ViewConfiguration.getScrollDefaultDelay() >> 16), (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 920769023, TextUtils.indexOf("", '0') - 93, (ViewConfiguration.getFadingEdgeLength() >> 16) + 21939990).intern(), listOf(new EighthProvider()));
        adapters.put(decryptPairs("", 7 - View.resolveSizeAndState(0, 0, 0)).intern(), listOf(new NinthProvider()));
        adapters.put(decryptPairs("", 7 - Long.compare(SystemClock.currentThreadTimeMillis(), -1L)).intern(), listOf(new TenthProvider()));
        adapters.put(decryptPairs("", 4 - TextUtils.lastIndexOf("", '0', 0, 0)).intern(), listOf(new EleventhProvider()));
        adapters.put(decryptPairs("", ExpandableListView.getPackedPositionGroup(0L) + 6).intern(), listOf(new TwelfthProvider()));
        adapters.put(decodeString((byte) (Long.compare(ViewConfiguration.getGlobalActionKeyTimeout(), 0L) - 82), (short) (PointF.length(0.0F, 0.0F) > 0.0F ? 1 : (PointF.length(0.0F, 0.0F) == 0.0F ? 0 : -1)), 920769031 - View.MeasureSpec.getSize(0), -94 - View.MeasureSpec.makeMeasureSpec(0, 0), 21939993 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)).intern(), listOf(new ThirteenthProvider()));
        adapters.put(decodeString((byte) (TextUtils.indexOf("", "", 0, 0) - 98), (short) (TypedValue.complexToFraction(0, 0.0F, 0.0F) > 0.0F ? 1 : (TypedValue.complexToFraction(0, 0.0F, 0.0F) == 0.0F ? 0 : -1)), Long.compare(SystemClock.elapsedRealtime(), 0L) + 920769036, Color.argb(0, 0, 0, 0) - 94, 21939993 - Long.compare(ExpandableListView.getPackedPositionForGroup(0), 0L)).intern(), listOf(new FourteenthProvider()));
        adapters.put(decodeString((byte) ((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 98), (short) (1 - Long.compare(ViewConfiguration.getGlobalActionKeyTimeout(), 0L)), View.resolveSizeAndState(0, 0, 0) + 920769048, -95 - Long.compare(ExpandableListView.getPackedPositionForChild(0, 0), 0L), AndroidCharacter.getMirror('0') + 21939945).intern(), listOf(new FifteenthProvider()));
        adapters.put(decodeString((byte) (-38 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)), (short) (android.os.Process.getThreadPriority(0) + 20 >> 6), Long.compare(SystemClock.uptimeMillis(), 0L) + 920769057, -94 - View.getDefaultSize(0, 0), (ViewConfiguration.getEdgeSlop() >> 16) + 21939997).intern(), listOf(new SixteenthProvider()));
        adapters.put(decryptPairs("", 8 - TextUtils.lastIndexOf("", '0')).intern(), listOf(new SeventeenthProviders.Primary(), new SeventeenthProviders.Secondary()));
        adapters.put(decryptPairs("", 8 - Drawable.resolveOpacity(0, 0)).intern(), listOf(new EighteenthProvider()));
        adapters.put(decodeString((byte) (TextUtils.indexOf("", '0', 0, 0) - 119), (short) (MotionEvent.axisFromString("") + 1), AndroidCharacter.getMirror('0') + 920769014, TextUtils.getCapsMode("", 0, 0) - 94, 21939999 - (ViewConfiguration.getJumpTapTimeout() >> 16)).intern(), listOf(new NineteenthProvider()));
        adapters.put(decryptPairs("", 9 - View.MeasureSpec.getSize(0)).intern(), listOf(new TwentiethProvider()));
        adapters.put(decryptPairs("", 5 - ImageFormat.getBitsPerPixel(0)).intern(), listOf(new TwentyFirstProvider()));
        adapters.put(decryptPairs("", (ViewConfiguration.getScrollBarSize() >> 8) + 6).intern(), listOf(new TwentySecondProvider()));
        adapters.put(decryptPairs("", 7 - TextUtils.getCapsMode("", 0, 0)).intern(), listOf(new TwentyThirdProvider()));
        adapters.put(decodeString((byte) (View.MeasureSpec.getMode(0) - 38), (short) (TextUtils.indexOf("", '0') + 1), KeyEvent.keyCodeFromString("") + 920769067, (ViewConfiguration.getTapTimeout() >> 16) - 94, 21940006 - Long.compare(ViewConfiguration.getZoomControlsTimeout(), 0L)).intern(), listOf(new TwentyFourthProvider(), new TwentyFourthProvider.Secondary()));
        adapters.put(decryptPairs("", Color.rgb(0, 0, 0) + 16777223).intern(), listOf(new TwentyFifthProvider()));
        adapters.put(decodeString((byte) (-45 - TextUtils.indexOf("", "", 0, 0)), (short) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24), 920769075 - (ViewConfiguration.getScrollDefaultDelay() >> 16), -94 - Gravity.getAbsoluteGravity(0, 0), (TypedValue.complexToFloat(0) > 0.0F ? 1 : (TypedValue.complexToFloat(0) == 0.0F ? 0 : -1)) + 21940006).intern(), listOf(new TwentySixthProvider()));
        adapters.put(decryptPairs("", 5 - (ViewConfiguration.getTouchSlop() >> 8)).intern(), listOf(new TwentySeventhProvider()));
        // Callers get a read-only view, so the registry cannot change after initialisation.
        adaptersByName = Collections.unmodifiableMap(adapters);
        // Each listOf call above sets callCounter to (callIndex + 29) % 128, which is 30 because
        // callIndex is 1, so step is 31; that is odd, the branch below is skipped, and callIndex
        // becomes 31.
        int step = callCounter + 1;
        callIndex = step % 128;
        if (step % 2 == 0) {
            try {
                Objects.requireNonNull(null);
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * The name must be a key in adaptersByName: for an unknown name, get returns null and the
     * for-each loop throws NullPointerException.
     */
    public static List<ProviderInterface> findAdapters(String network) {
        List<ProviderInterface> eligible = new ArrayList<>();
        // The result keeps the registration order of the available providers, and it is a new list
        // that the caller may modify.
        for (ProviderInterface adapter : adaptersByName.get(network)) {
            int step = callCounter + 11;
            callIndex = step % 128;
            if (!isAvailable(adapter)) {
                continue;
            }
            step = callIndex + 121;
            callCounter = step % 128;
            eligible.add(adapter);
        }
        return eligible;
    }

    /**
     * Arrays.asList returns a fixed-size list backed by the varargs array, so add and remove on it
     * throw.
     */
    public static List<? extends ProviderInterface> listOf(ProviderInterface... adapters) {
        int step = callIndex + 101;
        callCounter = step % 128;
        List<? extends ProviderInterface> asList = Arrays.asList(adapters);
        step = callIndex + 29;
        callCounter = step % 128;
        return asList;
    }

    // Each character is the previous one plus a key-masked byte read backwards from encodedBytes.
    public static String decodeString(byte key, short delta, int position, int lengthOffset, int firstChar) {
        String decoded;
        // Holds SettingsSource.lock because the loop keeps its index, key and previous char in
        // shared static fields of SettingsSource; without the lock, concurrent decodes would
        // corrupt each other.
        synchronized (SettingsSource.lock) {
            StringBuilder sb = new StringBuilder();
            int base = AdapterRegistry.offset;
            int length = lengthOffset + base;
            boolean lengthFromTable = length == -1;
            if (lengthFromTable) {
                byte[] table = AdapterRegistry.encodedBytes;
                if (table == null) {
                    throw null;
                }
                // The length byte is stored at seedA + position; adding offset and narrowing to
                // byte keeps the result between -128 and 127.
                length = (byte) (table[AdapterRegistry.seedA + position] + base);
            }
            // A length of zero or less yields an empty string.
            if (length > 0) {
                // The start index sits at the far end of the run, because reading goes backwards.
                // Example, length 3 from the table: the start is seedA + position + 2, so indexes
                // +2 and +1 are read and the length byte itself is skipped. Without the table, the
                // run ends at seedA + position.
                SettingsSource.scratchIndex = position + length - 2 + AdapterRegistry.seedA + (lengthFromTable ? 1 : 0);
                SettingsSource.scratchByte = key;
                // The first char comes from firstChar alone, so a length of 1 reads no table
                // bytes.
                sb.append(SettingsSource.scratchCharA = (char) (firstChar + AdapterRegistry.seedB));
                SettingsSource.scratchCharB = SettingsSource.scratchCharA;
                SettingsSource.scratchInt = 1;
                while (SettingsSource.scratchInt < length) {
                    byte[] table = AdapterRegistry.encodedBytes;
                    if (table == null) {
                        SettingsSource.scratchIndex--;
                        throw null;
                    }
                    byte next = table[SettingsSource.scratchIndex--];
                    // The byte sum wraps to -128..127 before the XOR with key, and adding it to
                    // the previous char wraps modulo 65536.
                    sb.append(SettingsSource.scratchCharA = (char) (SettingsSource.scratchCharB + ((byte) (next + delta) ^ SettingsSource.scratchByte)));
                    SettingsSource.scratchCharB = SettingsSource.scratchCharA;
                    SettingsSource.scratchInt++;
                }
            }
            decoded = sb.toString();
        }
        return decoded;
    }

    // Decrypts the input two characters at a time with 16 Feistel rounds keyed by keyA..keyD.
    public static String decryptPairs(String encoded, int length) {
        // Input is processed in pairs of chars; each pair yields two output chars in the same
        // positions.
        char[] input = encoded.toCharArray();
        synchronized (DecodeLock.lock) {
            char[] output = new char[input.length];
            // The shared counter is reset under the lock so each call starts at index 0.
            DecodeLock.count = 0;
            char[] pair = new char[2];
            while (true) {
                int index = DecodeLock.count;
                if (index >= input.length) {
                    // Only the first length chars of the decrypted buffer are returned, so length
                    // may not exceed the input length.
                    return new String(output, 0, length);
                }
                pair[0] = input[index];
                index++;
                pair[1] = input[index];
                // The running sum starts at 58224 and drops by 40503 after each of the 16 rounds,
                // so it stays an unmasked int.
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    // Because + binds tighter than ^, this computes (p0 + sum) ^ ((p0 << 4) +
                    // keyC) ^ ((p0 >>> 5) + keyD). The compound assignment then narrows the result
                    // to char. pair[1] is updated first, and pair[0] is then updated from the new
                    // pair[1].
                    pair[1] -= pair[0] + sum ^ (pair[0] << 4) + keyC ^ (pair[0] >>> 5) + keyD;
                    pair[0] -= pair[1] + sum ^ (pair[1] << 4) + keyA ^ (pair[1] >>> 5) + keyB;
                    sum -= 40503;
                }
                int slot = DecodeLock.count;
                output[slot] = pair[0];
                output[slot + 1] = pair[1];
                DecodeLock.count = slot + 2;
            }
        }
    }

    /**
     * Checks one provider. When Prode.isActive() is true, it calls getActivityClass; otherwise it
     * loads the class named by getAction through Class.forName.
     */
    public static boolean isAvailable(ProviderInterface adapter) {
        int step = callIndex + 63;
        callCounter = step % 128;
        try {
            if (Prode.isActive()) {
                adapter.getActivityClass();
            } else {
                Class.forName(adapter.getAction());
            }
        } catch (Throwable th) {
            return false;
        }
        step = callCounter + 33;
        callIndex = step % 128;
        if (step % 2 != 0) {
            return true;
        }
        try {
            Objects.requireNonNull(null);
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }
}
