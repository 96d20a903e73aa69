/*
 * Lets a string-keyed scripting layer reach into the imported ad SDK: it builds a map from decoded
 * names to handlers, provides static accessors that read values from SDK objects, reports the SDK
 * integration version, and resolves decoded class names to SDK classes. Every name used as a map
 * key or compared in resolveClass is produced at run time by one of two decoders, each of which
 * serializes its work on its own lock object. Nearly every method also advances the two shared
 * static counters, and the parity of the new counter value decides which branch runs next, so the
 * counters link the methods' behaviour across calls.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.qq.e.ads.ADActivity;
import com.qq.e.ads.DialogActivity;
import com.qq.e.ads.LandscapeADActivity;
import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.ads.PortraitADActivity;
import com.qq.e.ads.RewardvideoLandscapeADActivity;
import com.qq.e.ads.RewardvideoPortraitADActivity;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.adevent.ADEvent;
import com.qq.e.comm.adevent.ADListener;
import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.IGDTAdManager;
import com.qq.e.comm.managers.status.APPStatus;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.pi.ACTD;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Extends AdapterBase, passing the id straight to its constructor and overriding createHandlers,
 * getSdkVersion and resolveClass; the static accessors below are what the handlers call.
 */
public final class GdtCompatBridge extends AdapterBase {
    /**
     * Shared counter read and written by almost every method; it is stored as a sum taken modulo
     * 128, so with non-negative starting values it stays in 0..127.
     */
    public static int sequenceA;
    /**
     * Second shared counter, paired with sequenceA; methods add a constant to one counter, store
     * the remainder modulo 128 in the other, and then branch on whether that sum is even or odd.
     */
    public static int sequenceB = 1;
    /**
     * Source characters for decodeXor, which reads the entries from index offset up to offset +
     * length - 1, so each call needs that many entries to exist.
     */
    public static char[] keyTable = {};
    /**
     * Lookup grid for decodePairs, read as rows of seven entries, where entry row * 7 + column
     * holds the output for that cell.
     */
    public static char[] substitutionTable = {};

    /**
     * Passes the identifier through to AdapterBase unchanged and sets up no state of its own.
     */
    public GdtCompatBridge(String id) {
        super(id);
    }

    /**
     * Returns the reward ad type from the given RewardVideoAD. Example with sequenceA at 0: the
     * sum is 83, sequenceB becomes 83, and 83 is odd, so the selector is 63 and the SDK value is
     * returned.
     */
    public static int getRewardAdType(RewardVideoAD rewardVideoAD) {
        // The sum is built from sequenceA but stored into sequenceB, so the next method that reads
        // sequenceB sees the result of this call.
        int i = GdtCompatBridge.sequenceA + 83;
        sequenceB = i % 128;
        if ((i % 2 == 0 ? 67 : 63) == 63) {
            return rewardVideoAD.getRewardAdType();
        }
        rewardVideoAD.getRewardAdType();
        try {
            Objects.requireNonNull(null);
            throw null;
        } catch (Throwable e1) {
            throw e1;
        }
    }

