package com.ironsource.adqualitysdk.sdk.expression;

import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.out.BannerAdListener;
import com.mintegral.msdk.out.MTGBannerView;
import com.mintegral.msdk.out.MTGConfiguration;
import com.mintegral.msdk.reward.player.MTGRewardVideoActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Each bridge reads its SDK values through the static helpers below and publishes them as named
 * handlers in handlers().
 */
public abstract class BridgeMethods extends AdapterBase {

    /**
     * Every helper and handler here advances primaryState and secondaryState and branches on the
     * parity of the new value. The result returned or the exception thrown therefore depends on
     * the shared counter values at call time, not only on the arguments.
     */
    public static final class MintegralBridge extends BridgeMethods {
        // Rolling counters that drive the branch checks below.
        public static int primaryState;
        public static int secondaryState = 1;
        // Encoded character table and key read by decodeString.
        public static char[] encodedChars;
        public static long xorKey;

        public MintegralBridge(String name) {
            super(name);
        }

        /**
         * Returns campaign.getId() only when primaryState + 109 is odd. When it is even, the call
         * ends in a NullPointerException that the catch rethrows unchanged.
         */
        public static String campaignId(CampaignEx campaign) {
            int step = primaryState + 91;
            secondaryState = step % 128;
            int parity = step % 2;
            String id = campaign.getId();
            int nextStep = primaryState + 109;
            secondaryState = nextStep % 128;
            if ((nextStep % 2 == 0 ? 38 : 93) != 38) {
                return id;
            }
            try {
                // Objects.requireNonNull(null) throws NullPointerException, so the throw on the
                // next line is never reached.
                Objects.requireNonNull(null);
                throw null;
            } catch (Throwable thrown) {
                throw thrown;
            }
        }

        /**
         * Returns the native video tracking string when primaryState + 81 is odd. When it is even,
         * the getter still runs and a NullPointerException follows.
         */
        public static String nativeVideoTracking(CampaignEx campaign) {
            int step = primaryState + 81;
            secondaryState = step % 128;
            if ((step % 2 == 0 ? 1 : 0) != 1) {
                return campaign.getNativeVideoTrackingString();
            }
            campaign.getNativeVideoTrackingString();
            try {
                // In Java, throwing a null reference raises NullPointerException, and the catch
                // rethrows that same exception.
                throw null;
            } catch (Throwable thrown) {
                throw thrown;
            }
        }

        /**
         * The first update stores into primaryState, and nextStep reads that new value. The branch
         * therefore depends on secondaryState + 31 + 79, reduced modulo 128.
         */
        public static String advertiserId(CampaignEx campaign) {
            int step = secondaryState + 31;
            primaryState = step % 128;
            int parity = step % 2;
            String advId = campaign.getAdvId();
            int nextStep = primaryState + 79;
            secondaryState = nextStep % 128;
            if ((nextStep % 2 == 0 ? 1 : 0) != 1) {
                return advId;
            }
            try {
                Objects.requireNonNull(null);
                throw null;
            } catch (Throwable thrown) {
                throw thrown;
            }
        }

        /**
         * Returns getImageUrl() when primaryState + 9 is odd. When it is even, the integer
         * division below raises ArithmeticException.
         */
        public static String imageUrl(CampaignEx campaign) {
            int step = secondaryState + 25;
            primaryState = step % 128;
            int parity = step % 2;
            String imageUrl = campaign.getImageUrl();
            int nextStep = primaryState + 9;
            secondaryState = nextStep % 128;
            if ((nextStep % 2 == 0 ? 84 : 89) != 84) {
                return imageUrl;
            }
            try {
                // Integer division by zero always throws ArithmeticException, so the return after
                // it is never reached.
                int trap = 20 / 0;
                return imageUrl;
            } catch (Throwable thrown) {
                throw thrown;
            }
        }

