/*
 * Lets the expression layer reach a fixed set of Yahoo Ads SDK (com.yahoo.ads) objects through the
 * AdapterBase contract: handlers() builds a map from run-time decoded string keys to Handler2
 * callbacks, findClass() turns a class-name string into an SDK Class, and getVersion() reports the
 * SDK version. Each handler takes its typed arguments from the list it receives and forwards to
 * one of the public static accessors below, each of which calls one SDK getter or setter.
 * decodeString rebuilds key text from stringTable, which the static initializer fills before any
 * static method can run. Nearly every method also advances the shared static counters
 * sequenceIndex and sequenceBase, and in many of them the parity of a stepped value decides
 * whether the call returns its result or ends by throwing.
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
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.yahoo.ads.AdContent;
import com.yahoo.ads.AdSession;
import com.yahoo.ads.CreativeInfo;
import com.yahoo.ads.DataStore;
import com.yahoo.ads.SDKInfo;
import com.yahoo.ads.Waterfall;
import com.yahoo.ads.WaterfallResult;
import com.yahoo.ads.YASAds;
import com.yahoo.ads.inlineplacement.InlineAdAdapter;
import com.yahoo.ads.inlineplacement.InlineAdView;
import com.yahoo.ads.interstitialplacement.InterstitialAd;
import com.yahoo.ads.interstitialplacement.InterstitialAdAdapter;
import com.yahoo.ads.interstitialvastadapter.InterstitialVASTAdapter;
import com.yahoo.ads.interstitialvastadapter.VASTActivity;
import com.yahoo.ads.interstitialwebadapter.InterstitialWebAdapter;
import com.yahoo.ads.interstitialwebadapter.WebViewActivity;
import com.yahoo.ads.support.YASActivity;
import com.yahoo.ads.support.YASPlacement;
import com.yahoo.ads.vastcontroller.VASTController;
import com.yahoo.ads.vastcontroller.VASTVideoView;
import com.yahoo.ads.webcontroller.WebController;
import com.yahoo.ads.webview.MRAIDExpandedActivity;
import com.yahoo.ads.webview.YASAdsMRAIDWebView;
import com.yahoo.ads.webview.YASAdsWebView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Final subclass whose bridging state is all static, so every instance shares the same counters
 * and decoded table; the constructor only forwards its string to AdapterBase.
 */
public final class YahooAdsBridge extends AdapterBase {
    /**
     * First of two shared step counters. A method reads one counter, adds a fixed constant, and
     * stores the sum modulo 128 into one of the pair, so once written both stay within 0..127.
     * Because 128 is even, the stored value keeps the parity of the sum, and that low bit is what
     * the branches below test.
     */
    public static int sequenceIndex;
    /**
     * Source characters for decodeString, read at offset plus position, so every offset and length
     * pair passed there must stay inside the 1004 slots filled by the static initializer.
     */
    public static char[] stringTable;
    /**
     * Mixed into each decoded character after being multiplied by that character's position, so at
     * position 0 it drops out and only the per-call key applies.
     */
    public static long stringKey;
    /**
     * Second step counter, starting at 1 while sequenceIndex starts at 0, so several accessors
     * that need an odd sequenceBase succeed on their first call; see sequenceIndex for how the
     * pair advances.
     */
    public static int sequenceBase = 1;

    // Encoded character table used by decodeString.
    static {
        // Sized to the 1004 characters requested from the decoder below, which is also the upper
        // bound for any decodeString slice.
        char[] table = new char[1004];
        // StringCodec.Decoder fills the table from position 0 using the ISO-8859-1 charset name;
        // running it in the static initializer means it completes before handlers(), findClass()
        // or any other static method can read stringTable.
        StringCodec.Decoder.decode("",
                "ISO-8859-1", table, 0, 1004);
        // Assigned only after the decoder returns, so the field never refers to the array before
        // it is filled.
        stringTable = table;
        // Changing this value changes every string decodeString produces, including the map keys
        // built in handlers().
        stringKey = 3793410639824944368L;
    }

    /**
     * Forwards the identifier to AdapterBase unchanged; this class adds no per-instance fields.
     */
    public YahooAdsBridge(String adsBridge) {
        super(adsBridge);
    }