    // Decodes a string pair by pair through a 7x7 substitution table.
    public static String decodePairs(byte offset, String encoded, int length) {
        // The input is copied to a char array once so that the loop can index characters directly;
        // the decoded output length is taken from the length parameter, not from this array.
        char[] source = encoded.toCharArray();
        String result;
        // The loop keeps its position and current characters in static fields of PairDecoderState,
        // so the lock stops two threads from overwriting each other's index and cells while they
        // decode.
        synchronized (PairDecoderState.lock) {
            char[] table = GdtCompatBridge.substitutionTable;
            char[] decoded = new char[length];
            // For an odd length the last character is decoded on its own by subtracting offset,
            // and length is reduced so that the pair loop covers only the even prefix. Example:
            // with length 5, position 4 becomes source[4] - offset and the pairs (0,1) and (2,3)
            // go through the grid.
            if (length % 2 != 0) {
                length--;
                decoded[length] = (char) (source[length] - offset);
            }
            // Lengths of 0 or 1 skip the pair loop, so the result contains only the single
            // offset-shifted character, or nothing at all.
            if (length > 1) {
                PairDecoderState.index = 0;
                while (true) {
                    int index = PairDecoderState.index;
                    if (index >= length) {
                        break;
                    }
                    PairDecoderState.first = source[index];
                    PairDecoderState.second = source[PairDecoderState.index + 1];
                    // A pair of identical characters cannot be placed as two distinct grid cells,
                    // so both characters are shifted back by offset and the table is not used.
                    if (PairDecoderState.first == PairDecoderState.second) {
                        decoded[PairDecoderState.index] = (char) (PairDecoderState.first - offset);
                        decoded[PairDecoderState.index + 1] = (char) (PairDecoderState.second - offset);
                    } else {
                        // Each character is split into a grid cell by dividing by 7 for the row
                        // and taking the remainder for the column. Example: character value 10
                        // gives row 1 and column 3.
                        PairDecoderState.firstRow = PairDecoderState.first / 7;
                        PairDecoderState.firstColumn = PairDecoderState.first % 7;
                        PairDecoderState.secondRow = PairDecoderState.second / 7;
                        PairDecoderState.secondColumn = PairDecoderState.second % 7;
                        // When both characters share a column, each row number is passed through
                        // arith.Modulo.shift with the arguments 7, 1 and 7 while the column stays
                        // fixed, and the output comes from the new cells.
                        if (PairDecoderState.firstColumn == PairDecoderState.secondColumn) {
                            PairDecoderState.firstRow = arith.Modulo.shift(PairDecoderState.firstRow, 7, 1, 7);
                            PairDecoderState.secondRow = arith.Modulo.shift(PairDecoderState.secondRow, 7, 1, 7);
                            int firstPosition = PairDecoderState.firstRow * 7 + PairDecoderState.firstColumn;
                            int secondPosition = PairDecoderState.secondRow * 7 + PairDecoderState.secondColumn;
                            int target = PairDecoderState.index;
                            decoded[target] = table[firstPosition];
                            decoded[target + 1] = table[secondPosition];
                        } else if (PairDecoderState.firstRow == PairDecoderState.secondRow) {
                            PairDecoderState.firstColumn = arith.Modulo.shift(PairDecoderState.firstColumn, 7, 1, 7);
                            PairDecoderState.secondColumn = arith.Modulo.shift(PairDecoderState.secondColumn, 7, 1, 7);
                            int firstPosition = PairDecoderState.firstRow * 7 + PairDecoderState.firstColumn;
                            int secondPosition = PairDecoderState.secondRow * 7 + PairDecoderState.secondColumn;
                            int target = PairDecoderState.index;
                            decoded[target] = table[firstPosition];
                            decoded[target + 1] = table[secondPosition];
                        } else {
                            // When the cells differ in both row and column, each character takes
                            // the other's column and keeps its own row. Example: 10 gives row 1,
                            // column 3 and 15 gives row 2, column 1, so the outputs are
                            // table[1*7+1] = table[8] and table[2*7+3] = table[17].
                            int firstPosition = PairDecoderState.firstRow * 7 + PairDecoderState.secondColumn;
                            int secondPosition = PairDecoderState.secondRow * 7 + PairDecoderState.firstColumn;
                            int target = PairDecoderState.index;
                            decoded[target] = table[firstPosition];
                            decoded[target + 1] = table[secondPosition];
                        }
                    }
                    // The loop advances by a whole pair each time, so it relies on length having
                    // been made even above; otherwise index + 1 would pass the end.
                    PairDecoderState.index += 2;
                }
            }
            // The String is built inside the synchronized block, while this call still owns the
            // shared state, and is returned after the lock is released.
            result = new String(decoded);
        }
        return result;
    }

    // Decodes a string by XOR with the key table.
    public static String decodeXor(int length, int offset, char key) {
        // XorDecoderState.index is static, so this lock keeps concurrent decodes from sharing a
        // position; the return inside the loop releases the lock.
        synchronized (XorDecoderState.lock) {
            char[] decoded = new char[length];
            XorDecoderState.index = 0;
            while (true) {
                int index = XorDecoderState.index;
                if (index >= length) {
                    return new String(decoded);
                }
                // Each output character is the table entry XORed with the index times a fixed long
                // and then with key; the long result is cut to its low 16 bits by the char cast.
                // Example: at index 0 the middle term is 0, so the character is keyTable[offset] ^
                // key.
                decoded[index] = (char) (int) (keyTable[offset + index] ^ index * -3902789548852809838L ^ key);
                index++;
                XorDecoderState.index = index;
            }
        }
    }

