/*
 * Exposes getters over Verizon ads SDK objects as named Handler2 entries. The getters cover the
 * site id, placement ids, ad sessions, creative info, ad content and metadata, and the VAST
 * controller listener. The class also maps class names to SDK classes and looks up an adapter
 * version. Handler keys, accepted class names and the version field name are built at run time by
 * decodeString from a static char table. Every handler and static getter advances the shared
 * static counters stateA and stateB, and the parity of those sums decides whether a call returns
 * its value or throws. decodeString serializes on DecodeState.decodeLock because its loop index is
 * a shared static field.
 */
package com.ironsource.adqualitysdk.sdk.expression;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.verizon.ads.AdContent;
import com.verizon.ads.AdSession;
import com.verizon.ads.CreativeInfo;
import com.verizon.ads.DataStore;
import com.verizon.ads.VASAds;
import com.verizon.ads.Waterfall;
import com.verizon.ads.WaterfallResult;
import com.verizon.ads.edition.BuildConfig;
import com.verizon.ads.inlineplacement.InlineAdAdapter;
import com.verizon.ads.inlineplacement.InlineAdView;
import com.verizon.ads.interstitialplacement.InterstitialAd;
import com.verizon.ads.interstitialplacement.InterstitialAdAdapter;
import com.verizon.ads.interstitialvastadapter.InterstitialVASTAdapter;
import com.verizon.ads.interstitialvastadapter.VASTActivity;
import com.verizon.ads.interstitialwebadapter.InterstitialWebAdapter;
import com.verizon.ads.interstitialwebadapter.WebViewActivity;
import com.verizon.ads.support.VASActivity;
import com.verizon.ads.support.VASPlacement;
import com.verizon.ads.vastcontroller.VASTController;
import com.verizon.ads.vastcontroller.VASTVideoView;
import com.verizon.ads.webcontroller.WebController;
import com.verizon.ads.webview.MRAIDExpandedActivity;
import com.verizon.ads.webview.VASAdsMRAIDWebView;
import com.verizon.ads.webview.VASAdsWebView;

import com.ironsource.adqualitysdk.sdk.expression.StringCodec.CounterTimerUtils;
import com.ironsource.adqualitysdk.sdk.expression.StringCodec.TableLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * AdapterBase subclass whose three overrides supply the handler map, the adapter version and the
 * name-to-class lookup. All other members are static helpers that the handlers delegate to.
 */
public final class VerizonBridge extends AdapterBase {

    // Call counters; the parity of each step picks the branch taken.
    public static int stateA = 0;
    /**
     * The counters start at 0 and 1. Each update stores a non-negative sum modulo 128, so both
     * stay within 0..127, and the step sums (at most 127 + 121) never approach int overflow.
     */
    public static int stateB = 1;

    /**
     * Obfuscation
     */
    public static char[] decodeTable;
    /**
     * Multiplied by the character index inside decodeString. As a long it widens each XOR to 64
     * bits before the result is narrowed back to a char.
     */
    public static long decodeKey;

    static {
        // Runs once at class load, so the table is filled before any handler key or class name can
        // be decoded.
        char[] table = new char[1001];
        // Fills all 1001 slots, so every offset plus length passed to decodeString must stay at or
        // below 1001.
        TableLoader.load("", "ISO-8859-1", table, 0, 1001);
        decodeTable = table;
        decodeKey = -8325028637858263770L;
    }

    /**
     * Passes the adapter name straight to AdapterBase; no bridge state is set here.
     */
    public VerizonBridge(String name) {
        super(name);
    }

    /**
     * Builds a string of seed characters, taking the i-th from decodeTable[offset + i] XORed with
     * i * decodeKey and with salt. For i = 0 the key term is zero, so the first char is just
     * decodeTable[offset] ^ salt. A negative seed fails at the array allocation, and offset + seed
     * above 1001 fails at the table read.
     */
    public static String decodeString(int seed, int offset, char salt) {
        // The loop index lives in the static DecodeState.decodeIndex rather than a local. Without
        // this lock, two threads decoding at once would advance each other's index and skip or
        // overwrite characters.
        synchronized (DecodeState.decodeLock) {
            char[] result = new char[seed];
            // Reset on every call because the index field is shared and still holds the previous
            // call's final length.
            DecodeState.decodeIndex = 0;
            while (DecodeState.decodeIndex < seed) {
                // The long product and XOR are narrowed by the char cast, so only the low 16 bits
                // of each mixed value survive.
                result[DecodeState.decodeIndex] = (char) (decodeTable[DecodeState.decodeIndex + offset] ^ (DecodeState.decodeIndex * decodeKey) ^ salt);
                DecodeState.decodeIndex++;
            }
            // Returns a fresh String; the char buffer is not reused across calls.
            return new String(result);
        }
    }

