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
import com.mintegral.msdk.MIntegralConstans;
import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.activity.DomainMTGCommonActivity;
import com.mintegral.msdk.activity.MTGCommonActivity;
import com.mintegral.msdk.appwall.BottomRefreshListView;
import com.mintegral.msdk.appwall.MintegralAdActivity;
import com.mintegral.msdk.appwall.ShuffleFragment;
import com.mintegral.msdk.appwall.TabListFragment;
import com.mintegral.msdk.appwall.WallFragment;
import com.mintegral.msdk.appwall.report.eventcache.ImpressionCampaignExModel;
import com.mintegral.msdk.appwall.service.WallService;
import com.mintegral.msdk.appwall.view.WallViewPager;
import com.mintegral.msdk.appwall.viewpager.indicater.TabPageIndicator;
import com.mintegral.msdk.appwallex.TabListView;
import com.mintegral.msdk.appwallex.WallView;
import com.mintegral.msdk.click.AppReceiver;
import com.mintegral.msdk.interstitial.view.MTGInterstitialActivity;
import com.mintegral.msdk.interstitialvideo.out.MTGBidInterstitialVideoHandler;
import com.mintegral.msdk.interstitialvideo.out.MTGInterstitialVideoHandler;
import com.mintegral.msdk.mtgbanner.view.MTGBannerWebView;
import com.mintegral.msdk.mtgbid.out.BidManager;
import com.mintegral.msdk.mtgbid.out.BidResponsed;
import com.mintegral.msdk.mtgjscommon.authority.activity.MTGAuthorityActivity;
import com.mintegral.msdk.out.AppWallTrackingListener;
import com.mintegral.msdk.out.MIntegralSDKFactory;
import com.mintegral.msdk.out.MTGBannerView;
import com.mintegral.msdk.out.MTGBidRewardVideoHandler;
import com.mintegral.msdk.out.MTGConfiguration;
import com.mintegral.msdk.out.MTGInterstitialHandler;
import com.mintegral.msdk.out.MTGOfferWallHandler;
import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.mintegral.msdk.out.MtgBidCommonHandler;
import com.mintegral.msdk.out.MtgWallHandler;
import com.mintegral.msdk.out.OnMTGMediaViewListener;
import com.mintegral.msdk.reward.player.MTGRewardVideoActivity;
import com.mintegral.msdk.rover.RoverCampaignUnit;
import com.mintegral.msdk.shell.MTGActivity;
import com.mintegral.msdk.video.js.activity.AbstractActivity;
import com.mintegral.msdk.video.js.activity.VideoWebViewActivity;
import com.mintegral.msdk.video.module.MintegralBaseView;
import com.mintegral.msdk.video.module.MintegralClickCTAView;
import com.mintegral.msdk.video.module.MintegralClickMiniCardView;
import com.mintegral.msdk.video.module.MintegralContainerView;
import com.mintegral.msdk.video.module.MintegralH5EndCardView;
import com.mintegral.msdk.video.module.MintegralLandingPageView;
import com.mintegral.msdk.video.module.MintegralNativeEndCardView;
import com.mintegral.msdk.video.module.MintegralPlayableView;
import com.mintegral.msdk.video.module.MintegralVastEndCardView;
import com.mintegral.msdk.video.module.MintegralVideoView;
import com.mintegral.msdk.videocommon.dialog.MTGAlertDialog;
import com.mintegral.msdk.widget.MTGImageView;

/**
 * Base type for the bridges that turn a name from an expression into a class object the expression
 * layer can work with.
 */
public abstract class BridgeMethods extends AdapterBase {

    /**
     * Resolves names to Mintegral SDK classes. The two static counters are shared by every caller
     * and change as a side effect of some successful lookups. Each assignment keeps them in 0..127
     * by taking the value modulo 128.
     */
    public static final class MintegralBridge extends BridgeMethods {
        public static int lookupCounter;
        public static int sequenceIndex = 1;