    // Registers one handler per encoded key, each forwarding to a Yahoo Ads SDK accessor.
    @Override
    public final Map<String, AdapterBase.Handler2> handlers() {
        // A new map is built on every call, so callers get their own map and changes to it do not
        // affect later calls.
        HashMap<String, AdapterBase.Handler2> hashMap = new HashMap<>();
        // Each key is decodeString(length, offset, key) over a slice of stringTable, with
        // arguments built from platform calls on fixed inputs; for example TextUtils.indexOf on an
        // empty string returns -1, so the length here is 9. intern() makes equal keys share one
        // String instance, and if two decoded keys were equal the later put would replace the
        // earlier handler.
        hashMap.put(decodeString(TextUtils.indexOf("", '0', 0, 0) + 10, 749 - (android.os.Process.myPid() >> 22),
                (char) (33360 - TextUtils.indexOf("", '0', 0))).intern(), new AdapterBase.Handler2() {
            // Ignores its argument list and returns the site id obtained through currentSiteId().
            @Override
            public final Object execute(List<Object> list, CallContext callContext) {
                // The steps here advance shared state but test nothing, so this handler's outcome
                // rests entirely on currentSiteId().
                int next = YahooAdsBridge.sequenceIndex + 41;
                YahooAdsBridge.sequenceBase = next % 128;
                int parity = next % 2;
                String siteId = YahooAdsBridge.currentSiteId();
                int after = YahooAdsBridge.sequenceIndex + 87;
                YahooAdsBridge.sequenceBase = after % 128;
                int afterParity = after % 2;
                return siteId;
            }
        });
        hashMap.put(decodeString(View.combineMeasuredStates(0, 0) + 10, (android.os.Process.myTid() >> 22) + 758,
                (char) (ImageFormat.getBitsPerPixel(0) + 47264)).intern(), new AdapterBase.Handler2() {
            @Override
            public final Object execute(List<Object> list, CallContext callContext) {
                // When next is even the SDKInfo from sdkInfo() is returned; when it is odd
                // sdkInfo() is still called, and then requireNonNull(null) throws a
                // NullPointerException.
                int next = YahooAdsBridge.sequenceBase + 31;
                YahooAdsBridge.sequenceIndex = next % 128;
                if ((next % 2 != 0 ? 98 : 16) == 16) {
                    return YahooAdsBridge.sdkInfo();
                }
                YahooAdsBridge.sdkInfo();
                try {
                    Objects.requireNonNull(null);
                    throw null;
                } catch (Throwable throwable) {
                    throw throwable;
                }
            }
        });
        hashMap.put(decodeString((ViewConfiguration.getTouchSlop() >> 8) + 26, 768 - TextUtils.indexOf("", ""),
                (char) View.MeasureSpec.getMode(0)).intern(), new AdapterBase.Handler2() {
            @Override
            public final Object execute(List<Object> list, CallContext callContext) {
                // The InterstitialAd must be at index 0; an empty list fails with
                // IndexOutOfBoundsException and another type with ClassCastException, before any
                // counter moves.
                InterstitialAd interstitialAd = (InterstitialAd) list.get(0);
                // next is sequenceIndex + 49; when it is even the id is read and the division by
                // zero below throws ArithmeticException, so the id comes back only when
                // sequenceIndex was even on entry (even + 49 is odd).
                int next = YahooAdsBridge.sequenceIndex + 49;
                YahooAdsBridge.sequenceBase = next % 128;
                int even = next % 2 == 0 ? 1 : 0;
                String interstitialPlacementId = YahooAdsBridge.interstitialPlacementId(interstitialAd);
                if (even == 1) {
                    try {
                        int trap = 25 / 0;
                    } catch (Throwable throwable) {
                        throw throwable;
                    }
                }
                int after = YahooAdsBridge.sequenceIndex + 57;
                YahooAdsBridge.sequenceBase = after % 128;
                int afterParity = after % 2;
                return interstitialPlacementId;
            }
        });
        hashMap.put(decodeString(23 - TextUtils.lastIndexOf("", '0', 0), 794 - ExpandableListView.getPackedPositionGroup(0L),
                (char) (50504 - (ViewConfiguration.getScrollBarSize() >> 8))).intern(), new AdapterBase.Handler2() {
            @Override
            public final Object execute(List<Object> list, CallContext callContext) {
                // Returns the AdSession of the InterstitialAd at index 0 through
                // interstitialAdSession().
                InterstitialAd interstitialAd = (InterstitialAd) list.get(0);
                // The session is returned when sequenceBase + 9 is even, that is when sequenceBase
                // was odd on entry; otherwise interstitialAdSession() is called and throw null
                // raises a NullPointerException.
                int next = YahooAdsBridge.sequenceBase + 9;
                YahooAdsBridge.sequenceIndex = next % 128;
                if ((next % 2 != 0 ? 1 : 0) == 0) {
                    return YahooAdsBridge.interstitialAdSession(interstitialAd);
                }
                YahooAdsBridge.interstitialAdSession(interstitialAd);
                try {
                    throw null;
                } catch (Throwable throwable) {
                    throw throwable;
                }
            }
        });
        hashMap.put(decodeString(KeyEvent.getDeadChar(0, 0) + 20, 818 - TextUtils.indexOf("", "", 0),
                (char) View.MeasureSpec.getMode(0)).intern(), new AdapterBase.Handler2() {
            @Override
            public final Object execute(List<Object> list, CallContext callContext) {
                // Returns the placement id of the InlineAdView at index 0 through
                // inlinePlacementId().
                InlineAdView inlineAdView = (InlineAdView) list.get(0);
                // Two parity tests guard the result: an even next throws right after the id is
                // read, and an odd after throws before the return, so the id comes back only when
                // next is odd and after is even.
                int next = YahooAdsBridge.sequenceIndex + 49;
                YahooAdsBridge.sequenceBase = next % 128;
                int even = next % 2 == 0 ? 1 : 0;
                String inlinePlacementId = YahooAdsBridge.inlinePlacementId(inlineAdView);
                if (even == 1) {
                    try {
                        int trap = 99 / 0;
                    } catch (Throwable throwable) {
                        throw throwable;
                    }
                }
                // inlinePlacementId() rewrote sequenceIndex but not sequenceBase, so after comes
                // from the value set above. Trace from sequenceIndex 0: next is 49, odd, so
                // sequenceBase becomes 49; inlinePlacementId computes 49 + 33 = 82, even, returns
                // and stores 82; after is 49 + 37 = 86, even, so the id is returned.
                int after = YahooAdsBridge.sequenceBase + 37;
                YahooAdsBridge.sequenceIndex = after % 128;
                if ((after % 2 != 0 ? 79 : 78) == 79) {
                    try {
                        int trap = 43 / 0;
                    } catch (Throwable throwable) {
                        throw throwable;
                    }
                }
                return inlinePlacementId;
            }
        });
        hashMap.put(decodeString(18 - (ViewConfiguration.getDoubleTapTimeout() >> 16), 886 - AndroidCharacter.getMirror('0'),
                (char) View.getDefaultSize(0, 0)).intern(), new AdapterBase.Handler2() {
            @Override
            public final Object execute(List<Object> list, CallContext callContext) {
                // Returns the AdSession of the InlineAdView at index 0 through inlineAdSession().
                InlineAdView inlineAdView = (InlineAdView) list.get(0);
                int next = YahooAdsBridge.sequenceBase + 79;
                YahooAdsBridge.sequenceIndex = next % 128;
                int parity = next % 2;
                AdSession adSession = YahooAdsBridge.inlineAdSession(inlineAdView);
                // inlineAdSession() has just rewritten sequenceIndex, and on its returning path
                // sequenceBase too, so after depends on that call's steps; a session is returned
                // only when after is odd, and an even after ends with ArithmeticException.
                int after = YahooAdsBridge.sequenceIndex + 47;
                YahooAdsBridge.sequenceBase = after % 128;
                if ((after % 2 == 0 ? 59 : 63) == 59) {
                    try {
                        int trap = 30 / 0;
                    } catch (Throwable throwable) {
                        throw throwable;
                    }
                }
                return adSession;
            }
        });
        // uptimeMillis is read once and only its sign feeds the length argument of the next key.
        long uptimeMillis = SystemClock.uptimeMillis();
        hashMap.put(decodeString(16 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1), View.MeasureSpec.getSize(0) + 856,
                (char) (Color.rgb(0, 0, 0) + 16816122)).intern(), new AdapterBase.Handler2() {
            @Override
            public final Object execute(List<Object> list, CallContext callContext) {
                // Returns the CreativeInfo of the YASPlacement at index 0; the steps around the
                // call test nothing, so the outcome rests on placementCreativeInfo() alone.
                YASPlacement yasPlacement = (YASPlacement) list.get(0);
                int next = YahooAdsBridge.sequenceBase + 87;
                YahooAdsBridge.sequenceIndex = next % 128;
                int parity = next % 2;
                CreativeInfo creativeInfo = YahooAdsBridge.placementCreativeInfo(yasPlacement);
                int after = YahooAdsBridge.sequenceIndex + 37;
                YahooAdsBridge.sequenceBase = after % 128;
                int afterParity = after % 2;
                return creativeInfo;
            }
        });
        hashMap.put(decodeString(Color.green(0) + 13, 871 - (ViewConfiguration.getJumpTapTimeout() >> 16),
                (char) (TextUtils.getOffsetBefore("", 0) + 13835)).intern(), new AdapterBase.Handler2() {
            @Override
            public final Object execute(List<Object> list, CallContext callContext) {
                // Returns the creative id of the CreativeInfo at index 0 through creativeIdOf().
                CreativeInfo creativeInfo = (CreativeInfo) list.get(0);
                int next = YahooAdsBridge.sequenceIndex + 39;
                YahooAdsBridge.sequenceBase = next % 128;
                int parity = next % 2;
                String creativeId = YahooAdsBridge.creativeIdOf(creativeInfo);
                int after = YahooAdsBridge.sequenceBase + 1;
                YahooAdsBridge.sequenceIndex = after % 128;
                if ((after % 2 != 0 ? 49 : 85) != 85) {
                    try {
                        int trap = 68 / 0;
                    } catch (Throwable throwable) {
                        throw throwable;
                    }
                }
                return creativeId;
            }
        });
        // The length, offset and key for the next key are worked out first; PointF.length(0, 0) is
        // 0, so its sign gives a key of 0.
        int demandLength = TextUtils.indexOf("", '0', 0) + 16;
        int demandOffset = 884 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
        float pointLength = PointF.length(0.0F, 0.0F);
        hashMap.put(decodeString(demandLength, demandOffset, (char) (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1)).intern(), new AdapterBase.Handler2() {
            @Override
            public final Object execute(List<Object> list, CallContext callContext) {
                // Returns the demand source of the CreativeInfo at index 0 through demandSource().
                CreativeInfo creativeInfo = (CreativeInfo) list.get(0);
                // Nested parity tests: an odd next calls demandSource() and then throws; an even
                // next calls it, steps again, and returns only when after is even, throwing when
                // it is odd.
                int next = YahooAdsBridge.sequenceBase + 61;
                YahooAdsBridge.sequenceIndex = next % 128;
                if ((next % 2 != 0 ? 31 : 11) == 11) {
                    String demandSource = YahooAdsBridge.demandSource(creativeInfo);
                    // demandSource() has just overwritten sequenceBase with sequenceIndex + 37
                    // modulo 128, so after is built from that new value, not from the one this
                    // handler started with.
                    int after = YahooAdsBridge.sequenceBase + 71;
                    YahooAdsBridge.sequenceIndex = after % 128;
                    if ((after % 2 != 0 ? 1 : 0) == 1) {
                        try {
                            int trap = 69 / 0;
                        } catch (Throwable throwable) {
                            throw throwable;
                        }
                    }
                    return demandSource;
                }
                YahooAdsBridge.demandSource(creativeInfo);
                try {
                    throw null;
                } catch (Throwable throwable) {
                    throw throwable;
                }
            }
        });
        // Drawable.resolveOpacity(0, 0) feeds the length and the sign of AudioTrack.getMaxVolume()
        // adjusts the offset of the next key.
        int webContentLength = Drawable.resolveOpacity(0, 0) + 31;
        float maxVolume = AudioTrack.getMaxVolume();
        hashMap.put(decodeString(webContentLength, 900 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                (char) (10673 - TextUtils.indexOf("", "", 0, 0))).intern(), new AdapterBase.Handler2() {
            @Override
            public final Object execute(List<Object> list, CallContext callContext) {
                // Returns the AdContent held by the InterstitialWebAdapter at index 0 through
                // webAdContent().
                InterstitialWebAdapter interstitialWebAdapter = (InterstitialWebAdapter) list.get(0);
                int next = YahooAdsBridge.sequenceBase + 87;
                YahooAdsBridge.sequenceIndex = next % 128;
                int parity = next % 2;
                AdContent adContent = YahooAdsBridge.webAdContent(interstitialWebAdapter);
                // webAdContent() overwrote sequenceBase, so after uses that value; the content is
                // returned when after is even, and an odd after ends with ArithmeticException.
                int after = YahooAdsBridge.sequenceBase + 99;
                YahooAdsBridge.sequenceIndex = after % 128;
                if ((after % 2 != 0 ? 10 : 20) == 10) {
                    try {
                        int trap = 62 / 0;
                    } catch (Throwable throwable) {
                        throw throwable;
                    }
                }
                return adContent;
            }
        });
        // View.MeasureSpec.makeMeasureSpec(0, 0) is 0, so the length is 28;
        // TypedValue.complexToFraction(0, 0, 0) is also 0, so its sign gives a key of 0.
        int vastContentLength = 28 - View.MeasureSpec.makeMeasureSpec(0, 0);
        float vastMaxVolume = AudioTrack.getMaxVolume();
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        hashMap.put(decodeString(vastContentLength, 931 - (vastMaxVolume > 0.0F ? 1 : vastMaxVolume == 0.0F ? 0 : -1),
                (char) (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1)).intern(), new AdapterBase.Handler2() {
            @Override
            public final Object execute(List<Object> list, CallContext callContext) {
                // Returns the AdContent of the InterstitialVASTAdapter at index 0 when
                // sequenceBase + 61 is even; otherwise vastAdContent() is still called and
                // requireNonNull(null) throws.
                InterstitialVASTAdapter interstitialVASTAdapter = (InterstitialVASTAdapter) list.get(0);
                int next = YahooAdsBridge.sequenceBase + 61;
                YahooAdsBridge.sequenceIndex = next % 128;
                if ((next % 2 != 0 ? 1 : 0) == 0) {
                    return YahooAdsBridge.vastAdContent(interstitialVASTAdapter);
                }
                YahooAdsBridge.vastAdContent(interstitialVASTAdapter);
                try {
                    Objects.requireNonNull(null);
                    throw null;
                } catch (Throwable throwable) {
                    throw throwable;
                }
            }
        });
        int contentTextLength = 10 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
        float minVolume = AudioTrack.getMinVolume();
        hashMap.put(decodeString(contentTextLength, 958 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                (char) (18562 - (ViewConfiguration.getScrollBarFadeDuration() >> 16))).intern(), new AdapterBase.Handler2() {
            @Override
            public final Object execute(List<Object> list, CallContext callContext) {
                // Returns the content string of the AdContent at index 0. next is sequenceIndex +
                // 25, and an even next throws after the read, so the string comes back only when
                // sequenceIndex was even on entry.
                AdContent adContent = (AdContent) list.get(0);
                int next = YahooAdsBridge.sequenceIndex + 25;
                YahooAdsBridge.sequenceBase = next % 128;
                int even = next % 2 == 0 ? 1 : 0;
                String content = YahooAdsBridge.contentText(adContent);
                if (even == 1) {
                    try {
                        int trap = 76 / 0;
                    } catch (Throwable throwable) {
                        throw throwable;
                    }
                }
                return content;
            }
        });
        int metadataLength = TextUtils.indexOf("", '0') + 12;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        hashMap.put(decodeString(metadataLength, (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 967,
                (char) ((ViewConfiguration.getPressedStateDuration() >> 16) + 38325)).intern(), new AdapterBase.Handler2() {
            @Override
            public final Object execute(List<Object> list, CallContext callContext) {
                // Returns the metadata map of the AdContent at index 0 through contentMetadata().
                AdContent adContent = (AdContent) list.get(0);
                int next = YahooAdsBridge.sequenceBase + 45;
                YahooAdsBridge.sequenceIndex = next % 128;
                int parity = next % 2;
                Map<String, Object> metadata = YahooAdsBridge.contentMetadata(adContent);
                // Neither this handler nor contentMetadata() writes sequenceBase, so after is
                // sequenceBase at entry plus 79. The map is returned only when sequenceBase was
                // odd, which is also the only case in which contentMetadata() itself returns; with
                // an even sequenceBase, contentMetadata() throws first.
                int after = YahooAdsBridge.sequenceBase + 79;
                YahooAdsBridge.sequenceIndex = after % 128;
                if ((after % 2 != 0 ? 1 : 0) == 0) {
                    return metadata;
                }
                try {
                    throw null;
                } catch (Throwable throwable) {
                    throw throwable;
                }
            }
        });
        hashMap.put(decodeString((ViewConfiguration.getFadingEdgeLength() >> 16) + 25,
                979 - (ViewConfiguration.getWindowTouchSlop() >> 8), (char) Color.alpha(0)).intern(), new AdapterBase.Handler2() {
            @Override
            public final Object execute(List<Object> list, CallContext callContext) {
                // Takes the VASTController at index 0 and the listener at index 1; a list shorter
                // than two elements fails before the listener is set.
                VASTController vastController = (VASTController) list.get(0);
                VASTController.VASTControllerListener vastControllerListener = (VASTController.VASTControllerListener) list.get(1);
                // setControllerListener() runs before marker is tested, so the listener is
                // installed on both paths unless that method throws first; marker 63 (next even)
                // returns null and marker 29 (next odd) throws afterwards.
                int next = YahooAdsBridge.sequenceBase + 69;
                YahooAdsBridge.sequenceIndex = next % 128;
                int marker = next % 2 != 0 ? 29 : 63;
                YahooAdsBridge.setControllerListener(vastController, vastControllerListener);
                if (marker == 63) {
                    return null;
                }
                try {
                    throw null;
                } catch (Throwable throwable) {
                    throw throwable;
                }
            }
        });
        // Final step: the built map is returned when sequenceBase + 65 is even, that is when
        // sequenceBase was odd on entry; otherwise the map is dropped and requireNonNull(null)
        // throws.
        int next = sequenceBase + 65;
        sequenceIndex = next % 128;
        if ((next % 2 != 0 ? 74 : 5) == 5) {
            return hashMap;
        }
        try {
            Objects.requireNonNull(null);
            throw null;
        } catch (Throwable throwable) {
            throw throwable;
        }
    }

