package com.ironsource.adqualitysdk.sdk.expression;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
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

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.activity.DomainMBCommonActivity;
import com.mbridge.msdk.activity.MBBaseActivity;
import com.mbridge.msdk.activity.MBCommonActivity;
import com.mbridge.msdk.click.CommonJumpLoader;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.entity.CampaignUnit;
import com.mbridge.msdk.foundation.fragment.BaseFragment;
import com.mbridge.msdk.foundation.webview.BrowserView;
import com.mbridge.msdk.foundation.webview.WebViewFragment;
import com.mbridge.msdk.interstitial.signalcommon.interstitial;
import com.mbridge.msdk.interstitial.view.MBInterstitialActivity;
import com.mbridge.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler;
import com.mbridge.msdk.mbbanner.view.MBBannerWebView;
import com.mbridge.msdk.mbsignalcommon.base.BaseWebView;
import com.mbridge.msdk.mbsignalcommon.windvane.WindVaneWebView;
import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.IDownloadListener;
import com.mbridge.msdk.out.InterstitialListener;
import com.mbridge.msdk.out.LoadingActivity;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBConfiguration;
import com.mbridge.msdk.out.MBInterstitialHandler;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.NativeListener;
import com.mbridge.msdk.out.OnMBMediaViewListener;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;
import com.mbridge.msdk.reward.player.MBRewardVideoActivity;
import com.mbridge.msdk.video.module.MBridgeBaseView;
import com.mbridge.msdk.video.module.MBridgeClickCTAView;
import com.mbridge.msdk.video.module.MBridgeClickMiniCardView;
import com.mbridge.msdk.video.module.MBridgeContainerView;
import com.mbridge.msdk.video.module.MBridgeH5EndCardView;
import com.mbridge.msdk.video.module.MBridgeLandingPageView;
import com.mbridge.msdk.video.module.MBridgeNativeEndCardView;
import com.mbridge.msdk.video.module.MBridgePlayableView;
import com.mbridge.msdk.video.module.MBridgeVastEndCardView;
import com.mbridge.msdk.video.module.MBridgeVideoView;
import com.mbridge.msdk.video.signal.activity.AbstractJSActivity;
import com.mbridge.msdk.videocommon.listener.InterVideoOutListener;
import com.mbridge.msdk.widget.MBImageView;

/**
 * Base for the bridge classes in this file; each nested type carries its own pair of static
 * counters.
 */
public abstract class BridgeMethods extends AdapterBase {

    /**
     * Maps a requested class name to a class from the imported SDK packages.
     */
    public static final class CampaignAccessor extends BridgeMethods {

        /**
         * Updated alongside flowState inside some matched branches; each update keeps the stored
         * value in 0..127 with a % 128.
         */
        public static int flowCounter;

        /**
         * Starts at 1 and is rewritten by some branches, so a branch's result can depend on which
         * lookups ran earlier in the process.
         */
        public static int flowState = 1;