        // Maps an encoded class name to the Mintegral SDK class it stands for, or null if unknown.
        @Override
        public final Class resolveClass(String name) {
            // Selects which class the second switch returns. It stays -1 when the name matches no
            // entry, and -1 leads to a null result.
            int requestCode;
            lookup: {
                int counter;
                // The hash code only narrows the choice. Each case then calls equalsDecoded to
                // confirm the full name, so a different string that shares the hash still breaks
                // out and ends with -1. A null name throws NullPointerException here, before any
                // case runs.
                switch (name.hashCode()) {
                    case -2128525576:
                        {
                            float scrollFriction = ViewConfiguration.getScrollFriction();
                            long uptimeMillis = SystemClock.uptimeMillis();
                            if (TextCodec.LayoutUtils.equalsDecoded((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 10,
                                    849 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1),
                                    (char) ((android.os.Process.getThreadPriority(0) + 20 >> 6) + 14242), name)) {
                                requestCode = 40;
                                break lookup;
                            }
                            break;
                        }
                    case -2127096804:
                        if (TextCodec.LayoutUtils.equalsDecoded(39 - Color.blue(0), 554 - (ViewConfiguration.getTapTimeout() >> 16),
                                (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16), name)) {
                            requestCode = 26;
                            break lookup;
                        }
                        break;
                    case -2107186802:
                        {
                            int count = 16 - ExpandableListView.getPackedPositionType(0L);
                            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                            if (TextCodec.LayoutUtils.equalsDecoded(count,
                                    630 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1),
                                    (char) View.getDefaultSize(0, 0), name)) {
                                requestCode = 29;
                                break lookup;
                            }
                            break;
                        }
                    case -2088438133:
                        {
                            int count = Color.argb(0, 0, 0, 0) + 58;
                            int offset = 1830 - TextUtils.getOffsetBefore("", 0);
                            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                            if (TextCodec.LayoutUtils.equalsDecoded(count, offset,
                                    (char) (-1
                                    - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)), name)) {
                                requestCode = 80;
                                break lookup;
                            }
                            break;
                        }
                    case -2083223016:
                        {
                            int count = (byte) KeyEvent.getModifierMetaStateMask() + 31;
                            int offset = View.getDefaultSize(0, 0) + 488;
                            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                            if (TextCodec.LayoutUtils.equalsDecoded(count, offset,
                                    (char) (53808
                                    - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)), name)) {
                                requestCode = 23;
                                break lookup;
                            }
                            break;
                        }
                    case -2030516682:
                        if (TextCodec.LayoutUtils.equalsDecoded(Drawable.resolveOpacity(0, 0) + 53,
                                (ViewConfiguration.getLongPressTimeout() >> 16) + 1685,
                                (char) (4687 - (ViewConfiguration.getPressedStateDuration() >> 16)), name)) {
                            requestCode = 76;
                            // Besides picking code 76, a match here advances lookupCounter from
                            // sequenceIndex. That changes the later parity-dependent results of
                            // other names.
                            counter = sequenceIndex + 125;
                            lookupCounter = counter % 128;
                            int parity = counter % 2;
                            break lookup;
                        }
                        break;
                    case -1980005015:
                        {
                            int count = 15 - TextUtils.indexOf("", "");
                            long uptimeMillis = SystemClock.uptimeMillis();
                            if (TextCodec.LayoutUtils.equalsDecoded(count, 983 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1),
                                    (char) ((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 35035), name)) {
                                requestCode = 47;
                                break lookup;
                            }
                            break;
                        }
                    case -1978654101:
                        {
                            float minVolume = AudioTrack.getMinVolume();
                            if (TextCodec.LayoutUtils.equalsDecoded(38 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                                    1035 - android.os.Process.getGidForName(""),
                                    (char) ExpandableListView.getPackedPositionType(0L), name)) {
                                requestCode = 51;
                                break lookup;
                            }
                            break;
                        }
                    case -1969670564:
                        if (TextCodec.LayoutUtils.equalsDecoded(-16777163 - Color.rgb(0, 0, 0),
                                2141 - (ViewConfiguration.getMaximumFlingVelocity() >> 16),
                                (char) (TextUtils.getTrimmedLength("") + 7121), name)) {
                            requestCode = 88;
                            break lookup;
                        }
                        break;
                    case -1940754118:
                        if (TextCodec.LayoutUtils.equalsDecoded((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 18,
                                (ViewConfiguration.getTouchSlop() >> 8) + 111,
                                (char) (ViewConfiguration.getDoubleTapTimeout() >> 16), name)) {
                            requestCode = 5;
                            break lookup;
                        }
                        break;
                    case -1919192581:
                        if (TextCodec.LayoutUtils.equalsDecoded(TextUtils.lastIndexOf("", '0') + 24, 260 - TextUtils.getCapsMode("", 0, 0),
                                (char) Drawable.resolveOpacity(0, 0), name)) {
                            requestCode = 14;
                            break lookup;
                        }
                        break;
                    case -1876403509:
                        if (TextCodec.LayoutUtils.equalsDecoded((ViewConfiguration.getLongPressTimeout() >> 16) + 16,
                                738 - KeyEvent.getDeadChar(0, 0),
                                (char) ((ViewConfiguration.getTapTimeout() >> 16) + 51725), name)) {
                            requestCode = 35;
                            break lookup;
                        }
                        break;
                    case -1874906197:
                        if (TextCodec.LayoutUtils.equalsDecoded(AndroidCharacter.getMirror('0') - 24,
                                (ViewConfiguration.getPressedStateDuration() >> 16) + 1500,
                                (char) (TextUtils.indexOf("", '0', 0, 0) + 1), name)) {
                            requestCode = 71;
                            break lookup;
                        }
                        break;
                    case -1812546352:
                        {
                            int count = 58 - (ViewConfiguration.getEdgeSlop() >> 16);
                            int offset = 1606 - View.MeasureSpec.makeMeasureSpec(0, 0);
                            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                            if (TextCodec.LayoutUtils.equalsDecoded(count, offset,
                                    (char) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)
                                    - 1), name)) {
                                requestCode = 74;
                                break lookup;
                            }
                            break;
                        }
                    case -1766796574:
                        if (TextCodec.LayoutUtils.equalsDecoded((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 22,
                                607 - KeyEvent.keyCodeFromString(""),
                                (char) ((byte) KeyEvent.getModifierMetaStateMask() + 1), name)) {
                            // A match here updates sequenceIndex. That shifts the outcome of later
                            // lookups whose code depends on that counter's parity.
                            int step = lookupCounter + 79;
                            sequenceIndex = step % 128;
                            int parity = step % 2;
                            requestCode = 28;
                            break lookup;
                        }
                        break;
                    case -1702626105:
                        {
                            int count = 18 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
                            int offset = 1432 - View.getDefaultSize(0, 0);
                            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                            if (TextCodec.LayoutUtils.equalsDecoded(count, offset,
                                    (char) (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1), name)) {
                                requestCode = 69;
                                break lookup;
                            }
                            break;
                        }
                    case -1674303146:
                        if (TextCodec.LayoutUtils.equalsDecoded((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 16,
                                18 - TextUtils.indexOf("", "", 0, 0), (char) KeyEvent.keyCodeFromString(""), name)) {
                            requestCode = 0;
                            break lookup;
                        }
                        break;
                    case -1656370481:
                        if (TextCodec.LayoutUtils.equalsDecoded(15 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
                                AndroidCharacter.getMirror('0') + 1248,
                                (char) (Gravity.getAbsoluteGravity(0, 0) + 48724), name)) {
                            requestCode = 65;
                            break lookup;
                        }
                        break;
                    case -1537112313:
                        {
                            int count = 20 - android.os.Process.getGidForName("");
                            int offset = 2324 - View.resolveSizeAndState(0, 0, 0);
                            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                            if (TextCodec.LayoutUtils.equalsDecoded(count, offset,
                                    (char) (11941
                                    - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)), name)) {
                                requestCode = 94;
                                break lookup;
                            }
                            break;
                        }
                    case -1522474666:
                        {
                            int count = (ViewConfiguration.getTouchSlop() >> 8) + 23;
                            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                            if (TextCodec.LayoutUtils.equalsDecoded(count, 2404 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
                                    (char) (5365 - View.getDefaultSize(0, 0)), name)) {
                                requestCode = 96;
                                break lookup;
                            }
                            break;
                        }
                    case -1507367077:
                        if (TextCodec.LayoutUtils.equalsDecoded(24 - Color.blue(0), -16776698 - Color.rgb(0, 0, 0), (char) View.resolveSize(0, 0),
                                name)) {
                            requestCode = 24;
                            break lookup;
                        }
                        break;
                    case -1458291270:
                        {
                            int count = 17 - (KeyEvent.getMaxKeyCode() >> 16);
                            int offset = 139 - ExpandableListView.getPackedPositionChild(0L);
                            float complexToFloat = TypedValue.complexToFloat(0);
                            if (TextCodec.LayoutUtils.equalsDecoded(count, offset,
                                    (char) ((complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 37709), name)) {
                                requestCode = 7;
                                break lookup;
                            }
                            break;
                        }
                    case -1325137233:
                        if (TextCodec.LayoutUtils.equalsDecoded(11 - TextUtils.getOffsetBefore("", 0), 129 - Color.red(0),
                                (char) (-1 - ExpandableListView.getPackedPositionChild(0L)), name)) {
                            requestCode = 6;
                            break lookup;
                        }
                        break;
                    case -1265212384:
                        {
                            int count = 17 - (ViewConfiguration.getWindowTouchSlop() >> 8);
                            long uptimeMillis = SystemClock.uptimeMillis();
                            if (TextCodec.LayoutUtils.equalsDecoded(count, 2257 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1),
                                    (char) (-1 - ImageFormat.getBitsPerPixel(0)), name)) {
                                requestCode = 92;
                                break lookup;
                            }
                            break;
                        }
                    case -1077685820:
                        {
                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            int count = (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 18;
                            int offset = 1134 - KeyEvent.getDeadChar(0, 0);
                            float length = PointF.length(0.0F, 0.0F);
                            // The test is negated here, so a failed confirmation breaks out and a
                            // match falls through to code 56.
                            if (!TextCodec.LayoutUtils.equalsDecoded(count, offset, (char) (length > 0.0F ? 1 : length == 0.0F ? 0 : -1), name)) {
                                break;
                            }
                            requestCode = 56;
                            break lookup;
                        }
                    case -1061727315:
                        {
                            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                            if (TextCodec.LayoutUtils.equalsDecoded((currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1)
                                    + 15, 352 - Color.alpha(0), (char) (33281 - View.resolveSize(0, 0)), name)) {
                                requestCode = 18;
                                break lookup;
                            }
                            break;
                        }
                    case -1058625022:
                        if (TextCodec.LayoutUtils.equalsDecoded(ImageFormat.getBitsPerPixel(0) + 25, KeyEvent.getDeadChar(0, 0) + 2232,
                                (char) (Color.green(0) + 20874), name)) {
                            requestCode = 91;
                            break lookup;
                        }
                        break;
                    case -931831919:
                        // The match result is mapped to 9 or 51 and compared against 51. This
                        // takes the branch exactly when equalsDecoded returned true.
                        if ((TextCodec.LayoutUtils.equalsDecoded(ExpandableListView.getPackedPositionGroup(0L) + 13,
                                303 - (ViewConfiguration.getTapTimeout() >> 16),
                                (char) (51024 - TextUtils.indexOf("", "")), name) ? 9 : 51) != 51) {
                            requestCode = 16;
                            break lookup;
                        }
                        break;
                    case -920590771:
                        {
                            int count = (ViewConfiguration.getTapTimeout() >> 16) + 22;
                            float length = PointF.length(0.0F, 0.0F);
                            if (TextCodec.LayoutUtils.equalsDecoded(count, (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 1888,
                                    (char) View.combineMeasuredStates(0, 0), name)) {
                                requestCode = 81;
                                break lookup;
                            }
                            break;
                        }
                    case -894298414:
                        if (TextCodec.LayoutUtils.equalsDecoded(24 - (android.os.Process.myTid() >> 22),
                                2040 - ExpandableListView.getPackedPositionGroup(0L),
                                (char) (4831 - TextUtils.getOffsetAfter("", 0)), name)) {
                            requestCode = 85;
                            break lookup;
                        }
                        break;
                    case -811615267:
                        {
                            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                            float maxVolume = AudioTrack.getMaxVolume();
                            if (TextCodec.LayoutUtils.equalsDecoded(55 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1),
                                    (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 1909,
                                    (char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 45421), name)) {
                                requestCode = 82;
                                break lookup;
                            }
                            break;
                        }
                    case -667901878:
                        if (TextCodec.LayoutUtils.equalsDecoded(22 - View.MeasureSpec.makeMeasureSpec(0, 0),
                                (KeyEvent.getMaxKeyCode() >> 16) + 1964,
                                (char) (android.os.Process.getGidForName("") + 1), name)) {
                            requestCode = 83;
                            break lookup;
                        }
                        break;
                    case -558926374:
                        {
                            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                            if (TextCodec.LayoutUtils.equalsDecoded((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 53,
                                    1985 - TextUtils.indexOf("", '0'), (char) Color.alpha(0), name)) {
                                requestCode = 84;
                                break lookup;
                            }
                            break;
                        }
                    case -464794090:
                        if (TextCodec.LayoutUtils.equalsDecoded(View.MeasureSpec.getMode(0) + 23,
                                645 - (ViewConfiguration.getJumpTapTimeout() >> 16),
                                (char) (16301 - ExpandableListView.getPackedPositionChild(0L)), name)) {
                            requestCode = 30;
                            break lookup;
                        }
                        break;
                    case -461263347:
                        {
                            int count = View.getDefaultSize(0, 0) + 45;
                            float scrollFriction = ViewConfiguration.getScrollFriction();
                            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                            if (TextCodec.LayoutUtils.equalsDecoded(count, 768 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
                                    (char) (36006
                                    - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)), name)) {
                                requestCode = 37;
                                break lookup;
                            }
                            break;
                        }
                    case -396369642:
                        if (TextCodec.LayoutUtils.equalsDecoded(51 - View.getDefaultSize(0, 0),
                                2427 - (ViewConfiguration.getKeyRepeatDelay() >> 16),
                                (char) (ExpandableListView.getPackedPositionGroup(0L) + 7417), name)) {
                            requestCode = 97;
                            break lookup;
                        }
                        break;
                    case -249445036:
                        if (TextCodec.LayoutUtils.equalsDecoded(13 - (ViewConfiguration.getWindowTouchSlop() >> 8),
                                754 - TextUtils.indexOf("", ""), (char) (21351 - Color.argb(0, 0, 0, 0)), name)) {
                            int step = lookupCounter + 67;
                            sequenceIndex = step % 128;
                            int parity = step % 2;
                            requestCode = 36;
                            break lookup;
                        }
                        break;
                    case -228661957:
                        {
                            int count = 55 - TextUtils.indexOf("", '0', 0, 0);
                            int offset = 1524 - (ViewConfiguration.getWindowTouchSlop() >> 8);
                            float scrollFriction = ViewConfiguration.getScrollFriction();
                            if (TextCodec.LayoutUtils.equalsDecoded(count, offset,
                                    (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) - 1), name)) {
                                requestCode = 72;
                                break lookup;
                            }
                            break;
                        }
                    case -201859056:
                        {
                            int count = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 10;
                            int offset = View.combineMeasuredStates(0, 0) + 1216;
                            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                            if (TextCodec.LayoutUtils.equalsDecoded(count, offset,
                                    (char) (1
                                    - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)), name)) {
                                requestCode = 61;
                                break lookup;
                            }
                            break;
                        }
                    case -156796625:
                        {
                            int count = 17 - (ViewConfiguration.getTapTimeout() >> 16);
                            int offset = 1738 - TextUtils.getTrimmedLength("");
                            float length = PointF.length(0.0F, 0.0F);
                            if (TextCodec.LayoutUtils.equalsDecoded(count, offset, (char) (59111 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1)), name)) {
                                requestCode = 77;
                                break lookup;
                            }
                            break;
                        }
                    case -126256187:
                        {
                            int count = 17 - Color.red(0);
                            int offset = 1187 - Color.blue(0);
                            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                            if (TextCodec.LayoutUtils.equalsDecoded(count, offset,
                                    (char) (43059 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1)),
                                    name)) {
                                requestCode = 59;
                                break lookup;
                            }
                            break;
                        }
                    case -121577375:
                        if (TextCodec.LayoutUtils.equalsDecoded(12 - Color.argb(0, 0, 0, 0), 1074 - Color.red(0),
                                (char) (TextUtils.getTrimmedLength("") + 49489), name)) {
                            requestCode = 52;
                            break lookup;
                        }
                        break;
                    case -75274960:
                        {
                            int count = View.MeasureSpec.getMode(0) + 8;
                            int offset = 177 - (KeyEvent.getMaxKeyCode() >> 16);
                            float minVolume = AudioTrack.getMinVolume();
                            if (TextCodec.LayoutUtils.equalsDecoded(count, offset, (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1), name)) {
                                int step = sequenceIndex + 29;
                                lookupCounter = step % 128;
                                // The parity of the shared counter picks the code. With
                                // sequenceIndex at its initial 1, step is 30: lookupCounter
                                // becomes 30, the step is even, the code is 9 and the result is
                                // Campaign. An odd step gives 119, which has no case below, so the
                                // method returns null.
                                requestCode = step % 2 != 0 ? 119 : 9;
                                break lookup;
                            }
                            break;
                        }
                    case -33766813:
                        if (TextCodec.LayoutUtils.equalsDecoded(25 - View.combineMeasuredStates(0, 0),
                                216 - ExpandableListView.getPackedPositionGroup(0L),
                                (char) KeyEvent.normalizeMetaState(0), name)) {
                            requestCode = 12;
                            break lookup;
                        }
                        break;
                    case 148631506:
                        {
                            int count = TextUtils.indexOf("", '0') + 21;
                            long uptimeMillis = SystemClock.uptimeMillis();
                            if (TextCodec.LayoutUtils.equalsDecoded(count, 158 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1),
                                    (char) (31865 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)), name)) {
                                requestCode = 8;
                                break lookup;
                            }
                            break;
                        }
                    case 154057692:
                        {
                            int count = 17 - (android.os.Process.myPid() >> 22);
                            int offset = View.resolveSizeAndState(0, 0, 0) + 1086;
                            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                            if (TextCodec.LayoutUtils.equalsDecoded(count, offset,
                                    (char) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)
                                    + 44883), name)) {
                                requestCode = 53;
                                break lookup;
                            }
                            break;
                        }
                    case 329817920:
                        {
                            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                            if (TextCodec.LayoutUtils.equalsDecoded(20 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1),
                                    242 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1),
                                    (char) (65502 - KeyEvent.getDeadChar(0, 0)), name)) {
                                int step = lookupCounter + 23;
                                sequenceIndex = step % 128;
                                int parity = step % 2;
                                requestCode = 13;
                                break lookup;
                            }
                            break;
                        }
                    case 336960212:
                        {
                            int count = 12 - (ViewConfiguration.getTapTimeout() >> 16);
                            int offset = 904 - View.combineMeasuredStates(0, 0);
                            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                            if (TextCodec.LayoutUtils.equalsDecoded(count, offset,
                                    (char) (42797 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)), name)) {
                                requestCode = 43;
                                break lookup;
                            }
                            break;
                        }
                    case 388542383:
                        {
                            int count = 8 - (ViewConfiguration.getLongPressTimeout() >> 16);
                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                            if (TextCodec.LayoutUtils.equalsDecoded(count, 860 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1),
                                    (char) (-1
                                    - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)), name)) {
                                int step = sequenceIndex + 119;
                                lookupCounter = step % 128;
                                int parity = step % 2;
                                requestCode = 41;
                                break lookup;
                            }
                            break;
                        }
                    case 522506349:
                        if (TextCodec.LayoutUtils.equalsDecoded(KeyEvent.keyCodeFromString("") + 20, 74 - TextUtils.indexOf("", '0', 0),
                                (char) Color.blue(0), name)) {
                            int step = lookupCounter + 95;
                            sequenceIndex = step % 128;
                            int parity = step % 2;
                            requestCode = 3;
                            break lookup;
                        }
                        break;
                    case 604727084:
                        {
                            int count = 12 - (ViewConfiguration.getEdgeSlop() >> 16);
                            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                            if (TextCodec.LayoutUtils.equalsDecoded(count,
                                    1203 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1),
                                    (char) (60575 - (ViewConfiguration.getPressedStateDuration() >> 16)), name)) {
                                requestCode = 60;
                                counter = lookupCounter + 25;
                                sequenceIndex = counter % 128;
                                int parity = counter % 2;
                                break lookup;
                            }
                            break;
                        }
                    case 675209731:
                        {
                            long uptimeMillis = SystemClock.uptimeMillis();
                            long uptimeMillis1 = SystemClock.uptimeMillis();
                            if (TextCodec.LayoutUtils.equalsDecoded((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 9,
                                    186 - (uptimeMillis1 < 0L ? -1 : uptimeMillis1 == 0L ? 0 : 1),
                                    (char) (18054 - (ViewConfiguration.getJumpTapTimeout() >> 16)), name)) {
                                requestCode = 10;
                                break lookup;
                            }
                            break;
                        }
                    case 713779451:
                        if (TextCodec.LayoutUtils.equalsDecoded(26 - (ViewConfiguration.getMinimumFlingVelocity() >> 16), 1804 - Color.alpha(0),
                                (char) (Color.green(0) + 2233), name)) {
                            requestCode = 79;
                            break lookup;
                        }
                        break;
                    case 745946635:
                        if (TextCodec.LayoutUtils.equalsDecoded(14 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
                                TextUtils.getOffsetBefore("", 0) + 593, (char) (TextUtils.lastIndexOf("", '0', 0) + 1),
                                name)) {
                            requestCode = 27;
                            break lookup;
                        }
                        break;
                    case 751945826:
                        // Same pattern as above: the branch is taken only when equalsDecoded
                        // returned true, because false maps to the sentinel 98.
                        if ((TextCodec.LayoutUtils.equalsDecoded(56 - ExpandableListView.getPackedPositionType(0L),
                                2064 - View.MeasureSpec.getMode(0),
                                (char) (ViewConfiguration.getJumpTapTimeout() >> 16), name) ? 81 : 98) != 98) {
                            requestCode = 86;
                            break lookup;
                        }
                        break;
                    case 787683072:
                        if (TextCodec.LayoutUtils.equalsDecoded(KeyEvent.getDeadChar(0, 0) + 12, 1024 - View.getDefaultSize(0, 0),
                                (char) (TextUtils.indexOf("", "", 0, 0) + 51302), name)) {
                            requestCode = 50;
                            break lookup;
                        }
                        break;
                    case 824636291:
                        if (TextCodec.LayoutUtils.equalsDecoded(21 - TextUtils.indexOf("", "", 0, 0), -16777021 - Color.rgb(0, 0, 0),
                                (char) (42474 - Color.argb(0, 0, 0, 0)), name)) {
                            requestCode = 11;
                            break lookup;
                        }
                        break;
                    case 830238336:
                        if (TextCodec.LayoutUtils.equalsDecoded(62 - AndroidCharacter.getMirror('0'), 1120 - Color.alpha(0),
                                (char) (50002 - TextUtils.indexOf("", '0', 0, 0)), name)) {
                            requestCode = 55;
                            break lookup;
                        }
                        break;
                    case 849576491:
                        if (TextCodec.LayoutUtils.equalsDecoded(Color.red(0) + 19, Color.blue(0) + 698,
                                (char) ((ViewConfiguration.getScrollBarSize() >> 8) + 64974), name)) {
                            requestCode = 33;
                            break lookup;
                        }
                        break;
                    case 879499863:
                        if (TextCodec.LayoutUtils.equalsDecoded(50 - View.MeasureSpec.getMode(0), 1450 - View.MeasureSpec.makeMeasureSpec(0, 0),
                                (char) (Color.alpha(0) + 24577), name)) {
                            requestCode = 70;
                            break lookup;
                        }
                        break;
                    case 888727913:
                        {
                            int count = 19 - Drawable.resolveOpacity(0, 0);
                            float maxVolume = AudioTrack.getMaxVolume();
                            if (TextCodec.LayoutUtils.equalsDecoded(count, (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 33,
                                    (char) (MotionEvent.axisFromString("") + 1), name)) {
                                requestCode = 1;
                                break lookup;
                            }
                            break;
                        }
                    case 892841421:
                        if (TextCodec.LayoutUtils.equalsDecoded((ViewConfiguration.getTapTimeout() >> 16) + 11,
                                (ViewConfiguration.getScrollBarSize() >> 8) + 928,
                                (char) ((android.os.Process.getThreadPriority(0) + 20 >> 6) + 36138), name)) {
                            requestCode = 45;
                            break lookup;
                        }
                        break;
                    case 897829864:
                        {
                            float maxVolume = AudioTrack.getMaxVolume();
                            if (TextCodec.LayoutUtils.equalsDecoded((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 10,
                                    1286 - AndroidCharacter.getMirror('0'), (char) (KeyEvent.getMaxKeyCode() >> 16), name)) {
                                requestCode = 63;
                                break lookup;
                            }
                            break;
                        }
                    case 923005467:
                        // Here the test is inverted. A false match maps to 5, which is not 40, so
                        // it breaks out. Only a confirmed match falls through to code 2.
                        if ((TextCodec.LayoutUtils.equalsDecoded(22 - (ViewConfiguration.getMaximumFlingVelocity() >> 16),
                                (ViewConfiguration.getEdgeSlop() >> 16) + 53, (char) TextUtils.getOffsetAfter("", 0),
                                name) ? 40 : 5) != 40) {
                            break;
                        }
                        requestCode = 2;
                        break lookup;
                    case 963675317:
                        {
                            float scrollFriction = ViewConfiguration.getScrollFriction();
                            float complexToFloat = TypedValue.complexToFloat(0);
                            if (TextCodec.LayoutUtils.equalsDecoded(51 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
                                    (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 368,
                                    (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24), name)) {
                                requestCode = 19;
                                break lookup;
                            }
                            break;
                        }
                    case 985183301:
                        {
                            int count = 51 - KeyEvent.getDeadChar(0, 0);
                            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                            float minVolume = AudioTrack.getMinVolume();
                            if (TextCodec.LayoutUtils.equalsDecoded(count, 2274 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1),
                                    (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1), name)) {
                                requestCode = 93;
                                break lookup;
                            }
                            break;
                        }
                    case 989671232:
                        {
                            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                            float complexToFloat = TypedValue.complexToFloat(0);
                            if (TextCodec.LayoutUtils.equalsDecoded((complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 26,
                                    (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 1580,
                                    (char) (View.getDefaultSize(0, 0) + 40976), name)) {
                                requestCode = 73;
                                break lookup;
                            }
                            break;
                        }
                    case 1014009286:
                        if (TextCodec.LayoutUtils.equalsDecoded(21 - Gravity.getAbsoluteGravity(0, 0), TextUtils.getCapsMode("", 0, 0) + 1664,
                                (char) (Gravity.getAbsoluteGravity(0, 0) + 44729), name)) {
                            requestCode = 75;
                            break lookup;
                        }
                        break;
                    case 1027072306:
                        if (TextCodec.LayoutUtils.equalsDecoded(36 - KeyEvent.keyCodeFromString(""),
                                (ViewConfiguration.getWindowTouchSlop() >> 8) + 316,
                                (char) (KeyEvent.getMaxKeyCode() >> 16), name)) {
                            requestCode = 17;
                            break lookup;
                        }
                        break;
                    case 1074855404:
                        {
                            int count = 21 - Color.alpha(0);
                            float minVolume = AudioTrack.getMinVolume();
                            if (TextCodec.LayoutUtils.equalsDecoded(count, (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 2120,
                                    (char) View.getDefaultSize(0, 0), name)) {
                                requestCode = 87;
                                break lookup;
                            }
                            break;
                        }
                    case 1079743836:
                        {
                            float maxVolume = AudioTrack.getMaxVolume();
                            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                            if (TextCodec.LayoutUtils.equalsDecoded(23 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                                    (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 2193,
                                    (char) (-16777216 - Color.rgb(0, 0, 0)), name)) {
                                requestCode = 89;
                                break lookup;
                            }
                            break;
                        }
                    case 1090486275:
                        if (TextCodec.LayoutUtils.equalsDecoded(52 - (android.os.Process.myTid() >> 22), Color.argb(0, 0, 0, 0) + 1380,
                                (char) (37560 - TextUtils.indexOf("", '0', 0, 0)), name)) {
                            requestCode = 68;
                            break lookup;
                        }
                        break;
                    case 1138147458:
                        {
                            int count = 19 - (ViewConfiguration.getEdgeSlop() >> 16);
                            int offset = TextUtils.indexOf("", '0', 0) + 1154;
                            float complexToFloat = TypedValue.complexToFloat(0);
                            if (TextCodec.LayoutUtils.equalsDecoded(count, offset,
                                    (char) ((complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 6554), name)) {
                                requestCode = 57;
                                break lookup;
                            }
                            break;
                        }
                    case 1139753057:
                        {
                            int count = 12 - (ViewConfiguration.getPressedStateDuration() >> 16);
                            float maxVolume = AudioTrack.getMaxVolume();
                            if (TextCodec.LayoutUtils.equalsDecoded(count, (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 915,
                                    (char) (ExpandableListView.getPackedPositionGroup(0L) + 5502), name)) {
                                requestCode = 44;
                                break lookup;
                            }
                            break;
                        }
                    case 1163838042:
                        // A confirmed match yields 37 and falls through to code 25. Any other
                        // outcome breaks out to the no-match path.
                        if ((TextCodec.LayoutUtils.equalsDecoded(AndroidCharacter.getMirror('0') - 36,
                                (ViewConfiguration.getEdgeSlop() >> 16) + 542,
                                (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24), name) ? 37 : 74) != 37) {
                            break;
                        }
                        requestCode = 25;
                        break lookup;
                    case 1164173445:
                        if (TextCodec.LayoutUtils.equalsDecoded((android.os.Process.getThreadPriority(0) + 20 >> 6) + 59,
                                2344 - android.os.Process.getGidForName(""),
                                (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24), name)) {
                            requestCode = 95;
                            break lookup;
                        }
                        break;
                    case 1194888483:
                        if (TextCodec.LayoutUtils.equalsDecoded((ViewConfiguration.getEdgeSlop() >> 16) + 15, 667 - MotionEvent.axisFromString(""),
                                (char) (-1 - TextUtils.indexOf("", '0', 0)), name)) {
                            requestCode = 31;
                            break lookup;
                        }
                        break;
                    case 1253985693:
                        {
                            long uptimeMillis = SystemClock.uptimeMillis();
                            int count = (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 24;
                            int offset = 822 - ExpandableListView.getPackedPositionChild(0L);
                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            if (TextCodec.LayoutUtils.equalsDecoded(count, offset,
                                    (char) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) - 1), name)) {
                                requestCode = 39;
                                break lookup;
                            }
                            break;
                        }
                    case 1297340448:
                        if (TextCodec.LayoutUtils.equalsDecoded(20 - Color.blue(0), (ViewConfiguration.getDoubleTapTimeout() >> 16) + 283,
                                (char) (TextUtils.indexOf("", '0', 0) + 51338), name)) {
                            requestCode = 15;
                            break lookup;
                        }
                        break;
                    case 1306792763:
                        if (TextCodec.LayoutUtils.equalsDecoded((ViewConfiguration.getEdgeSlop() >> 16) + 27,
                                ExpandableListView.getPackedPositionChild(0L) + 441,
                                (char) (AndroidCharacter.getMirror('0') - 48), name)) {
                            requestCode = 21;
                            break lookup;
                        }
                        break;
                    case 1331885131:
                        {
                            // A confirmed match yields 34 and continues. Otherwise the case breaks
                            // out and the name resolves to null.
                            if ((TextCodec.LayoutUtils.equalsDecoded(14 - TextUtils.lastIndexOf("", '0', 0),
                                    1172 - (ViewConfiguration.getTouchSlop() >> 8),
                                    (char) (32356 - View.getDefaultSize(0, 0)), name) ? 34 : 52) != 34) {
                                break;
                            }
                            // The result depends on the shared counter as well as the name. With
                            // lookupCounter 0, step is 79, which is odd: sequenceIndex becomes 79
                            // and the result is LoadingActivity (58). An even step gives 51 and
                            // returns MTGImageView.
                            int step = lookupCounter + 79;
                            sequenceIndex = step % 128;
                            if (step % 2 == 0) {
                                requestCode = 51;
                                break lookup;
                            }
                            requestCode = 58;
                            break lookup;
                        }
                    case 1355875652:
                        if (TextCodec.LayoutUtils.equalsDecoded(54 - TextUtils.lastIndexOf("", '0', 0, 0),
                                1311 - View.MeasureSpec.makeMeasureSpec(0, 0),
                                (char) (29147 - (ViewConfiguration.getFadingEdgeLength() >> 16)), name)) {
                            requestCode = 66;
                            break lookup;
                        }
                        break;
                    case 1357502028:
                        {
                            int count = 16 - (ViewConfiguration.getEdgeSlop() >> 16);
                            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                            if (TextCodec.LayoutUtils.equalsDecoded(count, (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 1008,
                                    (char) (58887 - Color.blue(0)), name)) {
                                requestCode = 49;
                                break lookup;
                            }
                            break;
                        }
                    case 1448823153:
                        // A confirmed match yields 30 and continues to code 4. Otherwise the case
                        // breaks out.
                        if ((TextCodec.LayoutUtils.equalsDecoded(16 - (ViewConfiguration.getWindowTouchSlop() >> 8),
                                95 - View.combineMeasuredStates(0, 0),
                                (char) (TextUtils.indexOf("", '0', 0, 0) + 19958), name) ? 30 : 32) != 30) {
                            break;
                        }
                        requestCode = 4;
                        break lookup;
                    case 1491724830:
                        if (TextCodec.LayoutUtils.equalsDecoded(37 - KeyEvent.normalizeMetaState(0), 867 - View.combineMeasuredStates(0, 0),
                                (char) (TextUtils.getCapsMode("", 0, 0) + 62916), name)) {
                            requestCode = 42;
                            break lookup;
                        }
                        break;
                    case 1505622627:
                        if (TextCodec.LayoutUtils.equalsDecoded(16 - TextUtils.indexOf("", ""),
                                2216 - (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                                (char) (ViewConfiguration.getPressedStateDuration() >> 16), name)) {
                            requestCode = 90;
                            break lookup;
                        }
                        break;
                    case 1541095059:
                        {
                            int count = (ViewConfiguration.getWindowTouchSlop() >> 8) + 21;
                            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                            if (TextCodec.LayoutUtils.equalsDecoded(count, 717 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
                                    (char) (34074 - (ViewConfiguration.getTapTimeout() >> 16)), name)) {
                                requestCode = 34;
                                break lookup;
                            }
                            break;
                        }
                    case 1607057168:
                        {
                            int count = 10 - TextUtils.indexOf("", '0', 0);
                            int offset = 997 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
                            float complexToFloat = TypedValue.complexToFloat(0);
                            if (TextCodec.LayoutUtils.equalsDecoded(count, offset, (char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                                    name)) {
                                requestCode = 48;
                                break lookup;
                            }
                            break;
                        }
                    case 1659288939:
                        {
                            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                            if (TextCodec.LayoutUtils.equalsDecoded(12
                                    - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1),
                                    ExpandableListView.getPackedPositionGroup(0L) + 812,
                                    (char) (ViewConfiguration.getScrollDefaultDelay() >> 16), name)) {
                                requestCode = 38;
                                break lookup;
                            }
                            break;
                        }
                    case 1704806948:
                        {
                            int count = 14 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                            int offset = 1365 - TextUtils.lastIndexOf("", '0', 0, 0);
                            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                            if (TextCodec.LayoutUtils.equalsDecoded(count, offset,
                                    (char) (1 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1)),
                                    name)) {
                                requestCode = 67;
                                break lookup;
                            }
                            break;
                        }
                    case 1746536452:
                        {
                            int count = 47 - View.resolveSizeAndState(0, 0, 0);
                            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                            if (TextCodec.LayoutUtils.equalsDecoded(count, (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 1248,
                                    (char) (ViewConfiguration.getTouchSlop() >> 8), name)) {
                                requestCode = 64;
                                break lookup;
                            }
                            break;
                        }
                    case 1792690910:
                        {
                            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                            int count = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 21;
                            int offset = 418 - Color.argb(0, 0, 0, 0);
                            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                            if (TextCodec.LayoutUtils.equalsDecoded(count, offset,
                                    (char) (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1), name)) {
                                int step = lookupCounter + 77;
                                sequenceIndex = step % 128;
                                int parity = step % 2;
                                requestCode = 20;
                                break lookup;
                            }
                            break;
                        }
                    case 1884374718:
                        if (TextCodec.LayoutUtils.equalsDecoded(TextUtils.indexOf("", "", 0) + 21, -16776749 - Color.rgb(0, 0, 0),
                                (char) ExpandableListView.getPackedPositionGroup(0L), name)) {
                            requestCode = 22;
                            break lookup;
                        }
                        break;
                    case 1991923194:
                        {
                            float complexToFloat = TypedValue.complexToFloat(0);
                            if (TextCodec.LayoutUtils.equalsDecoded(17 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                                    (ViewConfiguration.getScrollDefaultDelay() >> 16) + 1103,
                                    (char) (40359 - Gravity.getAbsoluteGravity(0, 0)), name)) {
                                requestCode = 54;
                                break lookup;
                            }
                            break;
                        }
                    case 2004707743:
                        if (TextCodec.LayoutUtils.equalsDecoded(49 - View.MeasureSpec.getSize(0),
                                1755 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                                (char) ((ViewConfiguration.getDoubleTapTimeout() >> 16) + 62717), name)) {
                            requestCode = 78;
                            break lookup;
                        }
                        break;
                    case 2038381641:
                        {
                            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                            if (TextCodec.LayoutUtils.equalsDecoded((packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 16,
                                    683 - (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                                    (char) (25101 - Color.red(0)), name)) {
                                requestCode = 32;
                                break lookup;
                            }
                            break;
                        }
                    case 2095560678:
                        {
                            int count = 11 - TextUtils.lastIndexOf("", '0');
                            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                            float scrollFriction = ViewConfiguration.getScrollFriction();
                            if (TextCodec.LayoutUtils.equalsDecoded(count,
                                    (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 1225,
                                    (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) - 1), name)) {
                                requestCode = 62;
                                break lookup;
                            }
                            break;
                        }
                    case 2118015322:
                        {
                            float minVolume = AudioTrack.getMinVolume();
                            if (TextCodec.LayoutUtils.equalsDecoded(43 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                                    TextUtils.indexOf("", '0', 0, 0) + 940, (char) KeyEvent.keyCodeFromString(""), name)) {
                                requestCode = 46;
                                break lookup;
                            }
                            break;
                        }
                    default:
                        break;
                }
                // Reached by the default case and by every case whose confirmation fails. A
                // successful match leaves the labelled block with a break and skips this
                // assignment.
                requestCode = -1;
            }
            // Several codes map to the same class: two different names can resolve to one type.
            // Any code without a case, including -1 and 119, returns null.
            switch (requestCode) {
                case 0:
                    return MTGConfiguration.class;
                case 1:
                    return MIntegralSDKFactory.class;
                case 2:
                    return MTGRewardVideoActivity.class;
                case 3:
                    return VideoWebViewActivity.class;
                case 4:
                    return AbstractActivity.class;
                case 5:
                    return com.mintegral.msdk.video.js.activity.AbstractJSActivity.class;
                case 6:
                    return MTGActivity.class;
                case 7:
                    return MTGCommonActivity.class;
                case 8:
                    return MTGAuthorityActivity.class;
                case 9:
                    return com.mintegral.msdk.out.Campaign.class;
                case 10:
                    return com.mintegral.msdk.base.entity.CampaignEx.class;
                case 11:
                    return com.mintegral.msdk.videocommon.listener.InterVideoOutListener.class;
                case 12:
                    return com.mintegral.msdk.interstitialvideo.out.InterstitialVideoListener.class;
                case 13:
                    return com.mintegral.msdk.out.RewardVideoListener.class;
                case 14:
                    return MTGInterstitialActivity.class;
                case 15:
                    return com.mintegral.msdk.out.InterstitialListener.class;
                case 16:
                case 17:
                    return MTGBannerView.class;
                case 18:
                case 19:
                    return MTGBannerWebView.class;
                case 20:
                    return MTGInterstitialHandler.class;
                case 21:
                    return MTGInterstitialVideoHandler.class;
                case 22:
                    return MTGRewardVideoHandler.class;
                case 23:
                    return MTGBidInterstitialVideoHandler.class;
                case 24:
                    return MTGBidRewardVideoHandler.class;
                case 25:
                case 26:
                    return WallFragment.class;
                case 27:
                    return com.mintegral.msdk.out.NativeListener.class;
                case 28:
                    return com.mintegral.msdk.out.NativeListener.NativeTrackingListener.class;
                case 29:
                    return com.mintegral.msdk.out.NativeListener.NativeAdListener.class;
                case 30:
                    return AppWallTrackingListener.class;
                case 31:
                    return TabListFragment.class;
                case 32:
                    return ShuffleFragment.class;
                case 33:
                    return MintegralAdActivity.class;
                case 34:
                    return BottomRefreshListView.class;
                case 35:
                    return TabPageIndicator.class;
                case 36:
                case 37:
                    return WallViewPager.class;
                case 38:
                    return WallService.class;
                case 39:
                    return ImpressionCampaignExModel.class;
                case 40:
                    return TabListView.class;
                case 41:
                case 42:
                    return WallView.class;
                case 43:
                    return com.mintegral.msdk.base.entity.CampaignUnit.class;
                case 44:
                    return com.mintegral.msdk.base.fragment.BaseFragment.class;
                case 45:
                case 46:
                    return com.mintegral.msdk.base.webview.BrowserView.class;
                case 47:
                    return com.mintegral.msdk.base.webview.WebViewFragment.class;
                case 48:
                    return AppReceiver.class;
                case 49:
                    return com.mintegral.msdk.click.CommonJumpLoader.class;
                case 50:
                case 51:
                    return MTGImageView.class;
                case 52:
                    return MIntegralSDK.class;
                case 53:
                    return MIntegralConstans.class;
                case 54:
                    return RoverCampaignUnit.class;
                case 55:
                    return MtgWallHandler.class;
                case 56:
                    return MTGOfferWallHandler.class;
                case 57:
                    return MtgBidCommonHandler.class;
                case 58:
                    return com.mintegral.msdk.out.LoadingActivity.class;
                case 59:
                    return com.mintegral.msdk.out.IDownloadListener.class;
                case 60:
                    return com.mintegral.msdk.interstitial.jscommon.interstitial.class;
                case 61:
                    return BidManager.class;
                case 62:
                    return BidResponsed.class;
                case 63:
                case 64:
                    return com.mintegral.msdk.mtgjscommon.base.BaseWebView.class;
                case 65:
                case 66:
                    return com.mintegral.msdk.mtgjscommon.windvane.WindVaneWebView.class;
                case 67:
                case 68:
                    return MTGAlertDialog.class;
                case 69:
                case 70:
                    return MintegralVideoView.class;
                case 71:
                case 72:
                    return MintegralVastEndCardView.class;
                case 73:
                case 74:
                    return MintegralNativeEndCardView.class;
                case 75:
                case 76:
                    return MintegralClickCTAView.class;
                case 77:
                case 78:
                    return MintegralBaseView.class;
                case 79:
                case 80:
                    return MintegralClickMiniCardView.class;
                case 81:
                case 82:
                    return MintegralContainerView.class;
                case 83:
                case 84:
                    return MintegralH5EndCardView.class;
                case 85:
                case 86:
                    return MintegralLandingPageView.class;
                case 87:
                case 88:
                    return MintegralPlayableView.class;
                case 89:
                    return OnMTGMediaViewListener.class;
                case 90:
                    return com.mintegral.msdk.out.BannerAdListener.class;
                case 91:
                    return com.mintegral.msdk.video.signal.activity.AbstractJSActivity.class;
                case 92:
                case 93:
                    return com.mintegral.msdk.mtgsignalcommon.base.BaseWebView.class;
                case 94:
                case 95:
                    return com.mintegral.msdk.mtgsignalcommon.windvane.WindVaneWebView.class;
                case 96:
                case 97:
                    return DomainMTGCommonActivity.class;
                // Callers must handle null: it is the result for an unknown name, a hash collision
                // that fails confirmation, and the odd-parity branch above.
                default:
                    return null;
            }
        }

        /**
         * Returns the SDK object from MIntegralSDKFactory only when the shared counter gives an
         * even value. With sequenceIndex at 1, i is 16, lookupCounter becomes 16 and the SDK is
         * returned. For an odd value the factory is still called, but the method then throws
         * NullPointerException instead of returning.
         */
        public static Object createSdkInstance() {
            int i = sequenceIndex + 15;
            lookupCounter = i % 128;
            // The obj variable only encodes the parity, null for even and true for odd. Its value
            // is never returned.
            Object obj = i % 2 == 0 ? null : true;
            if (obj == null) {
                return MIntegralSDKFactory.getMIntegralSDK();
            }
            // The call repeats the factory access on the odd path before the throw, so any side
            // effect of getMIntegralSDK still happens.
            MIntegralSDKFactory.getMIntegralSDK();
            throw null;
        }
    }

}