    /**
     * Returns the application id held by the APPStatus. Example with sequenceA at 0: the sum is
     * 25, which is odd, so the read branch runs; the next sum is 25 + 37 = 62, which is even, so
     * the selector is 49 and appId is returned.
     */
    public static String getAppId(APPStatus aPPStatus) {
        int i = sequenceA + 25;
        sequenceB = i % 128;
        if ((i % 2 == 0 ? 1 : 0) != 1) {
            String appId = aPPStatus.getAPPID();
            int i1 = sequenceB + 37;
            sequenceA = i1 % 128;
            if ((i1 % 2 != 0 ? 95 : 49) != 95) {
                return appId;
            }
            try {
                int i2 = 73 / 0;
                return appId;
            } catch (Throwable e1) {
                throw e1;
            }
        }
        aPPStatus.getAPPID();
        try {
            throw null;
        } catch (Throwable e1) {
            throw e1;
        }
    }

    /**
     * Returns the extra-info map of any LiteAbstractAD. The first sum only advances sequenceA, and
     * the second sum picks the branch: an even value selects 57 and returns the map.
     */
    public static Map<String, Object> getExtraInfo(LiteAbstractAD liteAbstractAD) {
        int i = sequenceB + 61;
        GdtCompatBridge.sequenceA = i % 128;
        int i1 = i % 2;
        // The raw Map from the SDK is returned under the Map<String, Object> type without any copy
        // or element check.
        Map extraInfo = liteAbstractAD.getExtraInfo();
        int i2 = sequenceB + 65;
        GdtCompatBridge.sequenceA = i2 % 128;
        if ((i2 % 2 != 0 ? 12 : 57) != 12) {
            return extraInfo;
        }
        try {
            Objects.requireNonNull(null);
            throw null;
        } catch (Throwable e1) {
            throw e1;
        }
    }

    /**
     * Fetches the SDK-wide ad manager from GDTAdSdk. It takes no argument, which is why its
     * handler ignores the call's argument list.
     */
    public static IGDTAdManager getAdManager() {
        int i = sequenceB + 79;
        sequenceA = i % 128;
        int i1 = i % 2;
        // The manager is obtained before the parity test, so the SDK call is made on every
        // invocation, whichever branch follows.
        IGDTAdManager gDTAdManger = GDTAdSdk.getGDTAdManger();
        int i2 = sequenceB + 75;
        sequenceA = i2 % 128;
        // An even second sum sets the selector to 1, and in that case the manager is returned.
        if ((i2 % 2 != 0 ? 0 : 1) == 1) {
            return gDTAdManger;
        }
        try {
            throw null;
        } catch (Throwable e1) {
            throw e1;
        }
    }

    /**
     * Returns the ext map of a UnifiedInterstitialAD; with an even second sum the selector is 75,
     * the inner block is skipped, and the map is returned directly.
     */
    public static Map getInterstitialExt(UnifiedInterstitialAD unifiedInterstitialAD) {
        int i = sequenceB + 47;
        sequenceA = i % 128;
        int i1 = i % 2;
        Map ext = unifiedInterstitialAD.getExt();
        int i2 = sequenceB + 67;
        sequenceA = i2 % 128;
        if ((i2 % 2 != 0 ? 63 : 75) != 75) {
            try {
                int i3 = 29 / 0;
                return ext;
            } catch (Throwable e1) {
                throw e1;
            }
        }
        return ext;
    }

    /**
     * Returns the reward ad's exts map. Both counter updates here only advance sequenceA, and no
     * branch depends on them, so this accessor returns the SDK map on every call.
     */
    public static Map<String, String> getRewardExts(RewardVideoAD rewardVideoAD) {
        int i = sequenceB + 59;
        sequenceA = i % 128;
        int i1 = i % 2;
        // The raw Map from getExts is returned under the Map<String, String> type without any
        // conversion.
        Map exts = rewardVideoAD.getExts();
        int i2 = sequenceB + 27;
        sequenceA = i2 % 128;
        int i3 = i2 % 2;
        return exts;
    }

