package com.ironsource.adqualitysdk.sdk.expression;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBConfiguration;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.RewardInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Base for handler tables that expose data from the MBridge SDK under string keys. Subclasses
 * supply the table and the app key lookup.
 */
public abstract class BridgeMethods extends AdapterBase {

    /**
     * Each handler reads one value from an MBridge object and returns it. Every handler and both
     * methods also advance the shared counter and cursorState fields, and some of those states end
     * in a thrown exception instead of a return.
     */
    public static final class CampaignAccessor extends BridgeMethods {
        // State stepped by the obfuscated branch checks below.
        public static int counter;
        /**
         * Starts at 1 and is updated the same way as counter. The handlers read one field, advance
         * it, and store the result into the other.
         */
        public static int cursorState = 1;
        public static char[] encodedChars;
        public static long seed;

        // Maps decoded names to handlers that read MBridge SDK, campaign, banner and reward data.
        @Override
        public final Map<String, Handler2> handlers() {
            Map<String, Handler2> ret = new HashMap<>();
            String key;
            int keyLength;
            int keyOffset;

            float maxVolume = AudioTrack.getMaxVolume();
            key = decryptString((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 14,
                    (android.os.Process.myTid() >> 22) + 1700, (char) (MotionEvent.axisFromString("") + 63281));
            ret.put(key.intern(), new Handler2() {
                @Override
                public final Object invoke(List<Object> args, ArgumentList ignored) {
                    // Example: counter 0 gives step 125, so cursorState becomes 125. step2 is then
                    // 146, counter becomes 18, and parity2 is 0, so the first branch is taken.
                    int step = counter + 125;
                    int state = cursorState = step % 128;
                    int parity = step % 2;
                    int step2 = state + 21;
                    counter = step2 % 128;
                    int parity2 = step2 % 2;
                    int zero = 0;
                    // The SDK instance is only fetched for a return when parity2 is even. The odd
                    // path at line 78 fetches it and then always throws.
                    if ((parity2 != 0 ? 0 : 1) == 1) {
                        Object mBridgeSDK = MBridgeSDKFactory.getMBridgeSDK();
                        int current = counter;
                        int step3 = current + 13;
                        cursorState = step3 % 128;
                        // The SDK instance is returned only when step3 is odd. An even step3
                        // leaves through the throw below.
                        if ((step3 % 2 != 0 ? 1 : zero) == 1) {
                            current += 73;
                            cursorState = current % 128;
                            int parity3 = current % 2;
                            return mBridgeSDK;
                        }
                        try {
                            // requireNonNull on null throws NullPointerException, so the rethrow
                            // below always propagates it to the caller.
                            Objects.requireNonNull(null);
                            throw null;
                        } catch (Throwable e) {
                            throw e;
                        }
                    }
                    MBridgeSDKFactory.getMBridgeSDK();
                    try {
                        Objects.requireNonNull(null);
                        throw null;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
            });

            keyLength = KeyEvent.getDeadChar(0, 0) + 14;
            keyOffset = TextUtils.getOffsetBefore("", 0) + 1715;
            long elapsedRealtime = SystemClock.elapsedRealtime();
            key = decryptString(keyLength, keyOffset,
                    (char) (1 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)));
            ret.put(key.intern(), new Handler2() {
                @Override
                public final Object invoke(List<Object> args, ArgumentList ignored) {
                    // The cast requires args to hold a CampaignEx at index 0. An empty list throws
                    // IndexOutOfBoundsException, and another type throws ClassCastException,
                    // before either field changes.
                    CampaignEx ex = (CampaignEx) args.get(0);
                    int step = counter + 49;
                    cursorState = step % 128;
                    // An even step picks branch 68. After getHtmlUrl has run, that branch divides
                    // by zero and propagates ArithmeticException, so the URL is only returned when
                    // the step is odd.
                    int branch = step % 2 == 0 ? 68 : 73;
                    String result = getHtmlUrl(ex);
                    if (branch == 68) {
                        try {
                            int trap = 76 / 0;
                        } catch (Throwable e) {
                            throw e;
                        }
                    }
                    return result;
                }
            });

            key = decryptString((ViewConfiguration.getScrollDefaultDelay() >> 16) + 11, 1729 - View.MeasureSpec.getSize(0),
                    (char) (TextUtils.lastIndexOf("", '0') + 4181));
            ret.put(key.intern(), new Handler2() {
                @Override
                public final Object invoke(List<Object> args, ArgumentList ignored) {
                    CampaignEx ex = (CampaignEx) args.get(0);
                    // This handler advances cursorState, stores into counter, then advances again.
                    // Three updates happen before the return check, so any change to the added
                    // constants shifts which calls succeed.
                    int step = cursorState + 89;
                    int state = counter = step % 128;
                    int parity = step % 2;
                    int step2 = state + 59;
                    cursorState = step2 % 128;
                    int parity2 = step2 % 2;
                    String clickURL = ex.getClickURL();
                    int current = cursorState;
                    int step3 = current + 125;
                    counter = step3 % 128;
                    // The click URL is returned only when step3 is even. An odd step3 reaches the
                    // unconditional throw null, which raises NullPointerException.
                    if ((step3 % 2 != 0 ? 1 : 0) != 1) {
                        current += 11;
                        counter = current % 128;
                        int parity3 = current % 2;
                        return clickURL;
                    }
                    try {
                        throw null;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
            });

            key = decryptString(11 - (ViewConfiguration.getTouchSlop() >> 8), 1740 - (ViewConfiguration.getScrollBarSize() >> 8),
                    (char) TextUtils.getOffsetAfter("", 0));
            ret.put(key.intern(), new Handler2() {
                @Override
                public final Object invoke(List<Object> args, ArgumentList ignored) {
                    CampaignEx ex = (CampaignEx) args.get(0);
                    int step = counter + 119;
                    cursorState = step % 128;
                    // getLinkType is called on both paths, so any side effect it has happens even
                    // when the handler then throws. Only an odd step returns the value.
                    if ((step % 2 == 0 ? 1 : 0) != 1) {
                        return getLinkType(ex);
                    }
                    getLinkType(ex);
                    try {
                        Objects.requireNonNull(null);
                        throw null;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
            });

            keyLength = 11 - View.MeasureSpec.makeMeasureSpec(0, 0);
            keyOffset = (ViewConfiguration.getScrollBarSize() >> 8) + 1751;
            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
            key = decryptString(keyLength, keyOffset,
                    (char) (1 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)));
            ret.put(key.intern(), new Handler2() {
                @Override
                public final Object invoke(List<Object> args, ArgumentList ignored) {
                    int zero = 0;
                    // Although the variable is typed as Campaign, the cast is to CampaignEx. Any
                    // other argument type fails the cast.
                    Campaign campaign = (CampaignEx) args.get(0);
                    int current = cursorState;
                    int step = current + 9;
                    counter = step % 128;
                    int parity = step % 2;
                    int step2 = current + 43;
                    counter = step2 % 128;
                    // The image URL is read before each of the three checks. An odd step2 or an
                    // odd step3 throws ArithmeticException, and an odd current2 throws
                    // NullPointerException. The URL is returned only when all three checks land on
                    // even values.
                    int branch = step2 % 2 != 0 ? 52 : 93;
                    String imageUrl = campaign.getImageUrl();
                    if (branch == 52) {
                        try {
                            int trap = 62 / 0;
                        } catch (Throwable e) {
                            throw e;
                        }
                    }
                    int current2 = cursorState;
                    int step3 = current2 + 59;
                    counter = step3 % 128;
                    if ((step3 % 2 != 0 ? 18 : 21) == 18) {
                        try {
                            int trap = 99 / 0;
                        } catch (Throwable e) {
                            throw e;
                        }
                    }
                    current2 += 105;
                    counter = current2 % 128;
                    if ((current2 % 2 != 0 ? 1 : zero) == 0) {
                        return imageUrl;
                    }
                    try {
                        Objects.requireNonNull(null);
                        throw null;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
            });

            key = decryptString(ImageFormat.getBitsPerPixel(0) + 11, 1762 - (ViewConfiguration.getScrollBarSize() >> 8),
                    (char) ((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 31315));
            ret.put(key.intern(), new Handler2() {
                @Override
                public final Object invoke(List<Object> args, ArgumentList ignored) {
                    CampaignEx ex = (CampaignEx) args.get(0);
                    int step = counter + 83;
                    cursorState = step % 128;
                    // An odd step returns the icon URL. An even step calls getIconUrl and discards
                    // the result before throwing.
                    if ((step % 2 == 0 ? 22 : 92) != 22) {
                        return getIconUrl(ex);
                    }
                    getIconUrl(ex);
                    try {
                        throw null;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
            });

            key = decryptString(7 - View.MeasureSpec.getSize(0), 1772 - View.MeasureSpec.getMode(0),
                    (char) (10656 - (ViewConfiguration.getTapTimeout() >> 16)));
            ret.put(key.intern(), new Handler2() {
                @Override
                public final Object invoke(List<Object> args, ArgumentList ignored) {
                    CampaignEx ex = (CampaignEx) args.get(0);
                    // This is the one handler here that derives counter from cursorState + 111.
                    // Only an even sum returns getId.
                    int step = cursorState + 111;
                    counter = step % 128;
                    if ((step % 2 == 0 ? 1 : 0) != 0) {
                        return getId(ex);
                    }
                    getId(ex);
                    try {
                        throw null;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
            });

            key = decryptString(View.MeasureSpec.makeMeasureSpec(0, 0) + 23,
                    (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 1779, (char) (Color.red(0) + 59550));
            ret.put(key.intern(), new Handler2() {
                @Override
                public final Object invoke(List<Object> args, ArgumentList ignored) {
                    // Two arguments are needed: the banner view at index 0 and the listener at
                    // index 1. A shorter list fails before the listener is attached.
                    MBBannerView view = (MBBannerView) args.get(0);
                    BannerAdListener listener = (BannerAdListener) args.get(1);
                    int step = counter + 13;
                    cursorState = step % 128;
                    int branch = step % 2 == 0 ? 73 : 90;
                    // The listener is attached before the parity decides the outcome. An even step
                    // therefore attaches it and still throws, and the caller sees an exception
                    // even though the attach took effect.
                    attachBannerListener(view, listener);
                    if (branch == 90) {
                        int step2 = counter + 85;
                        cursorState = step2 % 128;
                        int parity = step2 % 2;
                        // On success this handler returns null, so callers cannot tell the result
                        // apart from a missing value and should only check that no exception was
                        // thrown.
                        return null;
                    }
                    try {
                        throw null;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
            });

            keyLength = 9 - ExpandableListView.getPackedPositionType(0L);
            float maxVolume1 = AudioTrack.getMaxVolume();
            key = decryptString(keyLength, 1803 - (maxVolume1 > 0.0F ? 1 : maxVolume1 == 0.0F ? 0 : -1),
                    (char) Color.blue(0));
            ret.put(key.intern(), new Handler2() {
                @Override
                public final Object invoke(List<Object> args, ArgumentList ignored) {
                    CampaignEx ex = (CampaignEx) args.get(0);
                    int current = counter;
                    int step = current + 71;
                    cursorState = step % 128;
                    int parity = step % 2;
                    int step2 = current + 57;
                    cursorState = step2 % 128;
                    int parity2 = step2 % 2;
                    // getAdType returns an int, and the return autoboxes it to Integer.
                    int adType = ex.getAdType();
                    int current2 = counter;
                    int step3 = current2 + 105;
                    cursorState = step3 % 128;
                    // The ad type is returned only when step3 is odd and current2 is odd. An odd
                    // step3 with an even current2 divides by zero instead.
                    if ((step3 % 2 == 0 ? 11 : 95) == 95) {
                        current2 += 49;
                        cursorState = current2 % 128;
                        if ((current2 % 2 == 0 ? 1 : 85) == 1) {
                            try {
                                int trap = 98 / 0;
                            } catch (Throwable e) {
                                throw e;
                            }
                        }
                        return adType;
                    }
                    try {
                        throw null;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
            });

            keyLength = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 15;
            keyOffset = ExpandableListView.getPackedPositionChild(0L) + 1812;
            float scrollFriction = ViewConfiguration.getScrollFriction();
            key = decryptString(keyLength, keyOffset,
                    (char) (36904 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)));
            ret.put(key.intern(), new Handler2() {
                @Override
                public final Object invoke(List<Object> args, ArgumentList ignored) {
                    CampaignEx ex = (CampaignEx) args.get(0);
                    int step = cursorState + 105;
                    counter = step % 128;
                    // branch is 7 for an odd step. That value triggers the divide-by-zero after
                    // getEndScreenUrl has been called.
                    int branch = step % 2 != 0 ? 7 : 4;
                    String result = getEndScreenUrl(ex);
                    if (branch != 4) {
                        try {
                            int trap = 59 / 0;
                        } catch (Throwable e) {
                            throw e;
                        }
                    }
                    return result;
                }
            });

            key = decryptString((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 17,
                    View.resolveSizeAndState(0, 0, 0) + 1826, (char) (View.resolveSize(0, 0) + 33035));
            ret.put(key.intern(), new Handler2() {
                @Override
                public final Object invoke(List<Object> args, ArgumentList ignored) {
                    CampaignEx ex = (CampaignEx) args.get(0);
                    int current = cursorState;
                    int step = current + 101;
                    counter = step % 128;
                    int parity = step % 2;
                    int step2 = current + 89;
                    counter = step2 % 128;
                    int parity2 = step2 % 2;
                    String campaignUnitId = ex.getCampaignUnitId();
                    int current2 = cursorState;
                    int step3 = current2 + 1;
                    counter = step3 % 128;
                    // The unit id is returned only when step3 is even and current2 is even. Every
                    // other combination throws NullPointerException.
                    if ((step3 % 2 != 0 ? 6 : 55) == 55) {
                        current2 += 25;
                        counter = current2 % 128;
                        if ((current2 % 2 != 0 ? 20 : 17) == 17) {
                            return campaignUnitId;
                        }
                        try {
                            Objects.requireNonNull(null);
                            throw null;
                        } catch (Throwable e) {
                            throw e;
                        }
                    }
                    try {
                        Objects.requireNonNull(null);
                        throw null;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
            });

            key = decryptString(View.getDefaultSize(0, 0) + 14, 1842 - TextUtils.indexOf("", '0'),
                    (char) (45216 - TextUtils.getCapsMode("", 0, 0)));
            ret.put(key.intern(), new Handler2() {
                @Override
                public final Object invoke(List<Object> args, ArgumentList ignored) {
                    CampaignEx ex = (CampaignEx) args.get(0);
                    int step = cursorState + 97;
                    counter = step % 128;
                    // getPlacementId is returned only when step is even, which makes the selector
                    // 54.
                    if ((step % 2 != 0 ? 75 : 54) != 75) {
                        return getPlacementId(ex);
                    }
                    getPlacementId(ex);
                    try {
                        throw null;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
            });

            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            key = decryptString(13 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1),
                    TextUtils.getOffsetBefore("", 0) + 1857, (char) (16918 - (ViewConfiguration.getTouchSlop() >> 8)));
            ret.put(key.intern(), new Handler2() {
                @Override
                public final Object invoke(List<Object> args, ArgumentList ignored) {
                    CampaignEx ex = (CampaignEx) args.get(0);
                    int current = counter;
                    int step = current + 113;
                    cursorState = step % 128;
                    int parity = step % 2;
                    int step2 = current + 63;
                    cursorState = step2 % 128;
                    int parity2 = step2 % 2;
                    // Example: counter 0 gives step3 111, which is odd, so the outer branch runs.
                    // step4 is 43, also odd, so marker 68 is selected and the banner URL is
                    // returned.
                    String bannerUrl = ex.getBannerUrl();
                    int current2 = counter;
                    int step3 = current2 + 111;
                    cursorState = step3 % 128;
                    int parity3 = step3 % 2;
                    int marker = 68;
                    // marker is compared with 43, not 68. An odd step4 therefore skips the trap,
                    // and an even step4 throws ArithmeticException.
                    if ((parity3 == 0 ? 68 : 55) != 68) {
                        int step4 = current2 + 43;
                        cursorState = step4 % 128;
                        if ((step4 % 2 == 0 ? 43 : marker) == 43) {
                            try {
                                int trap = 26 / 0;
                            } catch (Throwable e) {
                                throw e;
                            }
                        }
                        return bannerUrl;
                    }
                    try {
                        Objects.requireNonNull(null);
                        throw null;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
            });

            keyLength = Color.alpha(0) + 8;
            keyOffset = (ViewConfiguration.getWindowTouchSlop() >> 8) + 1869;
            long zoomControlsTimeout1 = ViewConfiguration.getZoomControlsTimeout();
            key = decryptString(keyLength, keyOffset,
                    (char) (1 - (zoomControlsTimeout1 < 0L ? -1 : zoomControlsTimeout1 == 0L ? 0 : 1)));
            ret.put(key.intern(), new Handler2() {
                @Override
                public final Object invoke(List<Object> args, ArgumentList ignored) {
                    CampaignEx ex = (CampaignEx) args.get(0);
                    int step = cursorState + 57;
                    counter = step % 128;
                    // Unlike the neighbouring handlers, this one reads cursorState and writes
                    // counter. Only an even step returns the ad zip.
                    if ((step % 2 == 0 ? 1 : 0) != 0) {
                        return getAdZip(ex);
                    }
                    getAdZip(ex);
                    try {
                        Objects.requireNonNull(null);
                        throw null;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
            });

            keyLength = 16 - MotionEvent.axisFromString("");
            long uptimeMillis = SystemClock.uptimeMillis();
            key = decryptString(keyLength, 1878 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1),
                    (char) ((ViewConfiguration.getFadingEdgeLength() >> 16) + 24115));
            ret.put(key.intern(), new Handler2() {
                @Override
                public final Object invoke(List<Object> args, ArgumentList ignored) {
                    CampaignEx ex = (CampaignEx) args.get(0);
                    int current = cursorState;
                    int step = current + 29;
                    counter = step % 128;
                    int parity = step % 2;
                    int step2 = current + 23;
                    counter = step2 % 128;
                    // An odd step2 throws ArithmeticException right after getVideoUrlEncode is
                    // read. An odd step3 throws NullPointerException instead.
                    int branch = step2 % 2 != 0 ? 0 : 1;
                    String videoUrlEncode = ex.getVideoUrlEncode();
                    if (branch == 0) {
                        try {
                            int trap = 84 / 0;
                        } catch (Throwable e) {
                            throw e;
                        }
                    }
                    int step3 = cursorState + 3;
                    counter = step3 % 128;
                    if ((step3 % 2 != 0 ? 64 : 75) == 75) {
                        return videoUrlEncode;
                    }
                    try {
                        Objects.requireNonNull(null);
                        throw null;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
            });

            key = decryptString((android.os.Process.getThreadPriority(0) + 20 >> 6) + 13,
                    TextUtils.lastIndexOf("", '0', 0) + 1895, (char) Color.blue(0));
            ret.put(key.intern(), new Handler2() {
                @Override
                public final Object invoke(List<Object> args, ArgumentList ignored) {
                    CampaignEx ex = (CampaignEx) args.get(0);
                    int step = cursorState + 31;
                    counter = step % 128;
                    long creativeId;
                    // getCreativeId runs on both paths. Only the even-step path returns it, and
                    // the odd path divides by zero afterwards. The long is boxed on return.
                    if ((step % 2 != 0 ? 0 : 1) != 1) {
                        creativeId = getCreativeId(ex);
                        try {
                            int trap = 88 / 0;
                        } catch (Throwable e) {
                            throw e;
                        }
                    } else {
                        creativeId = getCreativeId(ex);
                    }
                    return creativeId;
                }
            });

            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
            key = decryptString((packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 10,
                    1907 - (ViewConfiguration.getTouchSlop() >> 8), (char) (32049 - View.getDefaultSize(0, 0)));
            ret.put(key.intern(), new Handler2() {
                @Override
                public final Object invoke(List<Object> args, ArgumentList ignored) {
                    CampaignEx ex = (CampaignEx) args.get(0);
                    int step = counter + 23;
                    cursorState = step % 128;
                    // The request id is returned only when step is odd and step2 is even. Both
                    // other outcomes throw NullPointerException.
                    if ((step % 2 == 0 ? 1 : 0) != 1) {
                        String result = getRequestId(ex);
                        int step2 = cursorState + 125;
                        counter = step2 % 128;
                        if ((step2 % 2 != 0 ? 57 : 17) == 17) {
                            return result;
                        }
                        try {
                            Objects.requireNonNull(null);
                            throw null;
                        } catch (Throwable e) {
                            throw e;
                        }
                    }
                    getRequestId(ex);
                    try {
                        Objects.requireNonNull(null);
                        throw null;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
            });

            keyLength = 12 - TextUtils.lastIndexOf("", '0');
            keyOffset = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 1916;
            float maxVolume2 = AudioTrack.getMaxVolume();
            key = decryptString(keyLength, keyOffset,
                    (char) ((maxVolume2 > 0.0F ? 1 : maxVolume2 == 0.0F ? 0 : -1) - 1));
            ret.put(key.intern(), new Handler2() {
                @Override
                public final Object invoke(List<Object> args, ArgumentList ignored) {
                    CampaignEx ex = (CampaignEx) args.get(0);
                    int current = cursorState;
                    int step = current + 15;
                    counter = step % 128;
                    int parity = step % 2;
                    int step2 = current + 37;
                    counter = step2 % 128;
                    // The banner HTML is returned only when step2 is even, step3 is even and
                    // current2 is even. getBannerHtml is called on every path, including the ones
                    // that end in an exception.
                    if ((step2 % 2 != 0 ? 1 : 0) == 0) {
                        String bannerHtml = ex.getBannerHtml();
                        int current2 = cursorState;
                        int step3 = current2 + 35;
                        counter = step3 % 128;
                        if ((step3 % 2 != 0 ? 0 : 1) != 1) {
                            try {
                                int trap = 77 / 0;
                            } catch (Throwable e) {
                                throw e;
                            }
                        }
                        current2 += 95;
                        counter = current2 % 128;
                        if ((current2 % 2 != 0 ? 67 : 91) != 67) {
                            return bannerHtml;
                        }
                        try {
                            throw null;
                        } catch (Throwable e) {
                            throw e;
                        }
                    }
                    ex.getBannerHtml();
                    try {
                        Objects.requireNonNull(null);
                        throw null;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
            });

            key = decryptString(-16777204 - Color.rgb(0, 0, 0), 1929 - (ViewConfiguration.getKeyRepeatDelay() >> 16),
                    (char) View.MeasureSpec.getMode(0));
            ret.put(key.intern(), new Handler2() {
                @Override
                public final Object invoke(List<Object> args, ArgumentList ignored) {
                    CampaignEx ex = (CampaignEx) args.get(0);
                    // This handler has no throwing path. It advances the two fields four times,
                    // and only the last write to counter, from current + 35, stays visible
                    // afterwards.
                    int step = cursorState + 47;
                    int state = counter = step % 128;
                    int parity = step % 2;
                    int step2 = state + 121;
                    cursorState = step2 % 128;
                    int parity2 = step2 % 2;
                    String pkgSource = ex.getPkgSource();
                    int current = cursorState;
                    int step3 = current + 45;
                    counter = step3 % 128;
                    int parity3 = step3 % 2;
                    int step4 = current + 35;
                    counter = step4 % 128;
                    int parity4 = step4 % 2;
                    return pkgSource;
                }
            });

            float pointLength = PointF.length(0.0F, 0.0F);
            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
            key = decryptString(10 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1),
                    (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 1940,
                    (char) (ImageFormat.getBitsPerPixel(0) + 1));
            ret.put(key.intern(), new Handler2() {
                @Override
                public final Object invoke(List<Object> args, ArgumentList ignored) {
                    CampaignEx ex = (CampaignEx) args.get(0);
                    int step = counter + 19;
                    cursorState = step % 128;
                    // An odd step returns the deep link URL. An even step computes it and discards
                    // it before throwing.
                    if ((step % 2 == 0 ? 43 : 83) != 43) {
                        return getDeepLinkUrl(ex);
                    }
                    getDeepLinkUrl(ex);
                    try {
                        Objects.requireNonNull(null);
                        throw null;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
            });

            key = decryptString(21 - (ViewConfiguration.getDoubleTapTimeout() >> 16), TextUtils.lastIndexOf("", '0') + 1952,
                    (char) (34374 - View.MeasureSpec.getSize(0)));
            ret.put(key.intern(), new Handler2() {
                @Override
                public final Object invoke(List<Object> args, ArgumentList ignored) {
                    // This handler takes an MBridgeIds, not a CampaignEx. Like the one at line
                    // 611, it always returns the placement id.
                    MBridgeIds ids = (MBridgeIds) args.get(0);
                    int step = counter + 23;
                    int state = cursorState = step % 128;
                    int parity = step % 2;
                    int step2 = state + 83;
                    counter = step2 % 128;
                    int parity2 = step2 % 2;
                    String placementId = ids.getPlacementId();
                    int current = cursorState;
                    int step3 = current + 29;
                    counter = step3 % 128;
                    int parity3 = step3 % 2;
                    // step3 and step4 both start from the same current, so the counter value
                    // written by step3 is overwritten here.
                    int step4 = current + 115;
                    counter = step4 % 128;
                    int parity4 = step4 % 2;
                    return placementId;
                }
            });

            float minVolume = AudioTrack.getMinVolume();
            keyLength = 16 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
            keyOffset = (ViewConfiguration.getLongPressTimeout() >> 16) + 1972;
            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            key = decryptString(keyLength, keyOffset,
                    (char) (1 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)));
            ret.put(key.intern(), new Handler2() {
                @Override
                public final Object invoke(List<Object> args, ArgumentList ignored) {
                    MBridgeIds ids = (MBridgeIds) args.get(0);
                    int step = counter + 107;
                    cursorState = step % 128;
                    // The unit id is returned only when step is odd. If step2 is even,
                    // ArithmeticException is thrown even though the value was already read.
                    if ((step % 2 == 0 ? 57 : 46) != 57) {
                        String result = getUnitId(ids);
                        int step2 = counter + 17;
                        cursorState = step2 % 128;
                        if ((step2 % 2 == 0 ? 0 : 1) == 0) {
                            try {
                                int trap = 29 / 0;
                            } catch (Throwable e) {
                                throw e;
                            }
                        }
                        return result;
                    }
                    getUnitId(ids);
                    try {
                        Objects.requireNonNull(null);
                        throw null;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
            });

            keyLength = 20 - (KeyEvent.getMaxKeyCode() >> 16);
            float maxVolume3 = AudioTrack.getMaxVolume();
            key = decryptString(keyLength, (maxVolume3 > 0.0F ? 1 : maxVolume3 == 0.0F ? 0 : -1) + 1987,
                    (char) (TextUtils.getCapsMode("", 0, 0) + 21962));
            ret.put(key.intern(), new Handler2() {
                @Override
                public final Object invoke(List<Object> args, ArgumentList ignored) {
                    // This handler takes a RewardInfo at index 0 and returns the isCompleteView
                    // flag, autoboxed to Boolean.
                    RewardInfo info = (RewardInfo) args.get(0);
                    int step = cursorState + 89;
                    int state = counter = step % 128;
                    int parity = step % 2;
                    int step2 = state + 51;
                    cursorState = step2 % 128;
                    int parity2 = step2 % 2;
                    boolean completeView = info.isCompleteView();
                    int step3 = cursorState + 61;
                    int state2 = counter = step3 % 128;
                    int parity3 = step3 % 2;
                    int step4 = state2 + 63;
                    cursorState = step4 % 128;
                    // An even step4 divides by zero after the flag has been read. Only an odd
                    // step4 returns it.
                    if ((step4 % 2 == 0 ? 0 : 1) != 1) {
                        try {
                            int trap = 63 / 0;
                        } catch (Throwable e) {
                            throw e;
                        }
                    }
                    return completeView;
                }
            });

            key = decryptString(12 - TextUtils.indexOf("", '0', 0), 2008 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
                    (char) Gravity.getAbsoluteGravity(0, 0));
            ret.put(key.intern(), new Handler2() {
                @Override
                public final Object invoke(List<Object> args, ArgumentList ignored) {
                    RewardInfo info = (RewardInfo) args.get(0);
                    int current = counter;
                    int step = current + 89;
                    cursorState = step % 128;
                    int parity = step % 2;
                    int step2 = current + 113;
                    cursorState = step2 % 128;
                    // An even step2 throws before the reward name is returned. After that, only an
                    // even step3 returns the name.
                    int branch = step2 % 2 == 0 ? 83 : 18;
                    String rewardName = info.getRewardName();
                    if (branch == 83) {
                        try {
                            int trap = 27 / 0;
                        } catch (Throwable e) {
                            throw e;
                        }
                    }
                    int current2 = cursorState;
                    int step3 = current2 + 99;
                    counter = step3 % 128;
                    if ((step3 % 2 != 0 ? 58 : 94) != 58) {
                        current2 += 5;
                        counter = current2 % 128;
                        int parity2 = current2 % 2;
                        return rewardName;
                    }
                    try {
                        throw null;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
            });

            keyLength = 14 - (byte) KeyEvent.getModifierMetaStateMask();
            keyOffset = (ViewConfiguration.getScrollBarSize() >> 8) + 2021;
            long zoomControlsTimeout2 = ViewConfiguration.getZoomControlsTimeout();
            key = decryptString(keyLength, keyOffset,
                    (char) (28427 - (zoomControlsTimeout2 < 0L ? -1 : zoomControlsTimeout2 == 0L ? 0 : 1)));
            ret.put(key.intern(), new Handler2() {
                @Override
                public final Object invoke(List<Object> args, ArgumentList ignored) {
                    RewardInfo info = (RewardInfo) args.get(0);
                    int step = cursorState + 65;
                    counter = step % 128;
                    // getRewardAmount is returned only when step is even.
                    if ((step % 2 != 0 ? 77 : 61) != 77) {
                        return getRewardAmount(info);
                    }
                    getRewardAmount(info);
                    try {
                        throw null;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
            });

            key = decryptString((ViewConfiguration.getKeyRepeatDelay() >> 16) + 28, 2036 - View.MeasureSpec.makeMeasureSpec(0, 0),
                    (char) Color.green(0));
            ret.put(key.intern(), new Handler2() {
                @Override
                public final Object invoke(List<Object> args, ArgumentList ignored) {
                    int zero = 0;
                    CampaignEx ex = (CampaignEx) args.get(0);
                    int step = cursorState + 21;
                    int state = counter = step % 128;
                    int parity = step % 2;
                    int step2 = state + 11;
                    cursorState = step2 % 128;
                    // The tracking string is returned only when step2 is odd and step3 is odd.
                    if ((step2 % 2 == 0 ? 22 : 43) == 43) {
                        String nativeVideoTrackingString = ex.getNativeVideoTrackingString();
                        int step3 = counter + 101;
                        cursorState = step3 % 128;
                        if ((step3 % 2 != 0 ? 1 : zero) == 1) {
                            return nativeVideoTrackingString;
                        }
                        try {
                            throw null;
                        } catch (Throwable e) {
                            throw e;
                        }
                    }
                    ex.getNativeVideoTrackingString();
                    try {
                        Objects.requireNonNull(null);
                        throw null;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
            });

            // The whole table is built before this check. An even step throws NullPointerException
            // and discards the table, so callers receive either all entries or an exception.
            int step = counter + 83;
            cursorState = step % 128;
            if ((step % 2 == 0 ? 26 : 8) == 8) {
                return ret;
            }
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }

        /**
         * Looks up the app key through the helpers' resolveClass, using MBConfiguration and a key
         * string derived at runtime.
         */
        @Override
        public final String getAppKey() {
            // parity is never read. This update only changes counter, and the value it writes is
            // replaced at line 861.
            int step = cursorState + 69;
            counter = step % 128;
            int parity = step % 2;
            String result = ServiceLocator.getInstance().getHelpers()
                    .resolveClass(MBConfiguration.class,
                    decryptString(18 - View.resolveSize(0, 0), ViewConfiguration.getScrollBarSize() >> 8,
                    (char) KeyEvent.getDeadChar(0, 0)).intern());
            int step2 = cursorState + 69;
            counter = step2 % 128;
            // The result is returned only when step2 is even. An odd step2 throws
            // NullPointerException after resolveClass has already run.
            if ((step2 % 2 != 0 ? 1 : 0) != 1) {
                return result;
            }
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

}