    /**
     * Builds a new HashMap on every call, with one Handler2 per SDK getter. Each handler reads its
     * typed arguments from args by position and delegates to the matching static getter below. A
     * missing argument raises IndexOutOfBoundsException and a wrong type raises
     * ClassCastException. The context argument is never read.
     */
    @Override
    public final Map<String, Handler2> getHandlers() {
        Map<String, Handler2> result = new HashMap<>();

        // Each key comes from decodeString(length, table offset, salt), where every argument is
        // adjusted by a platform query. The key is interned, so equal decoded names share one
        // String instance.
        result.put(decodeString(9 - (ViewConfiguration.getPressedStateDuration() >> 16),
                756 - (ViewConfiguration.getScrollBarSize() >> 8),
                (char) ((ViewConfiguration.getZoomControlsTimeout() >= 0 ? (ViewConfiguration.getZoomControlsTimeout() > 0 ? 1 : 0) : -1) - 1)).intern(),
                new Handler2() {
                    @Override
                    public final Object handle(List<Object> args, CallContext context) {
                        // Starting from stateA 0 and stateB 1, this step is 118, so stateA becomes
                        // 118. getSiteId then sees stateB 1, computes 1 + 49 = 50, which is even,
                        // and returns the id.
                        int step = stateB + 117;
                        stateA = step % 128;
                        String siteId = getSiteId();
                        // stateB is not changed by getSiteId, so this is 1 + 45 = 46 in the trace.
                        // The handler returns the site id on both parities.
                        step = stateB + 45;
                        stateA = step % 128;
                        return siteId;
                    }
                });
        // Handler taking an InterstitialAd at index 0 and returning its placement id.
        result.put(decodeString((android.os.Process.myPid() >> 22) + 26,
                (android.os.Process.myPid() >> 22) + 765,
                (char) ((ViewConfiguration.getTapTimeout() >> 16) + 55400)).intern(),
                new Handler2() {
                    @Override
                    public final Object handle(List<Object> args, CallContext context) {
                        InterstitialAd interstitialAd = (InterstitialAd) args.get(0);
                        // From stateA 0 the step is 87, which is odd, so the value is returned.
                        // Inside getAdPlacementId the step is 87 + 45 = 132, stateA becomes 4, the
                        // step is even, and the id comes back with stateB left at 105.
                        int step = stateA + 87;
                        stateB = step % 128;
                        if (step % 2 != 0) {
                            return getAdPlacementId(interstitialAd);
                        }
                        // On an even step the getter still runs, so its SDK call and counter
                        // updates happen before the exception.
                        getAdPlacementId(interstitialAd);
                        throw new NullPointerException();
                    }
                });
        // Handler taking an InterstitialAd at index 0 and returning its AdSession.
        result.put(decodeString(24 - TextUtils.getOffsetBefore("", 0),
                791 - (ViewConfiguration.getDoubleTapTimeout() >> 16),
                (char) (-1 - (ExpandableListView.getPackedPositionForChild(0, 0) >= 0L ? (ExpandableListView.getPackedPositionForChild(0, 0) > 0L ? 1 : 0) : -1))).intern(),
                new Handler2() {
                    @Override
                    public final Object handle(List<Object> args, CallContext context) {
                        InterstitialAd interstitialAd = (InterstitialAd) args.get(0);
                        // On an even step, getInterstitialAdSession writes only stateA and always
                        // returns. stateB is unchanged when stateB + 79 is computed, and that sum
                        // differs from stateB + 51 by 28, so the second check is also even and the
                        // session is returned.
                        int step = stateB + 51;
                        stateA = step % 128;
                        if (step % 2 == 0) {
                            AdSession session = getInterstitialAdSession(interstitialAd);
                            step = stateB + 79;
                            stateA = step % 128;
                            if (step % 2 == 0) {
                                return session;
                            }
                            throw new NullPointerException();
                        }
                        getInterstitialAdSession(interstitialAd);
                        throw new NullPointerException();
                    }
                });
        // Handler taking an InlineAdView at index 0 and returning its placement id.
        result.put(decodeString(TextUtils.lastIndexOf("", '0', 0) + 21,
                ExpandableListView.getPackedPositionType(0L) + 815,
                (char) (58418 - Color.blue(0))).intern(),
                new Handler2() {
                    @Override
                    public final Object handle(List<Object> args, CallContext context) {
                        InlineAdView inlineAd = (InlineAdView) args.get(0);
                        // From stateB 1 the step is 32, so stateA becomes 32. In
                        // getInlinePlacementId, 32 + 71 = 103 is odd, so stateB becomes 103 and
                        // stateA becomes (103 + 91) % 128 = 66. Here 66 + 89 = 155 is odd, stateB
                        // becomes 27, and the id is returned.
                        int step = stateB + 31;
                        stateA = step % 128;
                        String placementId = getInlinePlacementId(inlineAd);
                        step = stateA + 89;
                        stateB = step % 128;
                        if (step % 2 != 0) {
                            return placementId;
                        }
                        throw new NullPointerException();
                    }
                });
        // Handler taking an InlineAdView at index 0 and returning its AdSession.
        result.put(decodeString(KeyEvent.keyCodeFromString("") + 18, 835 + TextUtils.indexOf("", "", 0, 0), (char) (29245 + (ViewConfiguration.getScrollFriction() > 0.0F ? 1 : (ViewConfiguration.getScrollFriction() == 0.0F ? 0 : -1)))).intern(),
                new Handler2() {
                    @Override
                    public final Object handle(List<Object> args, CallContext context) {
                        InlineAdView inlineAd = (InlineAdView) args.get(0);
                        // getInlineAdSession always returns, and on an even step its result is
                        // passed straight back. On an odd step it still runs, which moves stateB,
                        // before the exception.
                        int step = stateB + 51;
                        stateA = step % 128;
                        if (step % 2 == 0) {
                            return getInlineAdSession(inlineAd);
                        }
                        getInlineAdSession(inlineAd);
                        throw new NullPointerException();
                    }
                });
        // Handler taking a VASPlacement at index 0 and returning its CreativeInfo.
        result.put(decodeString((AudioTrack.getMinVolume() > 0.0F ? 1 : (AudioTrack.getMinVolume() == 0.0F ? 0 : -1)) + 15,
                853 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
                (char) (-1 - (byte) KeyEvent.getModifierMetaStateMask())).intern(),
                new Handler2() {
                    @Override
                    public final Object handle(List<Object> args, CallContext context) {
                        VASPlacement placement = (VASPlacement) args.get(0);
                        // From stateB 1 this sets stateA to 52. getPlacementCreativeInfo computes
                        // 1 + 77 = 78, which is even, so it returns the info. stateA ends at 78
                        // and then stateB at (78 + 91) % 128 = 41.
                        int step = stateB + 51;
                        stateA = step % 128;
                        CreativeInfo creativeInfo = getPlacementCreativeInfo(placement);
                        step = stateA + 91;
                        stateB = step % 128;
                        return creativeInfo;
                    }
                });
        // Handler taking a CreativeInfo at index 0 and returning its creative id.
        result.put(decodeString(13 - (android.os.Process.getThreadPriority(0) + 20 >> 6),
                (ViewConfiguration.getDoubleTapTimeout() >> 16) + 868,
                (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 23188)).intern(),
                new Handler2() {
                    @Override
                    public final Object handle(List<Object> args, CallContext context) {
                        CreativeInfo creativeInfo = (CreativeInfo) args.get(0);
                        // An even step means stateB is odd. getCreativeId's final sum works out to
                        // stateB + 58 modulo 128, which is then odd, so it returns instead of
                        // throwing.
                        int step = stateB + 71;
                        stateA = step % 128;
                        if (step % 2 == 0) {
                            return getCreativeId(creativeInfo);
                        }
                        getCreativeId(creativeInfo);
                        throw new NullPointerException();
                    }
                });
        // Handler taking a CreativeInfo at index 0 and returning its demand source.
        result.put(decodeString(15 - (ViewConfiguration.getFadingEdgeLength() >> 16),
                881 - Color.alpha(0),
                (char) View.combineMeasuredStates(0, 0)).intern(),
                new Handler2() {
                    @Override
                    public final Object handle(List<Object> args, CallContext context) {
                        CreativeInfo creativeInfo = (CreativeInfo) args.get(0);
                        int step = stateA + 77;
                        stateB = step % 128;
                        // The parity is captured before getDemandSource runs because that getter
                        // rewrites both counters. The decision uses the value from this step, not
                        // the one left behind by the call.
                        boolean even = step % 2 == 0;
                        String demandSource = getDemandSource(creativeInfo);
                        if (even) {
                            throw new ArithmeticException("/ by zero");
                        }
                        // Reached only on an odd first step. The new stateB written by
                        // getDemandSource feeds this second check, and the value is returned only
                        // when it is even.
                        step = stateB + 33;
                        stateA = step % 128;
                        if (step % 2 == 0) {
                            return demandSource;
                        }
                        throw new NullPointerException();
                    }
                });
        // Handler taking an InterstitialWebAdapter at index 0 and returning its AdContent.
        result.put(decodeString((ViewConfiguration.getScrollBarSize() >> 8) + 31,
                896 - (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                (char) (1 - (SystemClock.uptimeMillis() >= 0L ? (SystemClock.uptimeMillis() > 0L ? 1 : 0) : -1))).intern(),
                new Handler2() {
                    @Override
                    public final Object handle(List<Object> args, CallContext context) {
                        InterstitialWebAdapter interstitialAdapter = (InterstitialWebAdapter) args.get(0);
                        int step = stateB + 117;
                        stateA = step % 128;
                        // The parity is fixed before getWebAdContent runs and moves stateB. The
                        // SDK read always happens, and the odd case only throws after it.
                        boolean odd = step % 2 != 0;
                        AdContent adContent = getWebAdContent(interstitialAdapter);
                        if (odd) {
                            throw new ArithmeticException("/ by zero");
                        }
                        step = stateB + 65;
                        stateA = step % 128;
                        if (step % 2 == 0) {
                            return adContent;
                        }
                        throw new NullPointerException();
                    }
                });
        // Handler taking an InterstitialVASTAdapter at index 0 and returning its AdContent.
        result.put(decodeString(29 + (ExpandableListView.getPackedPositionForChild(0, 0) >= 0L ? (ExpandableListView.getPackedPositionForChild(0, 0) > 0L ? 1 : 0) : -1),
                927 + (ViewConfiguration.getJumpTapTimeout() >> 16),
                (char) Color.blue(0)).intern(),
                new Handler2() {
                    @Override
                    public final Object handle(List<Object> args, CallContext context) {
                        InterstitialVASTAdapter interstitialAdapter = (InterstitialVASTAdapter) args.get(0);
                        // getVastAdContent also tests stateB + 1, and stateB is unchanged in
                        // between, so both take the same branch. On an odd step the getter throws
                        // its own NullPointerException before this handler reaches its throw.
                        int step = stateB + 1;
                        stateA = step % 128;
                        if (step % 2 == 0) {
                            AdContent adContent = getVastAdContent(interstitialAdapter);
                            step = stateA + 121;
                            stateB = step % 128;
                            return adContent;
                        }
                        getVastAdContent(interstitialAdapter);
                        throw new NullPointerException();
                    }
                });
        // Handler taking an AdContent at index 0 and returning its content string.
        result.put(decodeString(11 - (ViewConfiguration.getScrollFriction() > 0.0F ? 1 : (ViewConfiguration.getScrollFriction() == 0.0F ? 0 : -1)),
                954 + (ViewConfiguration.getGlobalActionKeyTimeout() >= 0L ? (ViewConfiguration.getGlobalActionKeyTimeout() > 0L ? 1 : 0) : -1),
                (char) View.MeasureSpec.getMode(0)).intern(),
                new Handler2() {
                    @Override
                    public final Object handle(List<Object> args, CallContext context) {
                        AdContent adContent = (AdContent) args.get(0);
                        // An odd step leaves stateB odd, so getContent's stateB + 121 is even and
                        // it returns. stateA is then even, and stateA + 69 is odd, so the content
                        // is returned.
                        int step = stateA + 61;
                        stateB = step % 128;
                        if (step % 2 != 0) {
                            String content = getContent(adContent);
                            step = stateA + 69;
                            stateB = step % 128;
                            if (step % 2 == 0) {
                                throw new ArithmeticException("/ by zero");
                            }
                            return content;
                        }
                        getContent(adContent);
                        throw new NullPointerException();
                    }
                });
        // Handler taking an AdContent at index 0 and returning its metadata map.
        result.put(decodeString(11 - View.combineMeasuredStates(0, 0),
                (ViewConfiguration.getScrollBarSize() >> 8) + 965,
                (char) (19109 - TextUtils.indexOf("", "", 0))).intern(),
                new Handler2() {
                    @Override
                    public final Object handle(List<Object> args, CallContext context) {
                        AdContent adContent = (AdContent) args.get(0);
                        // An even step makes stateA even. getMetadata then sets stateB to an odd
                        // value and checks stateB + 115, which is even, so the map comes back.
                        int step = stateB + 113;
                        stateA = step % 128;
                        if (step % 2 == 0) {
                            Map<String, Object> metadata = getMetadata(adContent);
                            step = stateA + 53;
                            stateB = step % 128;
                            return metadata;
                        }
                        getMetadata(adContent);
                        throw new NullPointerException();
                    }
                });
        // Handler taking a VASTController at index 0 and its listener at index 1. It installs the
        // listener and returns null.
        result.put(decodeString(25 - (ViewConfiguration.getTapTimeout() >> 16),
                ExpandableListView.getPackedPositionChild(0L) + 977,
                (char) (64296 + (ViewConfiguration.getGlobalActionKeyTimeout() >= 0L ? (ViewConfiguration.getGlobalActionKeyTimeout() > 0L ? 1 : 0) : -1))).intern(),
                new Handler2() {
                    @Override
                    public final Object handle(List<Object> args, CallContext context) {
                        VASTController controller = (VASTController) args.get(0);
                        VASTController.VASTControllerListener listener = (VASTController.VASTControllerListener) args.get(1);
                        // From stateA 0, stateB becomes 15. setControllerListener sets stateA to
                        // 56 and stateB to (56 + 107) % 128 = 35. Then 35 + 89 = 124 is even, so
                        // null is returned.
                        int step = stateA + 15;
                        stateB = step % 128;
                        setControllerListener(controller, listener);
                        step = stateB + 89;
                        stateA = step % 128;
                        if (step % 2 != 0) {
                            throw new ArithmeticException("/ by zero");
                        }
                        return null;
                    }
                });
        // The put calls only register handlers and never run them, so stateA here is the value on
        // entry. From stateA 0 the step is 39, which is odd, and the map is returned.
        int step = stateA + 39;
        stateB = step % 128;
        if (step % 2 != 0) {
            return result;
        }
        throw new ArithmeticException("/ by zero");
    }

    /**
     * Installs the listener on the controller with no branch, so it always returns after both
     * counter updates. A null controller fails at the call.
     */
    public static void setControllerListener(VASTController controller, VASTController.VASTControllerListener listener) {
        int step = stateB + 41;
        stateA = step % 128;
        controller.setListener(listener);
        step = stateA + 107;
        stateB = step % 128;
    }

    /**
     * From stateB 1, stateA becomes 52 and then stateB becomes 59, which is odd, so the id is
     * returned. The id is read from the SDK before the parity test on both outcomes.
     */
    public static String getCreativeId(CreativeInfo creativeInfo) {
        int step = stateB + 51;
        stateA = step % 128;
        String creativeId = creativeInfo.getCreativeId();
        step = stateA + 7;
        stateB = step % 128;
        if (step % 2 != 0) {
            return creativeId;
        }
        throw new ArithmeticException("/ by zero");
    }

    /**
     * Reads the demand source on both branches. Only an odd first step returns it, after moving
     * stateA to stateB + 93.
     */
    public static String getDemandSource(CreativeInfo creativeInfo) {
        int step = stateA + 35;
        stateB = step % 128;
        if (step % 2 != 0) {
            String demandSource = creativeInfo.getDemandSource();
            step = stateB + 93;
            stateA = step % 128;
            return demandSource;
        }
        creativeInfo.getDemandSource();
        throw new NullPointerException();
    }

    /**
     * From stateB 1 the step is 78, which is even, and the info is returned. On an odd step the
     * read still happens before the exception.
     */
    public static CreativeInfo getPlacementCreativeInfo(VASPlacement placement) {
        int step = stateB + 77;
        stateA = step % 128;
        if (step % 2 == 0) {
            return placement.getCreativeInfo();
        }
        placement.getCreativeInfo();
        throw new NullPointerException();
    }

    /**
     * Has no branch. It always returns the session, and both updates write stateB from the same
     * stateA.
     */
    public static AdSession getInlineAdSession(InlineAdView inlineAd) {
        int step = stateA + 93;
        stateB = step % 128;
        AdSession session = inlineAd.getAdSession();
        step = stateA + 47;
        stateB = step % 128;
        return session;
    }

    /**
     * Has no branch. It always returns the session, and both updates write stateA from the same
     * stateB.
     */
    public static AdSession getInterstitialAdSession(InterstitialAd interstitialAd) {
        int step = stateB + 13;
        stateA = step % 128;
        AdSession session = interstitialAd.getAdSession();
        step = stateB + 53;
        stateA = step % 128;
        return session;
    }

    /**
     * From stateA 0, stateB becomes 55. Then 55 + 115 = 170, so stateA becomes 42, and the even
     * result returns the map.
     */
    public static Map<String, Object> getMetadata(AdContent adContent) {
        int step = stateA + 55;
        stateB = step % 128;
        Map<String, Object> metadata = adContent.getMetadata();
        step = stateB + 115;
        stateA = step % 128;
        if (step % 2 == 0) {
            return metadata;
        }
        throw new NullPointerException();
    }

    /**
     * Returns the placement id only when stateA + 71 is odd, that is, when stateA is even.
     * Otherwise it reads the id and throws.
     */
    public static String getInlinePlacementId(InlineAdView inlineAd) {
        int step = stateA + 71;
        stateB = step % 128;
        if (step % 2 != 0) {
            String placementId = inlineAd.getPlacementId();
            step = stateB + 91;
            stateA = step % 128;
            return placementId;
        }
        inlineAd.getPlacementId();
        throw new NullPointerException();
    }

    /**
     * Returns the content only when stateB + 1 is even, that is, when stateB is odd.
     */
    public static AdContent getVastAdContent(InterstitialVASTAdapter interstitialAdapter) {
        int step = stateB + 1;
        stateA = step % 128;
        if (step % 2 == 0) {
            AdContent adContent = interstitialAdapter.getAdContent();
            step = stateA + 15;
            stateB = step % 128;
            return adContent;
        }
        interstitialAdapter.getAdContent();
        throw new NullPointerException();
    }

    /**
     * Both steps add to the same stateA, so the second sum is odd exactly when stateA is even. The
     * content is read before the check.
     */
    public static AdContent getWebAdContent(InterstitialWebAdapter interstitialAdapter) {
        int step = stateA + 13;
        stateB = step % 128;
        AdContent adContent = interstitialAdapter.getAdContent();
        step = stateA + 83;
        stateB = step % 128;
        if (step % 2 != 0) {
            return adContent;
        }
        throw new ArithmeticException("/ by zero");
    }

    /**
     * From stateB 1 the step is 122, which is even, and the content is returned. The SDK read
     * happens even when the odd branch throws.
     */
    public static String getContent(AdContent adContent) {
        int step = stateB + 121;
        stateA = step % 128;
        String content = adContent.getContent();
        if (step % 2 != 0) {
            throw new ArithmeticException("/ by zero");
        }
        return content;
    }

    /**
     * Both sums use the same stateB, so the id is returned exactly when stateB is odd.
     */
    public static String getSiteId() {
        int step = stateB + 43;
        stateA = step % 128;
        String siteId = VASAds.getSiteId();
        step = stateB + 49;
        stateA = step % 128;
        if (step % 2 == 0) {
            return siteId;
        }
        throw new NullPointerException();
    }

    /**
     * The parity is taken before the SDK read, so the placement id is fetched on both outcomes.
     * Only an even stateB + 45 returns it, after moving stateB to stateA + 101.
     */
    public static String getAdPlacementId(InterstitialAd interstitialAd) {
        int step = stateB + 45;
        stateA = step % 128;
        boolean odd = step % 2 != 0;
        String adPlacementId = interstitialAd.getPlacementId();
        if (odd) {
            throw new ArithmeticException("/ by zero");
        }
        step = stateA + 101;
        stateB = step % 128;
        return adPlacementId;
    }

    /**
     * Reads a value from the SDK's BuildConfig through ReflectionHub's helpers, using a field name
     * built by decodeString.
     */
    @Override
    public final String getAdapterVersion() {
        int step = stateB + 111;
        stateA = step % 128;
        String result;

        try {
            result = ReflectionHub.getInstance().getHelpers().lookup(BuildConfig.class, decodeString(12 + View.resolveSizeAndState(0, 0, 0), TextUtils.indexOf("", "", 0, 0), (char) (64916 - View.MeasureSpec.getMode(0))).intern());
        } catch (Throwable t) {
            // Any Throwable from the lookup or the name decoding yields null. In that case the
            // closing counter update is skipped.
            return null;
        }
        step = stateB + 93;
        stateA = step % 128;
        return result;
    }

    /**
     * Maps a class name to an SDK class. It switches on the name's hash code first, then confirms
     * the exact name with CounterTimerUtils.equalsDecoded against a decoded string, because
     * different strings can share a hash. A null className fails at hashCode(). Several classes
     * are reachable from more than one case, so more than one name resolves to them.
     */
    @Override
    public final Class findClassByName(String className) {
        int step = stateB + 11;
        stateA = step % 128;
        // Any hash without a case, or a matching hash whose name check fails, drops out of the
        // switch to the final return of null.
        switch (className.hashCode()) {
            case -1985702360:
                if (CounterTimerUtils.equalsDecoded(16 + TextUtils.lastIndexOf("", '0'), 58 - TextUtils.indexOf("", "", 0), (char) ((ViewConfiguration.getGlobalActionKeyTimeout() >= 0L ? (ViewConfiguration.getGlobalActionKeyTimeout() > 0L ? 1 : 0) : -1) - 1), className)) {
                    return WebViewActivity.class;
                }

                break;
            case -1886126167:
                if (CounterTimerUtils.equalsDecoded(44 + Color.blue(0), 270 + TextUtils.indexOf("", '0', 0, 0), (char) (15478 - (SystemClock.uptimeMillis() >= 0L ? (SystemClock.uptimeMillis() > 0L ? 1 : 0) : -1)), className)) {
                    return InlineAdView.class;
                }

                break;
            case -1770293112:
                if (CounterTimerUtils.equalsDecoded(7 + MotionEvent.axisFromString(""), 501 - (ViewConfiguration.getZoomControlsTimeout() >= 0L ? (ViewConfiguration.getZoomControlsTimeout() > 0L ? 1 : 0) : -1), (char) Color.green(0), className)) {
                    step = stateB + 105;
                    stateA = step % 128;
                    return VASAds.class;
                }

                break;
            case -1695562663:
                if (CounterTimerUtils.equalsDecoded(17 - KeyEvent.getDeadChar(0, 0), 632 + (ViewConfiguration.getEdgeSlop() >> 16), (char) View.MeasureSpec.makeMeasureSpec(0, 0), className)) {
                    return VASActivity.VASActivityConfig.class;
                }

                break;
            case -1577933199:
                if (CounterTimerUtils.equalsDecoded(13 - (ViewConfiguration.getScrollDefaultDelay() >> 16), 373 + TextUtils.getOffsetBefore("", 0), (char) (57767 - (ViewConfiguration.getZoomControlsTimeout() >= 0L ? (ViewConfiguration.getZoomControlsTimeout() > 0L ? 1 : 0) : -1)), className)) {
                    return VASAdsWebView.class;
                }

                break;
            case -1275452944:
                if (CounterTimerUtils.equalsDecoded(13 + TextUtils.indexOf("", "", 0), 685 + (ViewConfiguration.getFadingEdgeLength() >> 16), (char) (51510 - (ViewConfiguration.getPressedStateDuration() >> 16)), className)) {
                    return WebController.class;
                }

                break;
            case -1247968508:
                if (CounterTimerUtils.equalsDecoded(45 - View.MeasureSpec.getMode(0), 212 + TextUtils.getOffsetBefore("", 0), (char) (20377 - Gravity.getAbsoluteGravity(0, 0)), className)) {
                    step = stateB + 97;
                    stateA = step % 128;
                    return MRAIDExpandedActivity.class;
                }

                break;
            case -1093658057:
                if (CounterTimerUtils.equalsDecoded(11 + (ViewConfiguration.getMinimumFlingVelocity() >> 16), 12 + ExpandableListView.getPackedPositionGroup(0L), (char) (android.os.Process.myTid() >> 22), className)) {
                    return VASActivity.class;
                }

                break;
            case -1041559633:
                if (CounterTimerUtils.equalsDecoded(15 - (ViewConfiguration.getMinimumFlingVelocity() >> 16), 729 + ImageFormat.getBitsPerPixel(0), (char) (30817 - TextUtils.indexOf("", '0', 0)), className)) {
                    return WaterfallResult.class;
                }

                break;
            case -934975289:
                if (CounterTimerUtils.equalsDecoded(24 + ExpandableListView.getPackedPositionChild(0L), 522 + (ViewConfiguration.getScrollBarFadeDuration() >> 16), (char) (ViewConfiguration.getScrollDefaultDelay() >> 16), className)) {
                    // This case returns one of two classes for the same name. It gives the
                    // listener interface when stateA + 69 is odd and VASTActivity when it is even.
                    step = stateA + 69;
                    stateB = step % 128;
                    if (step % 2 != 0) {
                        return InlineAdAdapter.InlineAdAdapterListener.class;
                    }

                    return VASTActivity.class;
                }

                break;
            case -832601017:
                if (CounterTimerUtils.equalsDecoded(53 - android.os.Process.getGidForName(""), 73 - ExpandableListView.getPackedPositionGroup(0L), (char) TextUtils.getOffsetAfter("", 0), className)) {
                    return WebViewActivity.class;
                }

                break;
            case -744650788:
                if (CounterTimerUtils.equalsDecoded(22 - (ExpandableListView.getPackedPositionForGroup(0) >= 0L ? (ExpandableListView.getPackedPositionForGroup(0) > 0L ? 1 : 0) : -1), 664 + ImageFormat.getBitsPerPixel(0), (char) View.getDefaultSize(0, 0), className)) {
                    // As above, the name here yields VASAdsWebView when stateB + 121 is odd and
                    // the VASTController listener type when it is even.
                    step = stateB + 121;
                    stateA = step % 128;
                    if (step % 2 != 0) {
                        return VASAdsWebView.class;
                    }

                    return VASTController.VASTControllerListener.class;
                }

                break;
            case -716864842:
                if (CounterTimerUtils.equalsDecoded(8 - (byte) KeyEvent.getModifierMetaStateMask(), 560 - ExpandableListView.getPackedPositionType(0L), (char) (30818 - (android.os.Process.myTid() >> 22)), className)) {
                    return AdContent.class;
                }

                break;
            case -679258090:
                if (CounterTimerUtils.equalsDecoded(37 + View.combineMeasuredStates(0, 0), 386 + Gravity.getAbsoluteGravity(0, 0), (char) (ViewConfiguration.getLongPressTimeout() >> 16), className)) {
                    return VASAdsWebView.class;
                }

                break;
            case -550936197:
                if (CounterTimerUtils.equalsDecoded(12 - TextUtils.indexOf("", "", 0, 0), 127 + ExpandableListView.getPackedPositionType(0L), (char) (TextUtils.indexOf("", "", 0, 0) + 28144), className)) {
                    return VASTActivity.class;
                }

                break;
            case -498709917:
                if (CounterTimerUtils.equalsDecoded(22 - Color.argb(0, 0, 0, 0), 448 - (byte) KeyEvent.getModifierMetaStateMask(), (char) (15220 - KeyEvent.getDeadChar(0, 0)), className)) {
                    return InterstitialAd.InterstitialAdListener.class;
                }

                break;
            case -127691628:
                if (CounterTimerUtils.equalsDecoded(28 - TextUtils.indexOf("", '0', 0, 0), 471 - (ViewConfiguration.getDoubleTapTimeout() >> 16), (char) (ViewConfiguration.getEdgeSlop() >> 16), className)) {
                    return InterstitialAdAdapter.InterstitialAdAdapterListener.class;
                }

                break;
            case 19250561:
                if (CounterTimerUtils.equalsDecoded(13 + TextUtils.indexOf("", '0', 0), 257 - (ViewConfiguration.getJumpTapTimeout() >> 16), (char) (42598 - View.MeasureSpec.getMode(0)), className)) {
                    return InlineAdView.class;
                }

                break;
            case 60535239:
                if (CounterTimerUtils.equalsDecoded(22 + TextUtils.getTrimmedLength(""), 586 - MotionEvent.axisFromString(""), (char) (36672 - (ViewConfiguration.getTapTimeout() >> 16)), className)) {
                    return InterstitialWebAdapter.class;
                }

                break;
            case 316592339:
                if (CounterTimerUtils.equalsDecoded(9 + ExpandableListView.getPackedPositionType(0L), 568 - ImageFormat.getBitsPerPixel(0), (char) (3220 - (SystemClock.currentThreadTimeMillis() >= -1L ? (SystemClock.currentThreadTimeMillis() > -1L ? 1 : 0) : -1)), className)) {
                    return AdSession.class;
                }

                break;
            case 320151695:
                if (CounterTimerUtils.equalsDecoded(14 + (android.os.Process.getThreadPriority(0) + 20 >> 6), 435 - TextUtils.indexOf("", ""), (char) Color.green(0), className)) {
                    step = stateA + 11;
                    stateB = step % 128;
                    return InterstitialAd.class;
                }

                break;
            case 658170611:
                if (CounterTimerUtils.equalsDecoded(15 - (ViewConfiguration.getKeyRepeatDelay() >> 16), 545 + Drawable.resolveOpacity(0, 0), (char) Color.green(0), className)) {
                    return InlineAdAdapter.class;
                }

                break;
            case 791823967:
                if (CounterTimerUtils.equalsDecoded(21 + (PointF.length(0.0F, 0.0F) > 0.0F ? 1 : (PointF.length(0.0F, 0.0F) == 0.0F ? 0 : -1)), 191 + View.MeasureSpec.getSize(0), (char) (30447 - TextUtils.getOffsetAfter("", 0)), className)) {
                    return MRAIDExpandedActivity.class;
                }

                break;
            case 904737560:
                if (CounterTimerUtils.equalsDecoded(52 + (android.os.Process.getThreadPriority(0) + 20 >> 6), 138 - TextUtils.indexOf("", '0'), (char) (11605 - Gravity.getAbsoluteGravity(0, 0)), className)) {
                    step = stateB + 65;
                    stateA = step % 128;
                    return VASTActivity.class;
                }

                break;
            case 1082677956:
                if (CounterTimerUtils.equalsDecoded(21 + (ViewConfiguration.getFadingEdgeLength() >> 16), 697 - ExpandableListView.getPackedPositionChild(0L), (char) (ExpandableListView.getPackedPositionType(0L) + 46122), className)) {
                    return WebController.WebControllerListener.class;
                }

                break;
            case 1229221076:
                if (CounterTimerUtils.equalsDecoded(14 - (ViewConfiguration.getGlobalActionKeyTimeout() >= 0L ? (ViewConfiguration.getGlobalActionKeyTimeout() > 0L ? 1 : 0) : -1), 743 - (ViewConfiguration.getKeyRepeatDelay() >> 16), (char) (ViewConfiguration.getTapTimeout() >> 16), className)) {
                    step = stateA + 83;
                    stateB = step % 128;
                    return VASTVideoView.class;
                }

                break;
            case 1327838359:
                if (CounterTimerUtils.equalsDecoded(23 - View.MeasureSpec.getMode(0), 609 - (ViewConfiguration.getJumpTapTimeout() >> 16), (char) (16233 - TextUtils.getCapsMode("", 0, 0)), className)) {
                    return InterstitialVASTAdapter.class;
                }

                break;
            case 1379339461:
                if (CounterTimerUtils.equalsDecoded('+' + TextUtils.lastIndexOf("", '0', 0), 331 + (android.os.Process.myTid() >> 22), (char) TextUtils.indexOf("", ""), className)) {
                    step = stateA + 45;
                    stateB = step % 128;
                    return VASAdsMRAIDWebView.class;
                }

                break;
            case 1580628368:
                if (CounterTimerUtils.equalsDecoded(17 + (ExpandableListView.getPackedPositionForChild(0, 0) >= 0L ? (ExpandableListView.getPackedPositionForChild(0, 0) > 0L ? 1 : 0) : -1), 506 - (ViewConfiguration.getWindowTouchSlop() >> 8), (char) (54933 + (PointF.length(0.0F, 0.0F) > 0.0F ? 1 : (PointF.length(0.0F, 0.0F) == 0.0F ? 0 : -1))), className)) {
                    step = stateB + 9;
                    stateA = step % 128;
                    return InlineAdView.InlineAdListener.class;
                }

                break;
            case 1629516599:
                if (CounterTimerUtils.equalsDecoded(9 + (TypedValue.complexToFloat(0) > 0.0F ? 1 : (TypedValue.complexToFloat(0) == 0.0F ? 0 : -1)), 579 - (AudioTrack.getMaxVolume() > 0.0F ? 1 : (AudioTrack.getMaxVolume() == 0.0F ? 0 : -1)), (char) (1 - (SystemClock.uptimeMillis() >= 0L ? (SystemClock.uptimeMillis() > 0L ? 1 : 0) : -1)), className)) {
                    return DataStore.class;
                }

                break;
            case 1715070728:
                if (CounterTimerUtils.equalsDecoded(14 + (ViewConfiguration.getEdgeSlop() >> 16), 649 - Color.green(0), (char) ((SystemClock.elapsedRealtime() >= 0L ? (SystemClock.elapsedRealtime() > 0L ? 1 : 0) : -1) - 1), className)) {
                    return VASTController.class;
                }

                break;
            case 1785823050:
                if (CounterTimerUtils.equalsDecoded(18 + View.MeasureSpec.makeMeasureSpec(0, 0), 312 - ExpandableListView.getPackedPositionChild(0L), (char) ExpandableListView.getPackedPositionGroup(0L), className)) {
                    return VASAdsMRAIDWebView.class;
                }

                break;
            case 1790335218:
                if (CounterTimerUtils.equalsDecoded(9 - (ViewConfiguration.getJumpTapTimeout() >> 16), 719 + KeyEvent.getDeadChar(0, 0), (char) (android.os.Process.myTid() >> 22), className)) {
                    return Waterfall.class;
                }

                break;
            case 1942105373:
                if (CounterTimerUtils.equalsDecoded(12 - (ExpandableListView.getPackedPositionForGroup(0) >= 0L ? (ExpandableListView.getPackedPositionForGroup(0) > 0L ? 1 : 0) : -1), 424 - (android.os.Process.getElapsedCpuTime() >= 0L ? (android.os.Process.getElapsedCpuTime() > 0L ? 1 : 0) : -1), (char) (19282 + (PointF.length(0.0F, 0.0F) > 0.0F ? 1 : (PointF.length(0.0F, 0.0F) == 0.0F ? 0 : -1))), className)) {
                    return CreativeInfo.class;
                }

                break;
            // The last case has no break, and a failed check falls to the same null return as
            // every other miss.
            case 2112693234:
                if (CounterTimerUtils.equalsDecoded(35 - (ViewConfiguration.getJumpTapTimeout() >> 16), 24 - (SystemClock.uptimeMillis() >= 0L ? (SystemClock.uptimeMillis() > 0L ? 1 : 0) : -1), (char) (55881 - (ViewConfiguration.getPressedStateDuration() >> 16)), className)) {
                    return VASActivity.class;
                }
        }

        // Reached for any name that no case confirmed. Callers must treat null as "not an SDK
        // class".
        return null;
    }
}