        // Picks a class by the name's hash, confirmed against an encoded name; null when nothing matches.
        @Override
        public final Class resolveClass(String name) {
            // -1 means no match; it reaches the default of the second switch, which returns null.
            int index = -1;
            // The hash only narrows the choice. Different strings can share a hashCode, so each
            // case still has to confirm the full name with StringCodec.Lookup.matches before it
            // sets an index. A null name throws NullPointerException here, before any lookup runs.
            switch (name.hashCode()) {
                case -2107186802:
                    // Each matches call gets a length, an offset and a char key built from
                    // platform calls plus a constant. Changing either the call or the constant
                    // changes the encoded name being compared against.
                    if (StringCodec.Lookup.matches(16 - (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                            452 - ImageFormat.getBitsPerPixel(0),
                            (char) ((android.os.Process.getThreadPriority(0) + 20 >> 6) + 3199), name)) {
                        index = 22;
                    }
                    break;
                case -1980005015: {
                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                    // The nested ternary reduces the long to its sign: -1, 0 or 1. The same
                    // three-way pattern appears in many cases below, for longs and floats alike.
                    if (StringCodec.Lookup.matches(15 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                            547 - TextUtils.getOffsetBefore("", 0),
                            (char) (52070 - ImageFormat.getBitsPerPixel(0)), name)) {
                        // This updates flowState from flowCounter. The parity of the sum then
                        // chooses between two indices, so the same name can resolve differently
                        // depending on the counter.
                        int next = flowCounter + 7;
                        flowState = next % 128;
                        // An even sum gives 66, which the second switch maps to RewardInfo. An odd
                        // sum gives 27, which maps to WebViewFragment. For example, flowCounter 0
                        // gives 7, which is odd, so the index is 27.
                        index = next % 2 == 0 ? 66 : 27;
                    }
                    break;
                }
                case -1945308362:
                    if (StringCodec.Lookup.matches(TextUtils.getOffsetBefore("", 0) + 54, 992 - TextUtils.lastIndexOf("", '0', 0, 0),
                            (char) (Color.argb(0, 0, 0, 0) + 46048), name)) {
                        index = 45;
                    }
                    break;
                case -1940754118: {
                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                    if (StringCodec.Lookup.matches((packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 18,
                            View.resolveSize(0, 0) + 73, (char) TextUtils.getOffsetBefore("", 0), name)) {
                        index = 3;
                    }
                    break;
                }
                case -1874906197:
                    if (StringCodec.Lookup.matches(24 - (ViewConfiguration.getLongPressTimeout() >> 16),
                            TextUtils.indexOf("", '0') + 892, (char) TextUtils.getOffsetBefore("", 0), name)) {
                        index = 42;
                    }
                    break;
                case -1850171958: {
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    if (StringCodec.Lookup.matches((complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 16,
                            (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 287,
                            (char) (ViewConfiguration.getPressedStateDuration() >> 16), name)) {
                        index = 15;
                    }
                    break;
                }
                case -1766796574:
                    if (StringCodec.Lookup.matches(70 - AndroidCharacter.getMirror('0'), Color.red(0) + 431,
                            (char) (View.resolveSizeAndState(0, 0, 0) + 64565), name)) {
                        index = 21;
                    }
                    break;
                case -1728440643:
                    if (StringCodec.Lookup.matches(View.MeasureSpec.getMode(0) + 46, 845 - TextUtils.getOffsetAfter("", 0),
                            (char) (64136 - TextUtils.lastIndexOf("", '0', 0, 0)), name)) {
                        index = 41;
                    }
                    break;
                case -1702626105: {
                    int length = TextUtils.indexOf("", '0', 0, 0) + 19;
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    if (StringCodec.Lookup.matches(length, 828 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
                            (char) KeyEvent.getDeadChar(0, 0), name)) {
                        index = 40;
                    }
                    break;
                }
                case -1679044855: {
                    int length = 21 - (ViewConfiguration.getLongPressTimeout() >> 16);
                    int offset = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 1549;
                    long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                    if (StringCodec.Lookup.matches(length, offset,
                            (char) ((packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 1), name)) {
                        index = 60;
                    }
                    break;
                }
                case -1656370481: {
                    int length = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 15;
                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                    if (StringCodec.Lookup.matches(length, (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 755,
                            (char) View.MeasureSpec.makeMeasureSpec(0, 0), name)) {
                        index = 38;
                    }
                    break;
                }
                case -1358506046:
                    if (StringCodec.Lookup.matches(32 - TextUtils.lastIndexOf("", '0', 0, 0), 253 - TextUtils.indexOf("", '0', 0),
                            (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16), name)) {
                        index = 14;
                    }
                    break;
                case -1355055839: {
                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    if (StringCodec.Lookup.matches(53 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1),
                            915 - Color.argb(0, 0, 0, 0), (char) (-1 - ImageFormat.getBitsPerPixel(0)), name)) {
                        index = 43;
                    }
                    break;
                }
                case -1346045035: {
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    if (StringCodec.Lookup.matches(49 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
                            708 - TextUtils.getOffsetAfter("", 0),
                            (char) ((ViewConfiguration.getDoubleTapTimeout() >> 16) + 34507), name)) {
                        index = 37;
                    }
                    break;
                }
                case -1119480813:
                    if (StringCodec.Lookup.matches(22 - Color.green(0), (byte) KeyEvent.getModifierMetaStateMask() + 1611,
                            (char) ((ViewConfiguration.getLongPressTimeout() >> 16) + 43092), name)) {
                        index = 63;
                    }
                    break;
                case -1091491584:
                    if (StringCodec.Lookup.matches(46 - (ViewConfiguration.getTapTimeout() >> 16),
                            TextUtils.getOffsetAfter("", 0) + 303,
                            (char) ((ViewConfiguration.getScrollBarSize() >> 8) + 50738), name)) {
                        index = 16;
                    }
                    break;
                case -1058625022:
                    if (StringCodec.Lookup.matches(TextUtils.getTrimmedLength("") + 24, 1585 - MotionEvent.axisFromString(""),
                            (char) TextUtils.indexOf("", "", 0), name)) {
                        index = 62;
                    }
                    break;
                case -920590771:
                    if (StringCodec.Lookup.matches(22 - View.MeasureSpec.getSize(0), 1260 - Color.blue(0),
                            (char) (54389 - (ViewConfiguration.getKeyRepeatDelay() >> 16)), name)) {
                        index = 52;
                    }
                    break;
                case -894298414:
                    if (StringCodec.Lookup.matches((ViewConfiguration.getDoubleTapTimeout() >> 16) + 24,
                            1404 - TextUtils.getOffsetBefore("", 0), (char) View.MeasureSpec.getMode(0), name)) {
                        index = 56;
                    }
                    break;
                case -667901878:
                    if (StringCodec.Lookup.matches((ViewConfiguration.getPressedStateDuration() >> 16) + 22,
                            View.resolveSizeAndState(0, 0, 0) + 1332,
                            (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 32125), name)) {
                        index = 54;
                    }
                    break;
                case -610610019: {
                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                    if (StringCodec.Lookup.matches(11 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1),
                            (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 1690,
                            (char) TextUtils.indexOf("", "", 0, 0), name)) {
                        // Index 66 can also be reached through the counter-driven branch in the
                        // -1980005015 case.
                        index = 66;
                    }
                    break;
                }
                case -495785498:
                    if (StringCodec.Lookup.matches(TextUtils.getOffsetBefore("", 0) + 21, 51 - TextUtils.indexOf("", '0'),
                            (char) KeyEvent.getDeadChar(0, 0), name)) {
                        index = 2;
                    }
                    break;
                case -453012127: {
                    long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                    int length = (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 16;
                    int offset = TextUtils.indexOf("", '0', 0, 0) + 19;
                    float complexToFloat = TypedValue.complexToFloat(0);
                    if (StringCodec.Lookup.matches(length, offset,
                            (char) ((complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 63004), name)) {
                        index = 0;
                    }
                    break;
                }
                case -374448056: {
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    int length = 53 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
                    int offset = 1428 - TextUtils.getOffsetBefore("", 0);
                    float minVolume = AudioTrack.getMinVolume();
                    if (StringCodec.Lookup.matches(length, offset, (char) (59992 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1)),
                            name)) {
                        index = 57;
                    }
                    break;
                }
                case -323393690: {
                    float pointLength = PointF.length(0.0F, 0.0F);
                    if (StringCodec.Lookup.matches(12 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1),
                            242 - View.combineMeasuredStates(0, 0),
                            (char) (-1 - MotionEvent.axisFromString("")), name)) {
                        // The update here runs the other way, from flowState into flowCounter.
                        // Only one of the two possible indices, 13, has a class in the second
                        // switch; the other, 81, has none.
                        int next = flowState + 49;
                        flowCounter = next % 128;
                        // With flowState at its initial 1, the sum is 50, which is even, so the
                        // index is 13 and the result is MBBannerView.
                        index = next % 2 != 0 ? 81 : 13;
                    }
                    break;
                }
                case -239039370: {
                    int length = 47 - android.os.Process.getGidForName("");
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    if (StringCodec.Lookup.matches(length, 1633 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
                            (char) (8497 - View.resolveSize(0, 0)), name)) {
                        index = 64;
                    }
                    break;
                }
                case -156796625:
                    if (StringCodec.Lookup.matches(16 - TextUtils.indexOf("", '0', 0, 0), Color.alpha(0) + 1118,
                            (char) (26981 - ExpandableListView.getPackedPositionType(0L)), name)) {
                        index = 48;
                    }
                    break;
                case -126256187:
                    if (StringCodec.Lookup.matches((ViewConfiguration.getScrollDefaultDelay() >> 16) + 17,
                            668 - Color.argb(0, 0, 0, 0),
                            (char) (26056 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)), name)) {
                        // If the sum is odd, the index is 34 and the result is IDownloadListener.
                        // If it is even, the index is 79, which has no case in the second switch,
                        // so the method returns null.
                        int next = flowCounter + 85;
                        flowState = next % 128;
                        index = next % 2 == 0 ? 79 : 34;
                    }
                    break;
                case -121577375: {
                    int length = 12 - (ViewConfiguration.getJumpTapTimeout() >> 16);
                    int offset = 624 - (android.os.Process.myPid() >> 22);
                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                    if (StringCodec.Lookup.matches(length, offset,
                            (char) (1452 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1)), name)) {
                        index = 31;
                    }
                    break;
                }
                case -75274960:
                    if (StringCodec.Lookup.matches(8 - (ViewConfiguration.getTouchSlop() >> 8),
                            117 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
                            (char) TextUtils.indexOf("", "", 0, 0), name)) {
                        index = 6;
                    }
                    break;
                case -33766813:
                    if (StringCodec.Lookup.matches(24 - TextUtils.lastIndexOf("", '0'), android.os.Process.getGidForName("") + 157,
                            (char) (43152 - (ViewConfiguration.getEdgeSlop() >> 16)), name)) {
                        index = 9;
                    }
                    break;
                case 114573451: {
                    float maxVolume = AudioTrack.getMaxVolume();
                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    if (StringCodec.Lookup.matches(12 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                            579 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1),
                            (char) (Color.blue(0) + 47757), name)) {
                        index = 29;
                    }
                    break;
                }
                case 154057692: {
                    int length = Color.alpha(0) + 17;
                    int offset = 636 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    if (StringCodec.Lookup.matches(length, offset,
                            (char) (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1), name)) {
                        // The counter is still advanced even though the index is fixed at 32. The
                        // computed parity is never read.
                        int next = flowCounter + 67;
                        flowState = next % 128;
                        int parity = next % 2;
                        index = 32;
                    }
                    break;
                }
                case 174921027:
                    if (StringCodec.Lookup.matches(49 - android.os.Process.getGidForName(""), 1282 - (KeyEvent.getMaxKeyCode() >> 16),
                            (char) Color.red(0), name)) {
                        index = 53;
                    }
                    break;
                case 329817920:
                    if (StringCodec.Lookup.matches(19 - (ViewConfiguration.getTouchSlop() >> 8), 181 - View.resolveSize(0, 0),
                            (char) View.MeasureSpec.getSize(0), name)) {
                        index = 10;
                    }
                    break;
                case 336960212: {
                    int length = 12 - KeyEvent.normalizeMetaState(0);
                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                    if (StringCodec.Lookup.matches(length,
                            470 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1),
                            (char) (-1 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)), name)) {
                        index = 23;
                    }
                    break;
                }
                case 373899945: {
                    float pointLength = PointF.length(0.0F, 0.0F);
                    int length = (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 21;
                    int offset = TextUtils.indexOf("", "") + 349;
                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    if (StringCodec.Lookup.matches(length, offset,
                            (char) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 44777), name)) {
                        // As above, this branch advances flowState, but the index does not depend
                        // on the parity.
                        int next = flowCounter + 89;
                        flowState = next % 128;
                        int parity = next % 2;
                        index = 17;
                    }
                    break;
                }
                case 427609920: {
                    int length = MotionEvent.axisFromString("") + 51;
                    long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                    if (StringCodec.Lookup.matches(length,
                            (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 1355,
                            (char) (TextUtils.indexOf("", "", 0, 0) + 53093), name)) {
                        // An odd sum gives 24, which maps to BaseFragment. An even sum gives 55,
                        // which maps to MBridgeH5EndCardView.
                        int next = flowState + 17;
                        flowCounter = next % 128;
                        index = next % 2 != 0 ? 24 : 55;
                    }
                    break;
                }
                case 604727084: {
                    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                    if (StringCodec.Lookup.matches((currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 11,
                            685 - KeyEvent.getDeadChar(0, 0),
                            (char) (55131 - (android.os.Process.myTid() >> 22)), name)) {
                        index = 35;
                    }
                    break;
                }
                case 675209731: {
                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                    if (StringCodec.Lookup.matches((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 9,
                            (ViewConfiguration.getFadingEdgeLength() >> 16) + 125,
                            (char) (Color.rgb(0, 0, 0) + 16777216), name)) {
                        index = 7;
                    }
                    break;
                }
                case 713779451:
                    if (StringCodec.Lookup.matches(26 - Color.alpha(0), ExpandableListView.getPackedPositionType(0L) + 1180,
                            (char) (41542 - ExpandableListView.getPackedPositionChild(0L)), name)) {
                        index = 50;
                    }
                    break;
                case 745946635:
                    if (StringCodec.Lookup.matches(View.combineMeasuredStates(0, 0) + 14, 417 - (android.os.Process.myTid() >> 22),
                            (char) (4826 - MotionEvent.axisFromString("")), name)) {
                        // An even sum gives 20, which maps to NativeListener. An odd sum gives 74,
                        // which has no case in the second switch and yields null.
                        int next = flowState + 47;
                        flowCounter = next % 128;
                        index = next % 2 != 0 ? 74 : 20;
                    }
                    break;
                case 824636291: {
                    int length = 21 - TextUtils.getCapsMode("", 0, 0);
                    float pointLength = PointF.length(0.0F, 0.0F);
                    if (StringCodec.Lookup.matches(length, 135 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1),
                            (char) (13023 - KeyEvent.keyCodeFromString("")), name)) {
                        index = 8;
                    }
                    break;
                }
                case 858158177: {
                    int length = 48 - TextUtils.getOffsetBefore("", 0);
                    float pointLength = PointF.length(0.0F, 0.0F);
                    if (StringCodec.Lookup.matches(length, 1501 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1),
                            (char) (-1 - MotionEvent.axisFromString("")), name)) {
                        index = 59;
                    }
                    break;
                }
                case 888727913:
                    if (StringCodec.Lookup.matches(18 - MotionEvent.axisFromString(""),
                            33 - (ViewConfiguration.getLongPressTimeout() >> 16),
                            (char) ((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 64901), name)) {
                        index = 1;
                    }
                    break;
                case 892841421: {
                    int length = (ViewConfiguration.getEdgeSlop() >> 16) + 11;
                    int offset = Color.green(0) + 493;
                    long uptimeMillis = SystemClock.uptimeMillis();
                    if (StringCodec.Lookup.matches(length, offset, (char) (14218 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1)),
                            name)) {
                        index = 25;
                    }
                    break;
                }
                case 897829864: {
                    int length = 11 - Gravity.getAbsoluteGravity(0, 0);
                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    if (StringCodec.Lookup.matches(length,
                            697 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                            (char) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 3885), name)) {
                        // An even sum gives 36, which maps to BaseWebView. An odd sum gives 72,
                        // which yields null.
                        int next = flowState + 101;
                        flowCounter = next % 128;
                        index = next % 2 != 0 ? 72 : 36;
                    }
                    break;
                }
                case 950749305: {
                    float complexToFloat = TypedValue.complexToFloat(0);
                    if (StringCodec.Lookup.matches((complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 45,
                            (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 1135,
                            (char) (-1 - ImageFormat.getBitsPerPixel(0)), name)) {
                        index = 49;
                    }
                    break;
                }
                case 989671232:
                    if (StringCodec.Lookup.matches(View.MeasureSpec.getMode(0) + 26, (ViewConfiguration.getTapTimeout() >> 16) + 967,
                            (char) (ExpandableListView.getPackedPositionType(0L) + 46274), name)) {
                        index = 44;
                    }
                    break;
                case 1014009286:
                    if (StringCodec.Lookup.matches((ViewConfiguration.getPressedStateDuration() >> 16) + 21,
                            1047 - (android.os.Process.myTid() >> 22),
                            (char) (31369 - AndroidCharacter.getMirror('0')), name)) {
                        index = 46;
                    }
                    break;
                case 1050400725:
                    if (StringCodec.Lookup.matches(TextUtils.indexOf("", "", 0, 0) + 56,
                            771 - (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                            (char) (TextUtils.indexOf("", '0') + 1), name)) {
                        index = 39;
                    }
                    break;
                case 1074855404: {
                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    int length = (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 20;
                    int offset = View.MeasureSpec.getSize(0) + 1480;
                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                    if (StringCodec.Lookup.matches(length, offset,
                            (char) ((packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 32532), name)) {
                        index = 58;
                    }
                    break;
                }
                case 1118286493:
                    if (StringCodec.Lookup.matches(35 - View.MeasureSpec.getMode(0),
                            (ViewConfiguration.getPressedStateDuration() >> 16) + 589,
                            (char) (6435 - Gravity.getAbsoluteGravity(0, 0)), name)) {
                        index = 30;
                    }
                    break;
                case 1139753057: {
                    int length = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 12;
                    int offset = TextUtils.lastIndexOf("", '0', 0, 0) + 482;
                    float minVolume = AudioTrack.getMinVolume();
                    if (StringCodec.Lookup.matches(length, offset, (char) ((minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 2080),
                            name)) {
                        // Index 24 is shared with the 427609920 case, so both names resolve to
                        // BaseFragment.
                        index = 24;
                    }
                    break;
                }
                case 1297340448:
                    if (StringCodec.Lookup.matches(Color.green(0) + 20, TextUtils.indexOf("", '0', 0, 0) + 223,
                            (char) (TextUtils.indexOf("", "") + 9906), name)) {
                        index = 12;
                    }
                    break;
                case 1331885131: {
                    int length = 14 - TextUtils.lastIndexOf("", '0', 0);
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    if (StringCodec.Lookup.matches(length, (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 653,
                            (char) (39660 - (KeyEvent.getMaxKeyCode() >> 16)), name)) {
                        index = 33;
                    }
                    break;
                }
                case 1342927760: {
                    long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                    if (StringCodec.Lookup.matches((packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 23,
                            TextUtils.indexOf("", "") + 200, (char) View.resolveSize(0, 0), name)) {
                        index = 11;
                    }
                    break;
                }
                case 1357502028: {
                    float pointLength = PointF.length(0.0F, 0.0F);
                    if (StringCodec.Lookup.matches(16 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1),
                            562 - (ViewConfiguration.getTapTimeout() >> 16),
                            (char) (-1 - TextUtils.indexOf("", '0', 0)), name)) {
                        // The counter advances here, but the index is always 28.
                        int next = flowCounter + 25;
                        flowState = next % 128;
                        int parity = next % 2;
                        index = 28;
                    }
                    break;
                }
                case 1424096196: {
                    int length = 58 - AndroidCharacter.getMirror('0');
                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    if (StringCodec.Lookup.matches(length,
                            (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 90,
                            (char) (ImageFormat.getBitsPerPixel(0) + 37817), name)) {
                        index = 4;
                    }
                    break;
                }
                case 1492060322:
                    if (StringCodec.Lookup.matches(KeyEvent.normalizeMetaState(0) + 10, 1680 - TextUtils.indexOf("", ""),
                            (char) TextUtils.getOffsetAfter("", 0), name)) {
                        // An odd sum gives 65, which maps to MBridgeIds. An even sum gives 99,
                        // which yields null.
                        int next = flowCounter + 111;
                        flowState = next % 128;
                        index = next % 2 == 0 ? 99 : 65;
                    }
                    break;
                case 1505622627:
                    if (StringCodec.Lookup.matches(15 - ImageFormat.getBitsPerPixel(0),
                            (ViewConfiguration.getWindowTouchSlop() >> 8) + 1570,
                            (char) (62891 - ExpandableListView.getPackedPositionGroup(0L)), name)) {
                        index = 61;
                    }
                    break;
                case 1664904176:
                    if (StringCodec.Lookup.matches(49 - MotionEvent.axisFromString(""), View.combineMeasuredStates(0, 0) + 1068,
                            (char) (29005 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)), name)) {
                        index = 47;
                    }
                    break;
                case 1855930960:
                    if (StringCodec.Lookup.matches((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 26,
                            (ViewConfiguration.getJumpTapTimeout() >> 16) + 370,
                            (char) ((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 53758), name)) {
                        index = 18;
                    }
                    break;
                case 1884374718:
                    if (StringCodec.Lookup.matches((ViewConfiguration.getLongPressTimeout() >> 16) + 21,
                            396 - (ViewConfiguration.getTouchSlop() >> 8), (char) TextUtils.indexOf("", "", 0), name)) {
                        index = 19;
                    }
                    break;
                case 2041991951:
                    if (StringCodec.Lookup.matches((ViewConfiguration.getDoubleTapTimeout() >> 16) + 16,
                            (ViewConfiguration.getEdgeSlop() >> 16) + 101,
                            (char) (ImageFormat.getBitsPerPixel(0) + 1), name)) {
                        index = 5;
                    }
                    break;
                case 2073767153:
                    if (StringCodec.Lookup.matches(54 - (KeyEvent.getMaxKeyCode() >> 16), TextUtils.indexOf("", '0') + 1207,
                            (char) (TextUtils.getTrimmedLength("") + 55999), name)) {
                        index = 51;
                    }
                    break;
                case 2118015322:
                    if (StringCodec.Lookup.matches(View.resolveSize(0, 0) + 43, 503 - TextUtils.indexOf("", '0'),
                            (char) (14988 - (ViewConfiguration.getTouchSlop() >> 8)), name)) {
                        index = 26;
                    }
                    break;
                default:
                    break;
            }
            // Several index pairs map to the same class, so more than one accepted name can
            // resolve to one type. Any index without a case, including -1, returns null.
            switch (index) {
                case 0:
                    return MBConfiguration.class;
                case 1:
                    return MBridgeSDKFactory.class;
                case 2:
                    return MBRewardVideoActivity.class;
                case 3:
                    return AbstractJSActivity.class;
                case 4:
                    // Index 3 and index 62 both return AbstractJSActivity.
                    return MBBaseActivity.class;
                case 5:
                    return MBCommonActivity.class;
                case 6:
                    return Campaign.class;
                case 7:
                    return CampaignEx.class;
                case 8:
                    return InterVideoOutListener.class;
                case 9:
                    return InterstitialVideoListener.class;
                case 10:
                    return RewardVideoListener.class;
                case 11:
                    return MBInterstitialActivity.class;
                case 12:
                    return InterstitialListener.class;
                case 13:
                case 14:
                    return MBBannerView.class;
                case 15:
                case 16:
                    return MBBannerWebView.class;
                case 17:
                    return MBInterstitialHandler.class;
                case 18:
                    return MBInterstitialVideoHandler.class;
                case 19:
                    return MBRewardVideoHandler.class;
                case 20:
                    return NativeListener.class;
                case 21:
                    return NativeListener.NativeTrackingListener.class;
                case 22:
                    return NativeListener.NativeAdListener.class;
                case 23:
                    return CampaignUnit.class;
                case 24:
                    return BaseFragment.class;
                case 25:
                case 26:
                    return BrowserView.class;
                case 27:
                    return WebViewFragment.class;
                case 28:
                    return CommonJumpLoader.class;
                case 29:
                case 30:
                    return MBImageView.class;
                case 31:
                    return MBridgeSDK.class;
                case 32:
                    return MBridgeConstans.class;
                case 33:
                    return LoadingActivity.class;
                case 34:
                    return IDownloadListener.class;
                case 35:
                    return interstitial.class;
                case 36:
                case 37:
                    return BaseWebView.class;
                case 38:
                case 39:
                    return WindVaneWebView.class;
                case 40:
                case 41:
                    return MBridgeVideoView.class;
                case 42:
                case 43:
                    return MBridgeVastEndCardView.class;
                case 44:
                case 45:
                    return MBridgeNativeEndCardView.class;
                case 46:
                case 47:
                    return MBridgeClickCTAView.class;
                case 48:
                case 49:
                    return MBridgeBaseView.class;
                case 50:
                case 51:
                    return MBridgeClickMiniCardView.class;
                case 52:
                case 53:
                    return MBridgeContainerView.class;
                case 54:
                case 55:
                    return MBridgeH5EndCardView.class;
                case 56:
                case 57:
                    return MBridgeLandingPageView.class;
                case 58:
                case 59:
                    return MBridgePlayableView.class;
                case 60:
                    return OnMBMediaViewListener.class;
                case 61:
                    return BannerAdListener.class;
                case 62:
                    return AbstractJSActivity.class;
                case 63:
                case 64:
                    return DomainMBCommonActivity.class;
                case 65:
                    return MBridgeIds.class;
                case 66:
                    return RewardInfo.class;
                default:
                    return null;
            }
        }
    }

    /**
     * A second bridge type with the same counter pair, plus a character pool and a long key. None
     * of these fields are read or written in this class body.
     */
    public static final class MintegralBridge extends BridgeMethods {

        public static int flowCounter;

        public static int flowState = 1;

        /**
         * Left null until assigned elsewhere.
         */
        public static char[] charPool;

        public static long charKey;

    }
}