        /**
         * This path has no exception branch. The icon URL is always returned, and the counter
         * updates only affect later calls.
         */
        public static String iconUrl(CampaignEx campaign) {
            int step = primaryState + 57;
            secondaryState = step % 128;
            int parity = step % 2;
            String iconUrl = campaign.getIconUrl();
            int nextStep = secondaryState + 1;
            primaryState = nextStep % 128;
            int nextParity = nextStep % 2;
            return iconUrl;
        }

        /**
         * flag is 1 when secondaryState + 61 is odd. In that case the URL is read and then an
         * ArithmeticException is thrown instead of returning it.
         */
        public static String clickUrl(CampaignEx campaign) {
            int step = secondaryState + 61;
            primaryState = step % 128;
            int flag = step % 2 != 0 ? 1 : 0;
            String clickURL = campaign.getClickURL();
            if (flag == 1) {
                try {
                    int trap = 69 / 0;
                } catch (Throwable thrown) {
                    throw thrown;
                }
            }
            return clickURL;
        }

        /**
         * Always returns getLinkType(); the counters are updated as a side effect.
         */
        public static int linkType(CampaignEx campaign) {
            int step = primaryState + 43;
            secondaryState = step % 128;
            int parity = step % 2;
            int linkType = campaign.getLinkType();
            int nextStep = secondaryState + 17;
            primaryState = nextStep % 128;
            int nextParity = nextStep % 2;
            return linkType;
        }

        /**
         * Returns getAdType() when primaryState + 121 is odd. Otherwise it ends in
         * ArithmeticException.
         */
        public static int adType(CampaignEx campaign) {
            int step = primaryState + 27;
            secondaryState = step % 128;
            int parity = step % 2;
            int adType = campaign.getAdType();
            int nextStep = primaryState + 121;
            secondaryState = nextStep % 128;
            if ((nextStep % 2 == 0 ? 57 : 93) != 57) {
                return adType;
            }
            try {
                int trap = 19 / 0;
                return adType;
            } catch (Throwable thrown) {
                throw thrown;
            }
        }

        /**
         * Returns getPackageName() only when primaryState + 33 is odd. Either way the getter is
         * called once before the outcome is decided.
         */
        public static String packageName(CampaignEx campaign) {
            int step = primaryState + 33;
            secondaryState = step % 128;
            if ((step % 2 == 0 ? 0 : 1) == 1) {
                String packageName = campaign.getPackageName();
                int nextStep = secondaryState + 103;
                primaryState = nextStep % 128;
                int nextParity = nextStep % 2;
                return packageName;
            }
            campaign.getPackageName();
            try {
                throw null;
            } catch (Throwable thrown) {
                throw thrown;
            }
        }

        /**
         * Returns activity.getCampaignEx() when secondaryState + 41 is even. On the odd path the
         * getter runs and a NullPointerException follows.
         */
        public static CampaignEx campaignFromActivity(MTGRewardVideoActivity activity) {
            int step = secondaryState + 41;
            primaryState = step % 128;
            if ((step % 2 != 0 ? 49 : 84) == 84) {
                return activity.getCampaignEx();
            }
            activity.getCampaignEx();
            try {
                throw null;
            } catch (Throwable thrown) {
                throw thrown;
            }
        }

        // Rebuilds a string from the encoded table, XOR-ing each char with a position-dependent key.
        public static String decodeString(int length, int offset, char key) {
            // DecodeState.position is shared static state, so concurrent decodes must hold
            // DecodeState.lock or they would overwrite each other's index.
            synchronized (DecodeState.lock) {
                // length 0 returns an empty string. offset + length must not exceed
                // encodedChars.length, or the loop throws ArrayIndexOutOfBoundsException partway
                // through.
                char[] chars = new char[length];
                DecodeState.position = 0;
                while (true) {
                    int index = DecodeState.position;
                    if (index >= length) {
                        return new String(chars);
                    }
                    // The long result of encodedChars[offset + i] ^ (i * xorKey) ^ key is cast to
                    // char, so only its low 16 bits are kept. Index 0 is masked by key alone,
                    // because i * xorKey is 0 there.
                    chars[index] = (char) (int) (encodedChars[offset + index] ^ index * xorKey ^ key);
                    index++;
                    DecodeState.position = index;
                }
            }
        }