    @Override
    public final String getVersion() {
        // next is sequenceIndex + 95; both branches read YASAds.getSDKInfo().version, but the
        // branch taken when next is even then throws ArithmeticException, so the version comes
        // back only when sequenceIndex was even on entry.
        int next = sequenceIndex + 95;
        sequenceBase = next % 128;
        String version;
        if ((next % 2 == 0 ? 1 : 0) != 1) {
            version = YASAds.getSDKInfo().version;
        } else {
            version = YASAds.getSDKInfo().version;
            try {
                int trap = 44 / 0;
            } catch (Throwable throwable) {
                throw throwable;
            }
        }
        int after = sequenceBase + 107;
        sequenceIndex = after % 128;
        int afterParity = after % 2;
        return version;
    }

    // Maps an encoded class name to the matching Yahoo Ads SDK class, or null when unknown.
    @Override
    public final Class findClass(String className) {
        // The hash picks a candidate case; a null className fails here with NullPointerException.
        int hashCode = className.hashCode();
        // Starts at 12; only a path that leaves through break resolve keeps the index it has,
        // while a plain break out of the switch falls through to the -1 assignment and so to null.
        int classIndex = 12;
        // Labelled block: break resolve jumps past the classIndex = -1 fallback, whereas a plain
        // break only leaves the switch and lands on that fallback.
        resolve: {
            switch (hashCode) {
                case -1985702360:
                    // Hash codes can collide, so each case confirms the whole name with
                    // StringCodec.Matcher.matches over a length, an offset and a key before
                    // choosing an index; a name that fails the match returns null even when its
                    // hash matched.
                    if (StringCodec.Matcher.matches(15 - ExpandableListView.getPackedPositionType(0L), 43 - TextUtils.indexOf("", '0', 0),
                            (char) (43722 - (ViewConfiguration.getKeyRepeatDelay() >> 16)), className)) {
                        classIndex = 2;
                        break resolve;
                    }
                    break;
                case -1930600868:
                    {
                        int count = 16 - ExpandableListView.getPackedPositionChild(0L);
                        float minVolume = AudioTrack.getMinVolume();
                        if (StringCodec.Matcher.matches(count, (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 625,
                                (char) View.MeasureSpec.makeMeasureSpec(0, 0), className)) {
                            classIndex = 29;
                            break resolve;
                        }
                        break;
                    }
                case -1863073574:
                    if (StringCodec.Matcher.matches(11 - TextUtils.indexOf("", '0', 0, 0), 487 - (ViewConfiguration.getEdgeSlop() >> 16),
                            (char) (TextUtils.indexOf("", "", 0) + 3987), className)) {
                        classIndex = 20;
                        break resolve;
                    }
                    break;
                case -1684405659:
                    if (StringCodec.Matcher.matches(6 - TextUtils.getTrimmedLength(""), Color.alpha(0) + 474,
                            (char) (ExpandableListView.getPackedPositionType(0L) + 60828), className)) {
                        classIndex = 18;
                        break resolve;
                    }
                    break;
                case -1628275736:
                    if (StringCodec.Matcher.matches(7 - (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                            480 - View.MeasureSpec.getMode(0), (char) (android.os.Process.myTid() >> 22), className)) {
                        classIndex = 19;
                        break resolve;
                    }
                    break;
                case -1275452944:
                    if (StringCodec.Matcher.matches(TextUtils.getCapsMode("", 0, 0) + 13, TextUtils.lastIndexOf("", '0', 0, 0) + 679,
                            (char) ((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 64208), className)) {
                        classIndex = 32;
                        break resolve;
                    }
                    break;
                case -1205394009:
                    {
                        int count = KeyEvent.getDeadChar(0, 0) + 18;
                        int offset = 291 - View.MeasureSpec.makeMeasureSpec(0, 0);
                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        if (StringCodec.Matcher.matches(count, offset,
                                (char) (3147 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)),
                                className)) {
                            // This match also advances the counters, but the index it picks, 10,
                            // does not depend on the parity computed here.
                            int next = sequenceIndex + 77;
                            sequenceBase = next % 128;
                            int parity = next % 2;
                            classIndex = 10;
                            break resolve;
                        }
                        break;
                    }
                case -1041559633:
                    if (StringCodec.Matcher.matches(15 - (android.os.Process.getThreadPriority(0) + 20 >> 6),
                            (ViewConfiguration.getLongPressTimeout() >> 16) + 721,
                            (char) View.MeasureSpec.makeMeasureSpec(0, 0), className)) {
                        classIndex = 35;
                        break resolve;
                    }
                    break;
                case -934975289:
                    {
                        int count = 23 - KeyEvent.getDeadChar(0, 0);
                        long uptimeMillis = SystemClock.uptimeMillis();
                        if (StringCodec.Matcher.matches(count, (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 514,
                                (char) (-1 - ExpandableListView.getPackedPositionChild(0L)), className)) {
                            classIndex = 22;
                            break resolve;
                        }
                        break;
                    }
                case -744650788:
                    {
                        int count = 22 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
                        int offset = Color.green(0) + 656;
                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                        // The inverted test reads the other way round: a failed match breaks to
                        // the null fallback and a match selects index 31.
                        if (!StringCodec.Matcher.matches(count, offset,
                                (char) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 49117), className)) {
                            break;
                        }
                        classIndex = 31;
                        break resolve;
                    }
                case -716864842:
                    {
                        float minVolume = AudioTrack.getMinVolume();
                        if (StringCodec.Matcher.matches((minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 9,
                                TextUtils.indexOf("", '0') + 554, (char) (48676 - Color.alpha(0)), className)) {
                            classIndex = 24;
                            break resolve;
                        }
                        break;
                    }
                case -709745342:
                    if (StringCodec.Matcher.matches(KeyEvent.getDeadChar(0, 0) + 33, 11 - Color.green(0),
                            (char) ((ViewConfiguration.getDoubleTapTimeout() >> 16) + 13745), className)) {
                        classIndex = 1;
                        break resolve;
                    }
                    break;
                case -550936197:
                    {
                        long uptimeMillis = SystemClock.uptimeMillis();
                        int count = (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 11;
                        int offset = 111 - TextUtils.getTrimmedLength("");
                        float pointLength = PointF.length(0.0F, 0.0F);
                        if (StringCodec.Matcher.matches(count, offset, (char) (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1), className)) {
                            classIndex = 4;
                            break resolve;
                        }
                        break;
                    }
                case -498709917:
                    {
                        int count = 22 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        if (StringCodec.Matcher.matches(count, 424 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
                                (char) (-1 - TextUtils.lastIndexOf("", '0', 0, 0)), className)) {
                            classIndex = 16;
                            break resolve;
                        }
                        break;
                    }
                case -305273429:
                    if (StringCodec.Matcher.matches(49 - TextUtils.lastIndexOf("", '0'), 123 - KeyEvent.keyCodeFromString(""),
                            (char) ((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 34862), className)) {
                        classIndex = 5;
                        break resolve;
                    }
                    break;
                case -127691628:
                    // Trace: a failed match sets classIndex to 24, which the next test treats as a
                    // miss and breaks to the -1 fallback; a successful match leaves the initial
                    // 12, which is not 24, so the index becomes 17.
                    if (!StringCodec.Matcher.matches(TextUtils.indexOf("", "", 0) + 29, 445 - Color.argb(0, 0, 0, 0),
                            (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24), className)) {
                        classIndex = 24;
                    }
                    if (classIndex != 24) {
                        int next = sequenceIndex + 19;
                        sequenceBase = next % 128;
                        int parity = next % 2;
                        classIndex = 17;
                        break resolve;
                    }
                    break;
                case -94572171:
                    if (StringCodec.Matcher.matches(40 - TextUtils.indexOf("", "", 0, 0), TextUtils.lastIndexOf("", '0', 0) + 310,
                            (char) (KeyEvent.getDeadChar(0, 0) + 64261), className)) {
                        // Which class a match yields depends on the counters: an odd sum gives 81,
                        // which has no case below and returns null, and an even sum gives 11.
                        int next = sequenceBase + 79;
                        sequenceIndex = next % 128;
                        if (next % 2 != 0) {
                            classIndex = 81;
                            break resolve;
                        }
                        classIndex = 11;
                        break resolve;
                    }
                    break;
                case 19250561:
                    {
                        int count = (android.os.Process.myPid() >> 22) + 12;
                        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                        if (StringCodec.Matcher.matches(count,
                                238 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1),
                                (char) (39813 - View.MeasureSpec.makeMeasureSpec(0, 0)), className)) {
                            classIndex = 8;
                            break resolve;
                        }
                        break;
                    }
                case 60535239:
                    if (StringCodec.Matcher.matches(22 - KeyEvent.keyCodeFromString(""), 580 - TextUtils.getTrimmedLength(""),
                            (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16), className)) {
                        int next = sequenceIndex + 109;
                        sequenceBase = next % 128;
                        int parity = next % 2;
                        classIndex = 27;
                        break resolve;
                    }
                    break;
                case 250475836:
                    // The ternary maps the match result to 68 or 64, and only 68, a match, reaches
                    // index 9.
                    if ((StringCodec.Matcher.matches(42 - TextUtils.indexOf("", "", 0, 0), TextUtils.getTrimmedLength("") + 249,
                            (char) Drawable.resolveOpacity(0, 0), className) ? 68 : 64) != 68) {
                        break;
                    }
                    classIndex = 9;
                    break resolve;
                case 282975770:
                    if (StringCodec.Matcher.matches(Color.blue(0) + 52, 59 - TextUtils.getTrimmedLength(""),
                            (char) (-1 - TextUtils.lastIndexOf("", '0', 0)), className)) {
                        classIndex = 3;
                        break resolve;
                    }
                    break;
                case 316592339:
                    {
                        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                        if (StringCodec.Matcher.matches((packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 9,
                                562 - View.MeasureSpec.getSize(0),
                                (char) (ViewConfiguration.getScrollDefaultDelay() >> 16), className)) {
                            classIndex = 25;
                            break resolve;
                        }
                        break;
                    }
                case 320151695:
                    if (StringCodec.Matcher.matches((ViewConfiguration.getPressedStateDuration() >> 16) + 14,
                            409 - KeyEvent.normalizeMetaState(0), (char) (6902 - ImageFormat.getBitsPerPixel(0)), className)) {
                        classIndex = 15;
                        break resolve;
                    }
                    break;
                case 562184145:
                    {
                        int count = TextUtils.indexOf("", "", 0) + 43;
                        float pointLength = PointF.length(0.0F, 0.0F);
                        // The ternary maps a match to 1 and a miss to 21; only a match steps the
                        // counters and selects index 7.
                        if ((StringCodec.Matcher.matches(count, 194 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1),
                                (char) ((ViewConfiguration.getPressedStateDuration() >> 16) + 36769), className) ? 1 : 21) != 1) {
                            break;
                        }
                        int next = sequenceBase + 69;
                        sequenceIndex = next % 128;
                        int parity = next % 2;
                        classIndex = 7;
                        break resolve;
                    }
                case 658170611:
                    {
                        int count = 15 - (ViewConfiguration.getTouchSlop() >> 8);
                        int offset = 538 - View.MeasureSpec.makeMeasureSpec(0, 0);
                        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                        if (StringCodec.Matcher.matches(count, offset,
                                (char) (1
                                - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1)), className)) {
                            classIndex = 23;
                            break resolve;
                        }
                        break;
                    }
                case 791823967:
                    {
                        int count = 69 - AndroidCharacter.getMirror('0');
                        int offset = MotionEvent.axisFromString("") + 174;
                        float pointLength = PointF.length(0.0F, 0.0F);
                        if (StringCodec.Matcher.matches(count, offset, (char) (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1), className)) {
                            classIndex = 6;
                            break resolve;
                        }
                        break;
                    }
                case 1082677956:
                    {
                        int count = 21 - Color.red(0);
                        int offset = (ViewConfiguration.getJumpTapTimeout() >> 16) + 691;
                        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                        if (StringCodec.Matcher.matches(count, offset,
                                (char) ((currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1)
                                - 1), className)) {
                            int next = sequenceIndex + 113;
                            sequenceBase = next % 128;
                            int parity = next % 2;
                            classIndex = 33;
                            break resolve;
                        }
                        break;
                    }
                case 1229221076:
                    // A match picks 25 when sequenceIndex + 81 is even and 36 when it is odd, so
                    // the same name can resolve to AdSession or to VASTVideoView depending on
                    // earlier calls.
                    if ((StringCodec.Matcher.matches(Gravity.getAbsoluteGravity(0, 0) + 13, View.combineMeasuredStates(0, 0) + 736,
                            (char) (26224 - View.combineMeasuredStates(0, 0)), className) ? 97 : 27) != 27) {
                        int next = sequenceIndex + 81;
                        sequenceBase = next % 128;
                        if ((next % 2 == 0 ? 0 : 1) != 1) {
                            classIndex = 25;
                            break resolve;
                        }
                        classIndex = 36;
                        break resolve;
                    }
                    break;
                case 1327838359:
                    {
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        if (StringCodec.Matcher.matches((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 22,
                                601 - TextUtils.lastIndexOf("", '0', 0),
                                (char) ((android.os.Process.myTid() >> 22) + 21838), className)) {
                            // A match picks 35 when sequenceIndex + 25 is even and 28 when it is
                            // odd, so this name resolves to WaterfallResult or
                            // InterstitialVASTAdapter depending on the counters.
                            int next = sequenceIndex + 25;
                            sequenceBase = next % 128;
                            if ((next % 2 == 0 ? 24 : 49) != 49) {
                                classIndex = 35;
                                break resolve;
                            }
                            classIndex = 28;
                            break resolve;
                        }
                        break;
                    }
                case 1376601446:
                    {
                        int count = TextUtils.indexOf("", '0', 0, 0) + 36;
                        float complexToFloat = TypedValue.complexToFloat(0);
                        if ((StringCodec.Matcher.matches(count, 362 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                                (char) View.getDefaultSize(0, 0), className) ? 41 : 51) != 51) {
                            classIndex = 13;
                            break resolve;
                        }
                        break;
                    }
                case 1580628368:
                    if (StringCodec.Matcher.matches(16 - (ViewConfiguration.getPressedStateDuration() >> 16),
                            499 - KeyEvent.normalizeMetaState(0), (char) (3825 - View.resolveSizeAndState(0, 0, 0)), className)) {
                        classIndex = 21;
                        break resolve;
                    }
                    break;
                case 1629516599:
                    if (StringCodec.Matcher.matches(9 - View.MeasureSpec.makeMeasureSpec(0, 0), View.combineMeasuredStates(0, 0) + 571,
                            (char) (31543 - TextUtils.getOffsetAfter("", 0)), className)) {
                        classIndex = 26;
                        break resolve;
                    }
                    break;
                case 1715070728:
                    if (StringCodec.Matcher.matches(14 - ExpandableListView.getPackedPositionType(0L),
                            642 - (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                            (char) (Color.rgb(0, 0, 0) + 16777216), className)) {
                        classIndex = 30;
                        break resolve;
                    }
                    break;
                case 1790335218:
                    // The double negation leaves the match result unchanged. A match gives 34 when
                    // sequenceBase + 69 is even; an odd sum gives 68, which has no case below and
                    // returns null.
                    if (!!StringCodec.Matcher.matches(KeyEvent.getDeadChar(0, 0) + 9,
                            (android.os.Process.getThreadPriority(0) + 20 >> 6) + 712,
                            (char) (-1 - MotionEvent.axisFromString("")), className)) {
                        int next = sequenceBase + 69;
                        sequenceIndex = next % 128;
                        if ((next % 2 != 0 ? 94 : 92) != 94) {
                            classIndex = 34;
                            break resolve;
                        }
                        classIndex = 68;
                        break resolve;
                    }
                    break;
                case 1836825076:
                    {
                        int count = View.resolveSizeAndState(0, 0, 0) + 13;
                        int offset = View.getDefaultSize(0, 0) + 349;
                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                        if (StringCodec.Matcher.matches(count, offset,
                                (char) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 35049), className)) {
                            // This case leaves through break resolve without assigning, so a match
                            // keeps the initial 12 and returns YASAdsWebView.
                            break resolve;
                        }
                        break;
                    }
                case 1942105373:
                    if (StringCodec.Matcher.matches(12 - KeyEvent.normalizeMetaState(0), View.MeasureSpec.getMode(0) + 397,
                            (char) TextUtils.indexOf("", ""), className)) {
                        classIndex = 14;
                        break resolve;
                    }
                    break;
                case 2105422458:
                    {
                        int count = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 11;
                        int combineMeasuredStates = View.combineMeasuredStates(0, 0);
                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                        if (StringCodec.Matcher.matches(count, combineMeasuredStates,
                                (char) (50650 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)), className)) {
                            classIndex = 0;
                            break resolve;
                        }
                        break;
                    }
                default:
                    break;
            }
            classIndex = -1;
        }
        // Indices 0 to 13 come in pairs that share a class, so two different names can lead to the
        // same SDK type; -1, 68, 81 and any other index outside 0..36 return null.
        switch (classIndex) {
            case 0:
            case 1:
                return YASActivity.class;
            case 2:
            case 3:
                return WebViewActivity.class;
            case 4:
            case 5:
                return VASTActivity.class;
            case 6:
            case 7:
                return MRAIDExpandedActivity.class;
            case 8:
            case 9:
                return InlineAdView.class;
            case 10:
            case 11:
                return YASAdsMRAIDWebView.class;
            case 12:
            case 13:
                return YASAdsWebView.class;
            case 14:
                return CreativeInfo.class;
            case 15:
                return InterstitialAd.class;
            case 16:
                {
                    // When sequenceBase + 101 is odd the division below throws ArithmeticException
                    // and the listener class is not returned; when it is even the class is
                    // returned.
                    Class listenerClass = InterstitialAd.InterstitialAdListener.class;
                    int next = sequenceBase + 101;
                    sequenceIndex = next % 128;
                    if (next % 2 != 0) {
                        try {
                            int trap = 29 / 0;
                            return listenerClass;
                        } catch (Throwable throwable) {
                            throw throwable;
                        }
                    }
                    return listenerClass;
                }
            case 17:
                return InterstitialAdAdapter.InterstitialAdAdapterListener.class;
            case 18:
                return YASAds.class;
            case 19:
                return SDKInfo.class;
            case 20:
                return YASPlacement.class;
            case 21:
                return InlineAdView.InlineAdListener.class;
            case 22:
                return InlineAdAdapter.InlineAdAdapterListener.class;
            case 23:
                return InlineAdAdapter.class;
            case 24:
                return AdContent.class;
            case 25:
                return AdSession.class;
            case 26:
                return DataStore.class;
            case 27:
                return InterstitialWebAdapter.class;
            case 28:
                return InterstitialVASTAdapter.class;
            case 29:
                return YASActivity.YASActivityConfig.class;
            case 30:
                return VASTController.class;
            case 31:
                return VASTController.VASTControllerListener.class;
            case 32:
                return WebController.class;
            case 33:
                return WebController.WebControllerListener.class;
            case 34:
                return Waterfall.class;
            case 35:
                return WaterfallResult.class;
            case 36:
                return VASTVideoView.class;
            default:
                return null;
        }
    }

    /**
     * Returns YASAds.getSDKInfo() on every path the getter returns from; both steps write
     * sequenceIndex from sequenceBase, which this method leaves as it was.
     */
    public static SDKInfo sdkInfo() {
        int next = sequenceBase + 47;
        sequenceIndex = next % 128;
        int parity = next % 2;
        SDKInfo sdkInfo = YASAds.getSDKInfo();
        int after = sequenceBase + 13;
        sequenceIndex = after % 128;
        int afterParity = after % 2;
        return sdkInfo;
    }

    /**
     * The creative info is returned when sequenceIndex + 49 is odd, that is when sequenceIndex was
     * even on entry; otherwise getCreativeInfo() is still called and throw null raises a
     * NullPointerException.
     */
    public static CreativeInfo placementCreativeInfo(YASPlacement yasPlacement) {
        int next = sequenceIndex + 49;
        sequenceBase = next % 128;
        if ((next % 2 == 0 ? 0 : 1) != 0) {
            return yasPlacement.getCreativeInfo();
        }
        yasPlacement.getCreativeInfo();
        try {
            throw null;
        } catch (Throwable throwable) {
            throw throwable;
        }
    }

    /**
     * YASAds.getSiteId() is returned when sequenceIndex + 103 is odd, meaning sequenceIndex was
     * even; when the sum is even the id is read and the division by zero throws
     * ArithmeticException.
     */
    public static String currentSiteId() {
        int next = sequenceIndex + 103;
        sequenceBase = next % 128;
        String siteId;
        if ((next % 2 == 0 ? 0 : 1) != 1) {
            siteId = YASAds.getSiteId();
            try {
                int trap = 96 / 0;
            } catch (Throwable throwable) {
                throw throwable;
            }
        } else {
            siteId = YASAds.getSiteId();
        }
        return siteId;
    }

    /**
     * Reads the creative id; both steps write sequenceIndex from sequenceBase and test nothing, so
     * the method returns on every path the getter returns from.
     */
    public static String creativeIdOf(CreativeInfo creativeInfo) {
        int next = sequenceBase + 63;
        sequenceIndex = next % 128;
        int parity = next % 2;
        String creativeId = creativeInfo.getCreativeId();
        int after = sequenceBase + 89;
        sequenceIndex = after % 128;
        int afterParity = after % 2;
        return creativeId;
    }

    /**
     * Returns the demand source when sequenceIndex + 37 is odd, meaning sequenceIndex was even on
     * entry; otherwise the getter is still called and requireNonNull(null) throws.
     */
    public static String demandSource(CreativeInfo creativeInfo) {
        int next = sequenceIndex + 37;
        sequenceBase = next % 128;
        if ((next % 2 == 0 ? 1 : 0) != 1) {
            return creativeInfo.getDemandSource();
        }
        creativeInfo.getDemandSource();
        try {
            Objects.requireNonNull(null);
            throw null;
        } catch (Throwable throwable) {
            throw throwable;
        }
    }

    /**
     * Sets the listener before any parity test, so it is installed even on the path that throws.
     * sequenceIndex is first set to sequenceBase + 61, then 63 is added, 124 in all, so after has
     * the parity of sequenceBase on entry: odd returns normally, even ends with a
     * NullPointerException.
     */
    public static void setControllerListener(VASTController vastController, VASTController.VASTControllerListener vastControllerListener) {
        int next = sequenceBase + 61;
        sequenceIndex = next % 128;
        int parity = next % 2;
        vastController.setListener(vastControllerListener);
        int after = sequenceIndex + 63;
        sequenceBase = after % 128;
        if ((after % 2 == 0 ? 1 : 0) != 1) {
            return;
        }
        try {
            throw null;
        } catch (Throwable throwable) {
            throw throwable;
        }
    }

    /**
     * Both steps write sequenceIndex from an unchanged sequenceBase; the content is returned when
     * sequenceBase + 7 is even, meaning sequenceBase was odd on entry, and otherwise the method
     * throws after reading it.
     */
    public static AdContent vastAdContent(InterstitialVASTAdapter interstitialVASTAdapter) {
        int next = sequenceBase + 103;
        sequenceIndex = next % 128;
        int parity = next % 2;
        AdContent adContent = interstitialVASTAdapter.getAdContent();
        int after = sequenceBase + 7;
        sequenceIndex = after % 128;
        if ((after % 2 != 0 ? 1 : 0) != 1) {
            return adContent;
        }
        try {
            Objects.requireNonNull(null);
            throw null;
        } catch (Throwable throwable) {
            throw throwable;
        }
    }

    /**
     * The session is returned when sequenceBase + 67 is even, meaning sequenceBase was odd on
     * entry; that path also rewrites sequenceBase from the new sequenceIndex, and the other path
     * reads the session and throws from requireNonNull(null).
     */
    public static AdSession inlineAdSession(InlineAdView inlineAdView) {
        int next = sequenceBase + 67;
        sequenceIndex = next % 128;
        if ((next % 2 != 0 ? 0 : 1) == 1) {
            AdSession adSession = inlineAdView.getAdSession();
            int after = sequenceIndex + 121;
            sequenceBase = after % 128;
            int afterParity = after % 2;
            return adSession;
        }
        inlineAdView.getAdSession();
        try {
            Objects.requireNonNull(null);
            throw null;
        } catch (Throwable throwable) {
            throw throwable;
        }
    }

    /**
     * The session is read before marker is tested; marker 88 (sequenceBase odd on entry) goes on
     * to the return, and marker 20 ends with ArithmeticException.
     */
    public static AdSession interstitialAdSession(InterstitialAd interstitialAd) {
        int next = sequenceBase + 1;
        sequenceIndex = next % 128;
        int marker = next % 2 != 0 ? 20 : 88;
        AdSession adSession = interstitialAd.getAdSession();
        if (marker != 88) {
            try {
                int trap = 27 / 0;
            } catch (Throwable throwable) {
                throw throwable;
            }
        }
        int after = sequenceBase + 3;
        sequenceIndex = after % 128;
        int afterParity = after % 2;
        return adSession;
    }

    /**
     * The placement id is returned when sequenceBase + 33 is even, meaning sequenceBase was odd on
     * entry; otherwise the getter is still called and the method throws.
     */
    public static String inlinePlacementId(InlineAdView inlineAdView) {
        int next = sequenceBase + 33;
        sequenceIndex = next % 128;
        if ((next % 2 != 0 ? 57 : 17) == 17) {
            return inlineAdView.getPlacementId();
        }
        inlineAdView.getPlacementId();
        try {
            Objects.requireNonNull(null);
            throw null;
        } catch (Throwable throwable) {
            throw throwable;
        }
    }

    /**
     * Both steps write sequenceIndex from sequenceBase and test nothing, so the placement id is
     * returned on every path the getter returns from.
     */
    public static String interstitialPlacementId(InterstitialAd interstitialAd) {
        int next = sequenceBase + 107;
        sequenceIndex = next % 128;
        int parity = next % 2;
        String placementId = interstitialAd.getPlacementId();
        int after = sequenceBase + 25;
        sequenceIndex = after % 128;
        int afterParity = after % 2;
        return placementId;
    }

    /**
     * Both steps write sequenceBase from an unchanged sequenceIndex and test nothing, so the
     * adapter's AdContent is returned on every path the getter returns from.
     */
    public static AdContent webAdContent(InterstitialWebAdapter interstitialWebAdapter) {
        int next = sequenceIndex + 33;
        sequenceBase = next % 128;
        int parity = next % 2;
        AdContent adContent = interstitialWebAdapter.getAdContent();
        int after = sequenceIndex + 73;
        sequenceBase = after % 128;
        int afterParity = after % 2;
        return adContent;
    }

    /**
     * Like webAdContent, this steps only sequenceBase from sequenceIndex and tests nothing, so the
     * content string is returned whenever getContent() returns.
     */
    public static String contentText(AdContent adContent) {
        int next = sequenceIndex + 13;
        sequenceBase = next % 128;
        int parity = next % 2;
        String content = adContent.getContent();
        int after = sequenceIndex + 97;
        sequenceBase = after % 128;
        int afterParity = after % 2;
        return content;
    }

    /**
     * The metadata map is returned when sequenceBase + 91 is even, meaning sequenceBase was odd on
     * entry; otherwise getMetadata() is still called and throw null raises a NullPointerException.
     */
    public static Map<String, Object> contentMetadata(AdContent adContent) {
        int next = sequenceBase + 91;
        sequenceIndex = next % 128;
        if ((next % 2 != 0 ? 99 : 78) == 78) {
            return adContent.getMetadata();
        }
        adContent.getMetadata();
        try {
            throw null;
        } catch (Throwable throwable) {
            throw throwable;
        }
    }

    // Decodes a slice of the string table, XOR-ing each char with a position-dependent key.
    public static String decodeString(int length, int offset, char key) {
        // The loop keeps its position in the shared DecoderState.position field, so the whole
        // decode holds DecoderState.lock; without it two threads would advance each other's
        // position and mix their output.
        synchronized (DecoderState.lock) {
            // length is the size of the result; 0 returns an empty string at once and a negative
            // value fails here with NegativeArraySizeException.
            char[] chars = new char[length];
            // The shared position is reset on every call because the previous decode left it at
            // its own length.
            DecoderState.position = 0;
            while (true) {
                int index = DecoderState.position;
                // Stops once position reaches length and returns a String built from the filled
                // array.
                if (index >= length) {
                    return new String(chars);
                }
                // index * stringKey is a long, so the XOR is done in 64 bits and the (int) then
                // (char) casts keep only its low 16 bits. At index 0 the product is 0 and the
                // result is stringTable[offset] ^ key; from index 1 on, stringKey's low bits join
                // in. Reading past the 1004 table slots throws ArrayIndexOutOfBoundsException.
                chars[index] = (char) (int) (stringTable[offset + index] ^ index * stringKey ^ key);
                index++;
                // The advanced index is written back to the shared field, which the loop re-reads
                // at its top as the next position.
                DecoderState.position = index;
            }
        }
    }
}