    /**
     * Builds the name-to-handler table that AdapterBase consumers use to call into the SDK; each
     * handler unwraps its argument list, calls one static accessor, and returns the result as an
     * Object.
     */
    @Override
    public final Map<String, AdapterBase.Handler> createHandlers() {
        // A HashMap is used, so if two decoded keys came out equal, the later put would replace
        // the earlier handler.
        HashMap<String, AdapterBase.Handler> m = new HashMap<>();
        // Keys are decoded and then interned, so they are the same canonical String instances as
        // other interned copies of the same text.
        m.put(decodePairs((byte) (90 - (ViewConfiguration.getLongPressTimeout() >> 16)),
                "", 14 - View.resolveSizeAndState(0, 0, 0))
                .intern(), new AdapterBase.Handler() {
            @Override
            public final Object invoke(List<Object> args, CallContext context) {
                int i = GdtCompatBridge.sequenceA + 85;
                GdtCompatBridge.sequenceB = i % 128;
                int i1 = i % 2;
                // The handler ignores both args and context and returns the manager from
                // getAdManager.
                IGDTAdManager manager = GdtCompatBridge.getAdManager();
                int i2 = GdtCompatBridge.sequenceB + 101;
                GdtCompatBridge.sequenceA = i2 % 128;
                if ((i2 % 2 != 0 ? 28 : 55) == 55) {
                    return manager;
                }
                try {
                    throw null;
                } catch (Throwable e1) {
                    throw e1;
                }
            }
        });
        // The length and starting offset passed to decodeXor for this key are computed from
        // platform calls, and the key character is derived from the sign of the scroll friction.
        int i = TextUtils.getOffsetAfter("", 0) + 8;
        int i1 = ExpandableListView.getPackedPositionChild(0L) + 289;
        float scrollFriction = ViewConfiguration.getScrollFriction();
        m.put(decodeXor(i, i1, (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 27714)).intern(),
                new AdapterBase.Handler() {
            @Override
            public final Object invoke(List<Object> args, CallContext context) {
                // The first argument must be an APPStatus. An empty list throws
                // IndexOutOfBoundsException, and an argument of another type throws
                // ClassCastException.
                APPStatus aPPStatus = (APPStatus) args.get(0);
                int i = GdtCompatBridge.sequenceB + 55;
                GdtCompatBridge.sequenceA = i % 128;
                int i2 = i % 2;
                // The id is returned exactly as getAppId gives it, and the counter updates around
                // the call do not change the returned value.
                String appId = GdtCompatBridge.getAppId(aPPStatus);
                int i3 = GdtCompatBridge.sequenceB + 39;
                GdtCompatBridge.sequenceA = i3 % 128;
                int i4 = i3 % 2;
                return appId;
            }
        });
        // The key for the extra-info handler is decoded with an offset built from Color.alpha and
        // a length built from the touch slop.
        m.put(decodePairs((byte) (Color.alpha(0) + 49), "",
                (ViewConfiguration.getTouchSlop() >> 8) + 12).intern(), new AdapterBase.Handler() {
            @Override
            public final Object invoke(List<Object> args, CallContext context) {
                // The first argument must be a LiteAbstractAD, so every ad type that extends it
                // can be passed here.
                LiteAbstractAD liteAbstractAD = (LiteAbstractAD) args.get(0);
                int i = GdtCompatBridge.sequenceB + 9;
                GdtCompatBridge.sequenceA = i % 128;
                // The selector is fixed from the parity before the accessor call, and it is
                // checked only after the accessor has run.
                int i1 = i % 2 != 0 ? 88 : 89;
                Map<String, Object> extraInfo = GdtCompatBridge.getExtraInfo(liteAbstractAD);
                if (i1 == 88) {
                    try {
                        int i2 = 85 / 0;
                    } catch (Throwable e1) {
                        throw e1;
                    }
                }
                int i3 = GdtCompatBridge.sequenceA + 41;
                GdtCompatBridge.sequenceB = i3 % 128;
                int i4 = i3 % 2;
                return extraInfo;
            }
        });
        // The offset byte for this key comes from the high bits of the drawing-cache size, and the
        // length comes from the sign of a TypedValue conversion.
        byte offset = (byte) ((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 3);
        float complexToFloat = TypedValue.complexToFloat(0);
        m.put(decodePairs(offset, "",
                (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 15).intern(), new AdapterBase.Handler() {
            @Override
            public final Object invoke(List<Object> args, CallContext context) {
                // The first argument must be a RewardVideoAD; the same cast is repeated in the
                // exts handler below.
                RewardVideoAD rewardVideoAD = (RewardVideoAD) args.get(0);
                int i = GdtCompatBridge.sequenceB + 59;
                GdtCompatBridge.sequenceA = i % 128;
                if ((i % 2 != 0 ? 68 : 72) == 72) {
                    // The int from getRewardAdType is boxed to an Integer when this handler
                    // returns it as an Object.
                    int rewardAdType = GdtCompatBridge.getRewardAdType(rewardVideoAD);
                    int i3 = GdtCompatBridge.sequenceA + 111;
                    GdtCompatBridge.sequenceB = i3 % 128;
                    if ((i3 % 2 == 0 ? 31 : 30) == 30) {
                        return rewardAdType;
                    }
                    try {
                        Objects.requireNonNull(null);
                        throw null;
                    } catch (Throwable e1) {
                        throw e1;
                    }
                }
                GdtCompatBridge.getRewardAdType(rewardVideoAD);
                try {
                    throw null;
                } catch (Throwable e1) {
                    throw e1;
                }
            }
        });
        // The key for the reward-exts handler has its offset built from the key repeat delay and
        // its length from Color.red.
        m.put(decodePairs((byte) (86 - (ViewConfiguration.getKeyRepeatDelay() >> 16)),
                "", 15 - Color.red(0)).intern(),
                new AdapterBase.Handler() {
            @Override
            public final Object invoke(List<Object> args, CallContext context) {
                // The RewardVideoAD is unwrapped the same way as in the reward-type handler, and
                // the map from getRewardExts is returned unchanged.
                RewardVideoAD rewardVideoAD = (RewardVideoAD) args.get(0);
                int i = GdtCompatBridge.sequenceB + 11;
                GdtCompatBridge.sequenceA = i % 128;
                int i2 = i % 2;
                Map<String, String> rewardExts = GdtCompatBridge.getRewardExts(rewardVideoAD);
                int i3 = GdtCompatBridge.sequenceA + 19;
                GdtCompatBridge.sequenceB = i3 % 128;
                int i4 = i3 % 2;
                return rewardExts;
            }
        });
        // The length, table offset and key character for this decodeXor call come from KeyEvent,
        // Color and ExpandableListView helpers.
        int i2 = 18 - (KeyEvent.getMaxKeyCode() >> 16);
        int red = 296 - Color.red(0);
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        m.put(decodeXor(i2, red, (char) (55020 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)))
                .intern(), new AdapterBase.Handler() {
            @Override
            public final Object invoke(List<Object> args, CallContext context) {
                // The first argument must be a UnifiedInterstitialAD; when the sum is even the
                // selector is 59 and the ext map is returned.
                UnifiedInterstitialAD unifiedInterstitialAD = (UnifiedInterstitialAD) args.get(0);
                int i = GdtCompatBridge.sequenceB + 17;
                GdtCompatBridge.sequenceA = i % 128;
                if ((i % 2 != 0 ? 49 : 59) != 49) {
                    return GdtCompatBridge.getInterstitialExt(unifiedInterstitialAD);
                }
                GdtCompatBridge.getInterstitialExt(unifiedInterstitialAD);
                try {
                    Objects.requireNonNull(null);
                    throw null;
                } catch (Throwable e1) {
                    throw e1;
                }
            }
        });
        // A final parity test on sequenceB + 77 decides the outcome of the builder, and an even
        // sum returns the completed map.
        int i4 = sequenceB + 77;
        GdtCompatBridge.sequenceA = i4 % 128;
        if ((i4 % 2 != 0 ? 81 : 19) != 81) {
            return m;
        }
        try {
            throw null;
        } catch (Throwable e1) {
            throw e1;
        }
    }

    /**
     * Reports the version string read from SDKStatus.getIntegrationSDKVersion.
     */
    @Override
    public final String getSdkVersion() {
        int i = sequenceB + 87;
        sequenceA = i % 128;
        int i1 = i % 2;
        // The SDK is queried before the parity test, and when the second sum is odd the string is
        // returned unchanged.
        String integrationSDKVersion = SDKStatus.getIntegrationSDKVersion();
        int i2 = sequenceA + 95;
        sequenceB = i2 % 128;
        if ((i2 % 2 == 0 ? 0 : 1) != 0) {
            return integrationSDKVersion;
        }
        try {
            int i3 = 68 / 0;
            return integrationSDKVersion;
        } catch (Throwable e1) {
            throw e1;
        }
    }

    // Maps a decoded class name to the matching GDT SDK class.
    @Override
    public final Class resolveClass(String className) {
        // The counter update here only advances sequenceB and does not affect which class is
        // found; the lookup depends only on className.
        int i = GdtCompatBridge.sequenceA + 81;
        sequenceB = i % 128;
        int i1 = i % 2;
        // The hash code picks the candidate case, and the equals test against the decoded name
        // then confirms it, so a different name that shares the hash still falls through to -1. A
        // null className throws NullPointerException here.
        int hashCode = className.hashCode();
        // i2 stays 0 and serves only as the false value in several ternaries below.
        int i2 = 0;
        int i3;
        // The first switch turns the name into an index: each case either confirms its one
        // expected name and sets that case's index or sets -1, and names with unknown hashes take
        // the default.
        switch (hashCode) {
            case -1950656211:
                {
                    // The decode arguments are rebuilt from platform calls on every lookup, so
                    // each comparison runs a decoder and takes its lock.
                    byte offset = (byte) (View.resolveSizeAndState(0, 0, 0) + 52);
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    if ((className.equals(decodePairs(offset,
                            "",
                            (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 18).intern()) ? 0 : 1) != 0) {
                        i3 = -1;
                        break;
                    }
                    int i4 = sequenceB + 15;
                    GdtCompatBridge.sequenceA = i4 % 128;
                    int i5 = i4 % 2;
                    i3 = 5;
                    break;
                }
            case -1537668511:
                {
                    int i4 = TextUtils.getTrimmedLength("") + 21;
                    float minVolume = AudioTrack.getMinVolume();
                    if (className.equals(decodeXor(i4, 208 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                            (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16)).intern())) {
                        int i5 = GdtCompatBridge.sequenceA + 23;
                        sequenceB = i5 % 128;
                        int i6 = i5 % 2;
                        i3 = 13;
                        break;
                    }
                    i3 = -1;
                    break;
                }
            case -1192770783:
                if (className.equals(decodePairs((byte) (Color.rgb(0, 0, 0) + 16777332),
                        "",
                        Color.green(0) + 30).intern())) {
                    i3 = 9;
                    break;
                }
                i3 = -1;
                break;
            case -1125491209:
                if (className.equals(decodePairs((byte) (68 - (android.os.Process.myPid() >> 22)),
                        "", TextUtils.indexOf("", '0', 0) + 11).intern())) {
                    int i4 = GdtCompatBridge.sequenceA + 87;
                    sequenceB = i4 % 128;
                    int i5 = i4 % 2;
                    i3 = 25;
                    break;
                }
                i3 = -1;
                break;
            case -1040623465:
                {
                    byte offset = (byte) (ExpandableListView.getPackedPositionType(0L) + 26);
                    float minVolume = AudioTrack.getMinVolume();
                    if ((className.equals(decodePairs(offset, "",
                            14 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1)).intern()) ? 1 : i2) != 1) {
                        i3 = -1;
                        break;
                    }
                    i3 = 3;
                    break;
                }
            case -839956733:
                if (className.equals(decodePairs((byte) ((ViewConfiguration.getLongPressTimeout() >> 16) + 14),
                        "",
                        17 - Color.blue(0)).intern())) {
                    i3 = 18;
                    break;
                }
                i3 = -1;
                break;
            case -570955421:
                if (className.equals(decodeXor(21 - (ViewConfiguration.getDoubleTapTimeout() >> 16),
                        ExpandableListView.getPackedPositionType(0L) + 229, (char) (-16777216 - Color.rgb(0, 0, 0)))
                        .intern())) {
                    i3 = 16;
                    break;
                }
                i3 = -1;
                break;
            case -427681737:
                {
                    int i4 = 7 - Drawable.resolveOpacity(0, 0);
                    int i5 = 250 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
                    float minVolume = AudioTrack.getMinVolume();
                    if (className.equals(decodeXor(i4, i5, (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1)).intern())) {
                        i3 = 20;
                        break;
                    }
                    i3 = -1;
                    break;
                }
            case -358530385:
                if ((className.equals(decodePairs((byte) (40 - (ViewConfiguration.getTouchSlop() >> 8)),
                        "", MotionEvent.axisFromString("") + 13).intern())
                        ? 1 : i2) != 1) {
                    i3 = -1;
                    break;
                }
                i3 = 17;
                break;
            case -311779863:
                {
                    if ((className.equals(decodeXor(43 - (KeyEvent.getMaxKeyCode() >> 16),
                            94 - (ViewConfiguration.getScrollBarSize() >> 8),
                            (char) (-1 - TextUtils.indexOf("", '0', 0))).intern()) ? 1 : i2) != 1) {
                        i3 = -1;
                        break;
                    }
                    int i4 = sequenceB + 55;
                    GdtCompatBridge.sequenceA = i4 % 128;
                    int i5 = i4 % 2;
                    i3 = 10;
                    break;
                }
            case -301299368:
                {
                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    int i4 = (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 16;
                    int i5 = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 257;
                    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                    if (className.equals(decodeXor(i4, i5,
                            (char) (7175 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1)))
                            .intern())) {
                        int i6 = sequenceB + 1;
                        GdtCompatBridge.sequenceA = i6 % 128;
                        int i7 = i6 % 2;
                        i3 = 22;
                        break;
                    }
                    i3 = -1;
                    break;
                }
            case -287046183:
                if (className.equals(decodeXor(29 - View.combineMeasuredStates(0, 0),
                        137 - (ViewConfiguration.getWindowTouchSlop() >> 8),
                        (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 1)).intern())) {
                    int i4 = sequenceB + 93;
                    GdtCompatBridge.sequenceA = i4 % 128;
                    // Both parity outcomes set index 11, so only the counter update differs
                    // between them.
                    if ((i4 % 2 != 0 ? 1 : i2) != 1) {
                        i3 = 11;
                        break;
                    }
                    i3 = 11;
                    break;
                }
                i3 = -1;
                break;
            case -207731435:
                if (className.equals(decodeXor(TextUtils.indexOf("", '0', 0) + 32, View.resolveSizeAndState(0, 0, 0) + 63,
                        (char) (26310 - KeyEvent.getDeadChar(0, 0))).intern())) {
                    int i4 = GdtCompatBridge.sequenceA + 93;
                    sequenceB = i4 % 128;
                    int i5 = i4 % 2;
                    i3 = 8;
                    break;
                }
                i3 = -1;
                break;
            case 2003474:
                if ((className.equals(decodePairs((byte) ((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 74), "",
                        (ViewConfiguration.getPressedStateDuration() >> 16) + 4).intern()) ? 42 : 57) != 42) {
                    i3 = -1;
                    break;
                }
                i3 = 23;
                break;
            case 167349330:
                {
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    if ((className.equals(decodeXor((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 9,
                            7 - MotionEvent.axisFromString(""),
                            (char) ((ViewConfiguration.getKeyRepeatDelay() >> 16) + 27786)).intern()) ? 78 : 30) != 30) {
                        i3 = 1;
                        break;
                    }
                    i3 = -1;
                    break;
                }
            case 555831221:
                if (className.equals(decodePairs((byte) (View.combineMeasuredStates(0, 0) + 23),
                        "",
                        View.combineMeasuredStates(0, 0) + 23).intern())) {
                    i3 = 19;
                    break;
                }
                i3 = -1;
                break;
            case 796884557:
                if (className.equals(decodeXor(Color.alpha(0) + 18, (ViewConfiguration.getScrollBarSize() >> 8) + 45,
                        (char) View.MeasureSpec.getMode(0)).intern())) {
                    i3 = 7;
                    break;
                }
                i3 = -1;
                break;
            case 814717722:
                if ((className.equals(decodePairs((byte) (TextUtils.lastIndexOf("", '0', 0) + 62),
                        "",
                        (ViewConfiguration.getFadingEdgeLength() >> 16) + 23).intern()) ? 88 : 6) != 6) {
                    i3 = 2;
                    break;
                }
                i3 = -1;
                break;
            case 937653587:
                {
                    byte offset = (byte) (106 - ImageFormat.getBitsPerPixel(0));
                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                    if (className.equals(decodePairs(offset, "",
                            (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 9).intern())) {
                        i3 = 21;
                        break;
                    }
                    i3 = -1;
                    break;
                }
            case 1265986405:
                {
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    float length = PointF.length(0.0F, 0.0F);
                    if ((className.equals(decodePairs((byte) (46 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1)),
                            "",
                            (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 32).intern()) ? 1 : 0) != 0) {
                        i3 = 6;
                        break;
                    }
                    i3 = -1;
                    break;
                }
            case 1305853839:
                if (className.equals(decodePairs((byte) (120 - View.resolveSize(0, 0)),
                        "", MotionEvent.axisFromString("") + 14)
                        .intern())) {
                    i3 = 15;
                    break;
                }
                i3 = -1;
                break;
            case 1336889139:
                if (className.equals(decodeXor(14 - View.resolveSizeAndState(0, 0, 0),
                        274 - (ViewConfiguration.getScrollBarSize() >> 8),
                        (char) (android.os.Process.getThreadPriority(0) + 20 >> 6)).intern())) {
                    i3 = 24;
                    break;
                }
                i3 = -1;
                break;
            case 1773421109:
                if ((className.equals(decodePairs((byte) (View.getDefaultSize(0, 0) + 31),
                        "",
                        29 - View.combineMeasuredStates(0, 0)).intern()) ? 56 : 9) != 9) {
                    i3 = 14;
                    break;
                }
                i3 = -1;
                break;
            case 1874129984:
                {
                    int i4 = 8 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
                    int i5 = ViewConfiguration.getKeyRepeatDelay() >> 16;
                    long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                    if (className.equals(decodeXor(i4, i5,
                            (char) (-1 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)))
                            .intern())) {
                        i3 = 0;
                        break;
                    }
                    i3 = -1;
                    break;
                }
            case 1958130193:
                if (className.equals(decodeXor(42 - TextUtils.getOffsetAfter("", 0),
                        (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 166,
                        (char) ((ViewConfiguration.getWindowTouchSlop() >> 8) + 56061)).intern())) {
                    i3 = 12;
                    break;
                }
                i3 = -1;
                break;
            case 2111488863:
                {
                    int i4 = 26 - TextUtils.indexOf("", '0');
                    int i5 = AndroidCharacter.getMirror('0') - 30;
                    float length = PointF.length(0.0F, 0.0F);
                    if (className.equals(decodeXor(i4, i5, (char) (37209 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1))).intern())) {
                        int i6 = GdtCompatBridge.sequenceA + 77;
                        sequenceB = i6 % 128;
                        // Both outcomes set index 4 here as well, so the result does not depend on
                        // the counter's parity.
                        if (i6 % 2 == 0) {
                            i3 = 4;
                            break;
                        }
                        i3 = 4;
                        break;
                    }
                    i3 = -1;
                    break;
                }
            // A hash that matches none of the cases above maps to -1, which the second switch
            // sends to its default.
            default:
                i3 = -1;
                break;
        }
        // The second switch maps each index to a class. Several pairs share one class, such as 1
        // and 2 for ADActivity, so two different names can resolve to the same class.
        switch (i3) {
            // Index 0 is the only one that resolves to the SDK entry class GDTAdSdk.
            case 0:
                return GDTAdSdk.class;
            case 1:
            case 2:
                return ADActivity.class;
            case 3:
            case 4:
                return DialogActivity.class;
            case 5:
            case 6:
                return LandscapeADActivity.class;
            case 7:
            case 8:
                return PortraitADActivity.class;
            case 9:
            case 10:
                return RewardvideoLandscapeADActivity.class;
            case 11:
            case 12:
                return RewardvideoPortraitADActivity.class;
            // Indices 13 to 25 each map to their own single class, covering the interstitial,
            // reward, banner, event, status and listener types.
            case 13:
                return UnifiedInterstitialAD.class;
            case 14:
                return UnifiedInterstitialADListener.class;
            case 15:
                return RewardVideoAD.class;
            case 16:
                return RewardVideoADListener.class;
            case 17:
                return LoadAdParams.class;
            case 18:
                return UnifiedBannerView.class;
            case 19:
                return UnifiedBannerADListener.class;
            case 20:
                return ADEvent.class;
            case 21:
                return APPStatus.class;
            case 22:
                // The nested ADListenerAdapter type of RewardVideoAD is returned as its own class
                // object.
                return RewardVideoAD.ADListenerAdapter.class;
            case 23:
                return ACTD.class;
            case 24:
                return LiteAbstractAD.class;
            case 25:
                return ADListener.class;
            default:
                {
                    // An unmatched name lands here, and when sequenceB + 107 is even the lookup
                    // returns null, so callers must handle a null class.
                    int i4 = sequenceB + 107;
                    GdtCompatBridge.sequenceA = i4 % 128;
                    if (i4 % 2 == 0) {
                        return null;
                    }
                    try {
                        Objects.requireNonNull(null);
                        throw null;
                    } catch (Throwable e1) {
                        throw e1;
                    }
                }
        }
    }
}