        /**
         * The listener is always set before the parity check. When secondaryState + 55 is odd, the
         * call then throws NullPointerException even though the listener is already attached.
         */
        public static void setBannerListener(MTGBannerView view, BannerAdListener listener) {
            int step = secondaryState + 55;
            primaryState = step % 128;
            int flag = step % 2 != 0 ? 1 : 0;
            view.setBannerAdListener(listener);
            if (flag != 1) {
                return;
            }
            try {
                Objects.requireNonNull(null);
                throw null;
            } catch (Throwable thrown) {
                throw thrown;
            }
        }

        @Override
        public final Map<String, AdapterBase.Handler2> handlers() {
            // Keys are decoded, then interned strings. A later put with an equal key replaces the
            // earlier handler.
            HashMap<String, AdapterBase.Handler2> map = new HashMap<>();
            int fallback = 0;
            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            // Each sign term of the form x < 0 ? -1 : x == 0 ? 0 : 1 contributes -1, 0 or 1. For
            // example, a packed position of 0 gives 15 - 0 = 15 chars starting at 2477.
            map.put(decodeString(15 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                    (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 2477,
                    (char) (38435 - (ViewConfiguration.getWindowTouchSlop() >> 8))).intern(), new AdapterBase.Handler2() {
                @Override
                public final Object handle(List<Object> list, CallContext context) {
                    int step = MintegralBridge.primaryState + 59;
                    MintegralBridge.secondaryState = step % 128;
                    int parity = step % 2;
                    // Handler that takes no arguments and returns the instance from
                    // createSdkInstance(). It returns only when primaryState + 99 is odd.
                    Object instance = MintegralBridge.createSdkInstance();
                    int nextStep = MintegralBridge.primaryState + 99;
                    MintegralBridge.secondaryState = nextStep % 128;
                    if ((nextStep % 2 == 0 ? 9 : 81) == 81) {
                        return instance;
                    }
                    try {
                        Objects.requireNonNull(null);
                        throw null;
                    } catch (Throwable thrown) {
                        throw thrown;
                    }
                }
            });
            map.put(decodeString(ExpandableListView.getPackedPositionChild(0L) + 14, View.resolveSize(0, 0) + 2493,
                    (char) (TextUtils.indexOf("", "", 0, 0) + 15235)).intern(), new AdapterBase.Handler2() {
                @Override
                public final Object handle(List<Object> list, CallContext context) {
                    // Expects the activity at list index 0. A shorter list throws
                    // IndexOutOfBoundsException, and a wrong type throws ClassCastException.
                    MTGRewardVideoActivity activity = (MTGRewardVideoActivity) list.get(0);
                    int step = MintegralBridge.primaryState + 55;
                    MintegralBridge.secondaryState = step % 128;
                    int parity = step % 2;
                    // campaignFromActivity can itself throw, depending on the counters, before
                    // this handler returns.
                    CampaignEx campaign = MintegralBridge.campaignFromActivity(activity);
                    int nextStep = MintegralBridge.secondaryState + 93;
                    MintegralBridge.primaryState = nextStep % 128;
                    int nextParity = nextStep % 2;
                    return campaign;
                }
            });
            // The shift by 16 scales the platform timeout down, so the length stays 14 unless that
            // timeout reaches 65536.
            int thirdLength = 14 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
            int thirdOffset = MotionEvent.axisFromString("") + 2507;
            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
            map.put(decodeString(thirdLength, thirdOffset,
                    (char) ((currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 57354))
                    .intern(), new AdapterBase.Handler2() {
                @Override
                public final Object handle(List<Object> list, CallContext context) {
                    // Every campaign handler expects a CampaignEx at index 0 of the argument list.
                    CampaignEx campaign = (CampaignEx) list.get(0);
                    int step = MintegralBridge.secondaryState + 13;
                    MintegralBridge.primaryState = step % 128;
                    // Both the handler's own parity check and the one inside packageName must pass
                    // for a value to be returned.
                    if ((step % 2 != 0 ? 7 : 19) == 19) {
                        return MintegralBridge.packageName(campaign);
                    }
                    MintegralBridge.packageName(campaign);
                    try {
                        throw null;
                    } catch (Throwable thrown) {
                        throw thrown;
                    }
                }
            });
            map.put(decodeString((KeyEvent.getMaxKeyCode() >> 16) + 11, (ViewConfiguration.getDoubleTapTimeout() >> 16) + 2520,
                    (char) (View.resolveSize(0, 0) + 21346)).intern(), new AdapterBase.Handler2() {
                @Override
                public final Object handle(List<Object> list, CallContext context) {
                    CampaignEx campaign = (CampaignEx) list.get(0);
                    int step = MintegralBridge.primaryState + 79;
                    MintegralBridge.secondaryState = step % 128;
                    if ((step % 2 == 0 ? 1 : 0) != 1) {
                        return MintegralBridge.clickUrl(campaign);
                    }
                    MintegralBridge.clickUrl(campaign);
                    try {
                        throw null;
                    } catch (Throwable thrown) {
                        throw thrown;
                    }
                }
            });
            map.put(decodeString((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 11,
                    2531 - ExpandableListView.getPackedPositionType(0L), (char) (ViewConfiguration.getEdgeSlop() >> 16))
                    .intern(), new AdapterBase.Handler2() {
                @Override
                public final Object handle(List<Object> list, CallContext context) {
                    // Returns the link type only when primaryState + 113 is odd and the following
                    // primaryState + 13 is also odd. Any other combination ends in an exception.
                    CampaignEx campaign = (CampaignEx) list.get(0);
                    int step = MintegralBridge.primaryState + 113;
                    MintegralBridge.secondaryState = step % 128;
                    int parity = step % 2;
                    int one = 1;
                    if ((parity == 0 ? 0 : 1) != 0) {
                        int linkType = MintegralBridge.linkType(campaign);
                        int nextStep = MintegralBridge.primaryState + 13;
                        MintegralBridge.secondaryState = nextStep % 128;
                        if ((nextStep % 2 == 0 ? 0 : one) == 0) {
                            try {
                                int trap = 8 / 0;
                            } catch (Throwable thrown) {
                                throw thrown;
                            }
                        }
                        return linkType;
                    }
                    MintegralBridge.linkType(campaign);
                    try {
                        throw null;
                    } catch (Throwable thrown) {
                        throw thrown;
                    }
                }
            });
            // View.getDefaultSize(0, 0) contributes 0 here, so the length is 11.
            int sixthLength = View.getDefaultSize(0, 0) + 11;
            long uptimeMillis = SystemClock.uptimeMillis();
            map.put(decodeString(sixthLength, 2543 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1),
                    (char) ((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 25386)).intern(), new AdapterBase.Handler2() {
                @Override
                public final Object handle(List<Object> list, CallContext context) {
                    CampaignEx campaign = (CampaignEx) list.get(0);
                    int step = MintegralBridge.secondaryState + 67;
                    MintegralBridge.primaryState = step % 128;
                    if ((step % 2 != 0 ? 1 : 0) == 0) {
                        String result = MintegralBridge.imageUrl(campaign);
                        int nextStep = MintegralBridge.primaryState + 87;
                        MintegralBridge.secondaryState = nextStep % 128;
                        int nextParity = nextStep % 2;
                        return result;
                    }
                    MintegralBridge.imageUrl(campaign);
                    try {
                        throw null;
                    } catch (Throwable thrown) {
                        throw thrown;
                    }
                }
            });
            map.put(decodeString(10 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
                    (ViewConfiguration.getFadingEdgeLength() >> 16) + 2553, (char) Gravity.getAbsoluteGravity(0, 0))
                    .intern(), new AdapterBase.Handler2() {
                @Override
                public final Object handle(List<Object> list, CallContext context) {
                    CampaignEx campaign = (CampaignEx) list.get(0);
                    int step = MintegralBridge.secondaryState + 101;
                    MintegralBridge.primaryState = step % 128;
                    if ((step % 2 != 0 ? 1 : 0) == 0) {
                        return MintegralBridge.iconUrl(campaign);
                    }
                    MintegralBridge.iconUrl(campaign);
                    try {
                        Objects.requireNonNull(null);
                        throw null;
                    } catch (Throwable thrown) {
                        throw thrown;
                    }
                }
            });
            map.put(decodeString(7 - (ViewConfiguration.getMaximumFlingVelocity() >> 16),
                    2562 - ExpandableListView.getPackedPositionChild(0L), (char) (33537 - KeyEvent.getDeadChar(0, 0)))
                    .intern(), new AdapterBase.Handler2() {
                @Override
                public final Object handle(List<Object> list, CallContext context) {
                    CampaignEx campaign = (CampaignEx) list.get(0);
                    int step = MintegralBridge.secondaryState + 91;
                    MintegralBridge.primaryState = step % 128;
                    int parity = step % 2;
                    // campaignId decides for itself whether to return or throw. This handler adds
                    // no branch of its own.
                    String result = MintegralBridge.campaignId(campaign);
                    int nextStep = MintegralBridge.primaryState + 47;
                    MintegralBridge.secondaryState = nextStep % 128;
                    int nextParity = nextStep % 2;
                    return result;
                }
            });
            map.put(decodeString(8 - ExpandableListView.getPackedPositionType(0L),
                    2570 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                    (char) (-1 - TextUtils.indexOf("", '0'))).intern(), new AdapterBase.Handler2() {
                @Override
                public final Object handle(List<Object> list, CallContext context) {
                    CampaignEx campaign = (CampaignEx) list.get(0);
                    int step = MintegralBridge.primaryState + 79;
                    MintegralBridge.secondaryState = step % 128;
                    if ((step % 2 != 0 ? 1 : 0) == 1) {
                        return MintegralBridge.advertiserId(campaign);
                    }
                    MintegralBridge.advertiserId(campaign);
                    try {
                        Objects.requireNonNull(null);
                        throw null;
                    } catch (Throwable thrown) {
                        throw thrown;
                    }
                }
            });
            map.put(decodeString(28 - (ViewConfiguration.getScrollBarSize() >> 8), Color.blue(0) + 2578,
                    (char) (-1 - TextUtils.indexOf("", '0', 0))).intern(), new AdapterBase.Handler2() {
                @Override
                public final Object handle(List<Object> list, CallContext context) {
                    CampaignEx campaign = (CampaignEx) list.get(0);
                    int step = MintegralBridge.secondaryState + 111;
                    MintegralBridge.primaryState = step % 128;
                    int parity = step % 2;
                    String result = MintegralBridge.nativeVideoTracking(campaign);
                    int nextStep = MintegralBridge.primaryState + 21;
                    MintegralBridge.secondaryState = nextStep % 128;
                    // The tracking string is returned when primaryState + 21 is odd. When it is
                    // even, the division by zero throws ArithmeticException after the value has
                    // been read.
                    if ((nextStep % 2 == 0 ? 93 : 21) != 21) {
                        try {
                            int trap = 99 / 0;
                        } catch (Throwable thrown) {
                            throw thrown;
                        }
                    }
                    return result;
                }
            });
            map.put(decodeString(TextUtils.indexOf("", '0', 0) + 24, 2605 - TextUtils.indexOf("", '0', 0, 0), (char) Color.blue(0))
                    .intern(), new AdapterBase.Handler2() {
                @Override
                public final Object handle(List<Object> list, CallContext context) {
                    // Expects the banner view at index 0 and the listener at index 1.
                    int zero = 0;
                    MTGBannerView view = (MTGBannerView) list.get(0);
                    BannerAdListener listener = (BannerAdListener) list.get(1);
                    int step = MintegralBridge.primaryState + 81;
                    MintegralBridge.secondaryState = step % 128;
                    int marker = step % 2 == 0 ? 77 : 58;
                    MintegralBridge.setBannerListener(view, listener);
                    // This handler returns null only when both parity checks pass. In every other
                    // case it throws NullPointerException after the listener has been set.
                    if (marker != 77) {
                        int nextStep = MintegralBridge.primaryState + 15;
                        MintegralBridge.secondaryState = nextStep % 128;
                        if ((nextStep % 2 != 0 ? 1 : zero) == 1) {
                            return null;
                        }
                        try {
                            Objects.requireNonNull(null);
                            throw null;
                        } catch (Throwable thrown) {
                            throw thrown;
                        }
                    }
                    try {
                        throw null;
                    } catch (Throwable thrown) {
                        throw thrown;
                    }
                }
            });
            float maxVolume = AudioTrack.getMaxVolume();
            // The volume sign term makes the length 9 when the max volume is positive.
            map.put(decodeString((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 8,
                    2628 - ExpandableListView.getPackedPositionChild(0L),
                    (char) ExpandableListView.getPackedPositionGroup(0L)).intern(), new AdapterBase.Handler2() {
                @Override
                public final Object handle(List<Object> list, CallContext context) {
                    CampaignEx campaign = (CampaignEx) list.get(0);
                    int current = MintegralBridge.primaryState;
                    int alternate = 73;
                    int step = current + 73;
                    MintegralBridge.secondaryState = step % 128;
                    int flag = step % 2 == 0 ? 1 : 0;
                    int adType = MintegralBridge.adType(campaign);
                    // An even step throws ArithmeticException after adType has already run.
                    if (flag != 0) {
                        try {
                            int trap = 4 / 0;
                        } catch (Throwable thrown) {
                            throw thrown;
                        }
                    }
                    int nextStep = MintegralBridge.primaryState + 79;
                    MintegralBridge.secondaryState = nextStep % 128;
                    if ((nextStep % 2 != 0 ? 18 : alternate) == 18) {
                        return adType;
                    }
                    try {
                        Objects.requireNonNull(null);
                        throw null;
                    } catch (Throwable thrown) {
                        throw thrown;
                    }
                }
            });
            // The finished map is returned only when secondaryState + 107 is even. On the odd path
            // the map is discarded and a NullPointerException is thrown.
            int step = secondaryState + 107;
            primaryState = step % 128;
            if ((step % 2 != 0 ? 1 : fallback) != 1) {
                return map;
            }
            try {
                throw null;
            } catch (Throwable thrown) {
                throw thrown;
            }
        }

        @Override
        public final String getAppKey() {
            int step = primaryState + 39;
            secondaryState = step % 128;
            ReflectionHelpers helpers;
            Class<MTGConfiguration> configClass;
            String key;
            // The two branches build the decode arguments differently. Both end by reading a
            // static String field of MTGConfiguration whose name is the decoded key.
            if ((step % 2 == 0 ? 1 : 0) != 0) {
                helpers = ReflectionHub.getInstance().getHelpers();
                configClass = MTGConfiguration.class;
                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                // The divisor is the sign term, so it is 0 when currentThreadTimeMillis equals -1,
                // and the division then throws ArithmeticException.
                int length = 47 / (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1);
                // An int shift uses only the low 5 bits of its count, so >> 89 shifts by 89 & 31 =
                // 25.
                int offset = ViewConfiguration.getKeyRepeatTimeout() >> 89;
                long elapsedRealtime = SystemClock.elapsedRealtime();
                // >>> by the sign term shifts by 0 or 1. A shift count of -1 becomes 31 for an
                // int.
                key = decodeString(length, offset, (char) (43130 >>> (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)));
            } else {
                helpers = ReflectionHub.getInstance().getHelpers();
                configClass = MTGConfiguration.class;
                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                int length = (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 17;
                int offset = ViewConfiguration.getKeyRepeatTimeout() >> 16;
                long elapsedRealtime = SystemClock.elapsedRealtime();
                key = decodeString(length, offset, (char) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 43130));
            }
            // The key is interned before the lookup. readStaticString resolves the field on the
            // given class.
            return helpers.readStaticString(configClass, key.intern());
        }
    }
}
