/*
 * Adapts two ad SDK packages, com.mbridge.msdk and com.mintegral.msdk, to a name-keyed call layer
 * built on AdapterBase. Each nested subclass fills a map from run-time decoded names to Handler2
 * callbacks that cast their list arguments and read one SDK value. It also maps a decoded class
 * name to a Class through a hash switch confirmed by a second string check, and reports an app key
 * that getDecryptedPart splits. Names come from char tables that are XOR-decoded slice by slice
 * while a lock is held. The SDK accessors and callbacks step shared static counters modulo 128,
 * and in most of them the parity picks between returning and throwing, so a call's outcome depends
 * on the calls made before it.
 */
package com.ironsource.adqualitysdk.sdk.expression;


import android.view.Gravity;
import android.widget.ExpandableListView;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import java.util.Objects;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.MBConfiguration;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import android.text.AndroidCharacter;
import android.util.TypedValue;
import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.activity.DomainMBCommonActivity;
import com.mbridge.msdk.activity.MBBaseActivity;
import com.mbridge.msdk.activity.MBCommonActivity;
import com.mbridge.msdk.click.CommonJumpLoader;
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
import com.mbridge.msdk.out.IDownloadListener;
import com.mbridge.msdk.out.InterstitialListener;
import com.mbridge.msdk.out.LoadingActivity;
import com.mbridge.msdk.out.MBInterstitialHandler;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.NativeListener;
import com.mbridge.msdk.out.OnMBMediaViewListener;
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
import com.mintegral.msdk.out.MTGBannerView;
import com.mintegral.msdk.out.MTGConfiguration;
import com.mintegral.msdk.reward.player.MTGRewardVideoActivity;
import android.graphics.drawable.Drawable;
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
import com.mintegral.msdk.out.MTGBidRewardVideoHandler;
import com.mintegral.msdk.out.MTGInterstitialHandler;
import com.mintegral.msdk.out.MTGOfferWallHandler;
import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.mintegral.msdk.out.MtgBidCommonHandler;
import com.mintegral.msdk.out.MtgWallHandler;
import com.mintegral.msdk.out.OnMTGMediaViewListener;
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

// Part of the class BridgeMethods: its constructor, a character-mixing decrypt helper,
// the decrypted-part accessor, and the nested CampaignAccessor holder with its static setup.
// getAppKey() is declared in another part of this class.
public abstract class BridgeMethods extends AdapterBase {
    public BridgeMethods(String name) {
        super(name);
    }

    // Decodes the data characters with a keystream mixed from the two key arrays, seeded by offset and mask.
    public static String decrypt(int offset, char mask, String data, String primaryKey, String secondaryKey) {
        // Both keys are read by fixed slots: state[0] and carry[2] always, then index % 4, (index
        // + 2) % 4 and (index + 3) % 4 inside the loop. With non-empty data each key therefore
        // needs at least four characters, or an ArrayIndexOutOfBoundsException ends the call
        // before a result is built.
        char[] secondaryChars = secondaryKey.toCharArray();
        char[] primaryChars = primaryKey.toCharArray();
        char[] dataChars = data.toCharArray();
        // The loop index and the last mixed value live in static DecodeKeys fields rather than
        // locals, so the whole decode runs under DecodeKeys.LOCK. Without it two threads would
        // advance the same count and write into or skip each other's output positions.
        synchronized (DecodeKeys.LOCK) {
            // The loop overwrites slots of state and carry as it goes; working on clones means
            // every call starts mixing from the key characters as given, not from values left by
            // an earlier step.
            char[] state = (char[]) primaryChars.clone();
            char[] carry = (char[]) secondaryChars.clone();
            // The mask perturbs only the first state slot; every later slot starts as the plain
            // primary key character until the loop rewrites it.
            state[0] = (char) (mask ^ state[0]);
            // The offset is folded into carry slot 2 with char arithmetic, so the sum wraps modulo
            // 65536; for example a carry of 65530 plus an offset of 10 becomes 4.
            carry[2] += (char) offset;
            int length = dataChars.length;
            char[] result = new char[length];
            // Resetting the shared count makes each call start at data position 0, whatever
            // position an earlier call stopped at.
            DecodeKeys.count = 0;
            while (true) {
                int index = DecodeKeys.count;
                // The loop ends only when the shared count reaches the data length; empty data
                // skips the loop and returns an empty string once the setup above has run.
                if (index >= length) {
                    return new String(result);
                }
                // Each step reads carry two slots ahead of the index and writes slot three ahead,
                // both modulo 4: index 0 reads carry[2] and writes slot 3, index 1 reads carry[3]
                // and writes slot 0, and the pattern repeats every four characters.
                int carrySlot = (index + 2) % 4;
                int targetSlot = (index + 3) % 4;
                // The sum fits in an int: at most 65535 * 32718 + 65535 = 2144239665, below
                // Integer.MAX_VALUE, so neither this remainder nor the quotient below overflows,
                // and a remainder under 65535 survives the char cast. Example: state 2 and carry 5
                // give (65436 + 5) % 65535 = 65441, which is also stored in DecodeKeys.marker.
                char mixed = DecodeKeys.marker = (char) ((state[index % 4] * 32718 + carry[carrySlot]) % 65535);
                // The quotient uses the target slot's old state, so it must be taken before the
                // next line overwrites that slot; in the other order the carry would be built from
                // the new mixed value. Example: old state 3 and carry 5 give (98154 + 5) / 65535 =
                // 1.
                carry[targetSlot] = (char) ((state[targetSlot] * 32718 + carry[carrySlot]) / 65535);
                state[targetSlot] = mixed;
                int position = DecodeKeys.count;
                // The output char is the data char XOR the state slot just written XOR 8756. The
                // 0L and 0 terms leave the value unchanged, and the cast narrows the long result
                // back to 16 bits.
                result[position] = (char) (int) (dataChars[position] ^ state[targetSlot] ^ 0L ^ 0 ^ 8756);
                // Advancing the shared count is what moves the loop forward; position and index
                // are the same value read from the static at two moments inside the lock.
                DecodeKeys.count = position + 1;
            }
        }
    }

    @Override
    public final String getDecryptedPart() {
        // The result is the second piece of the subclass's app key after splitting on a decoded
        // pattern; String.split treats that pattern as a regular expression, so metacharacters in
        // it are not matched literally.
        String appKey = getAppKey();
        // A null app key returns null before any decoding, so a subclass whose getAppKey yields
        // null gets null here instead of a NullPointerException.
        if ((appKey != null ? 0 : 1) != 0) {
            return null;
        }
        // Index 1 must exist: a key containing no match of the pattern splits into a one-element
        // array, and this line then throws ArrayIndexOutOfBoundsException. Trailing empty pieces
        // are dropped by split, so a key that ends right after its only match also has no element
        // 1.
        return appKey.split(decrypt(ExpandableListView.getPackedPositionGroup(0L) + 677087348,
                (char) (50494 - Gravity.getAbsoluteGravity(0, 0)), "", "", "")
                .intern())[1];
    }

    /**
     * Serves the com.mbridge.msdk package. handlers() reads campaign, banner, id and reward
     * values; resolveClass maps names to that package's classes; getAppKey reads through
     * MBConfiguration with ServiceLocator helpers. The static accessors and callbacks share the
     * counter and cursorState pair, while resolveClass uses its own flowCounter and flowState
     * pair.
     */
    public static final class CampaignAccessor extends BridgeMethods {
        /**
         * counter and cursorState start at 0 and 1 and are rewritten by the static accessors and
         * the callbacks below, each time as some sum modulo 128. Because the pair is
         * unsynchronized static state, the parity a call sees depends on every earlier call on any
         * thread.
         */
        public static int counter;
        public static int cursorState = 1;
        public static char[] encodedChars;
        public static long seed;

        static {
            // The 2064-char table is filled once in the static initializer, before any
            // decryptString call can run; every length and offset pair used below must stay inside
            // these 2064 entries.
            char[] chars = new char[2064];
            // The unpacker receives the array together with start 0 and count 2064. The field is
            // assigned only after the call returns, and class initialization completes before
            // other code can use the class.
            CharTableLoader.Unpacker.unpack("",
                    "", chars, 0, 2064);
            encodedChars = chars;
            // seed is the per-position multiplier in decryptString; a different value changes
            // every name decoded in handlers() and getAppKey.
            seed = -4006636919751077909L;
        }

        public CampaignAccessor(String str) {
            super(str);
        }

        /**
         * Returns campaignEx.getHtmlUrl() on every path; the counter updates only feed later
         * parity checks. From cursorState 1, the sum 26 is stored in counter, then 26 + 47 = 73 in
         * cursorState. A null campaignEx throws NullPointerException at the getter call.
         */
        public static String getHtmlUrl(CampaignEx campaignEx) {
            int i = cursorState + 25;
            counter = i % 128;
            boolean z = i % 2 != 0;
            String htmlUrl = campaignEx.getHtmlUrl();
            int i2 = counter + 47;
            cursorState = i2 % 128;
            boolean z2 = i2 % 2 != 0;
            return htmlUrl;
        }

        /**
         * The first check needs counter + 65 odd, so counter even. The second sum reads counter
         * again, which this method has not changed, so counter + 79 is odd as well. With counter
         * 0, cursorState becomes 65 and then 79, and the HTML is returned.
         */
        public static String getAdHtml(CampaignEx campaignEx) {
            int i = counter + 65;
            cursorState = i % 128;
            // With an odd counter the getter is still called, and the call then ends in
            // NullPointerException from throw null.
            if (i % 2 != 0) {
                String adHtml = campaignEx.getAdHtml();
                int i2 = counter + 79;
                cursorState = i2 % 128;
                if (i2 % 2 != 0) {
                    return adHtml;
                }
                Objects.requireNonNull(null);
                throw null;
            }
            campaignEx.getAdHtml();
            throw null;
        }

        /**
         * Both sums read cursorState, which this method never writes. With an odd cursorState,
         * cursorState + 77 is even and the division is skipped. From cursorState 1, counter
         * becomes 92 and then 78, and the long is returned.
         */
        public static long getCreativeId(CampaignEx campaignEx) {
            int i = cursorState + 91;
            counter = i % 128;
            boolean z = i % 2 != 0;
            long creativeId = campaignEx.getCreativeId();
            int i2 = cursorState + 77;
            counter = i2 % 128;
            // An even cursorState reaches 96 / 0, which throws ArithmeticException after the
            // creative id was already read.
            if (i2 % 2 != 0) {
                int i3 = 96 / 0;
            }
            return creativeId;
        }

        /**
         * Returns getAdZip() only when cursorState + 87 is even, that is for odd cursorState. From
         * cursorState 1 the sum 88 goes into counter and the value comes back; otherwise the
         * getter runs and NullPointerException follows.
         */
        public static String getAdZip(CampaignEx campaignEx) {
            int i = cursorState + 87;
            counter = i % 128;
            if (!(i % 2 != 0)) {
                return campaignEx.getAdZip();
            }
            campaignEx.getAdZip();
            throw null;
        }

        /**
         * Always returns the placement id. From cursorState 1, counter becomes 22, then 22 + 41 =
         * 63 becomes cursorState.
         */
        public static String getPlacementId(CampaignEx campaignEx) {
            int i = cursorState + 21;
            counter = i % 128;
            boolean z = i % 2 != 0;
            String placementId = campaignEx.getPlacementId();
            int i2 = counter + 41;
            cursorState = i2 % 128;
            boolean z2 = i2 % 2 != 0;
            return placementId;
        }

        /**
         * Always returns the end-screen URL. From cursorState 1, counter becomes 72, then 72 + 19
         * = 91 becomes cursorState.
         */
        public static String getEndScreenUrl(CampaignEx campaignEx) {
            int i = cursorState + 71;
            counter = i % 128;
            boolean z = i % 2 != 0;
            String endScreenUrl = campaignEx.getEndScreenUrl();
            int i2 = counter + 19;
            cursorState = i2 % 128;
            boolean z2 = i2 % 2 != 0;
            return endScreenUrl;
        }

        /**
         * Returns the id when cursorState + 57 is even. From cursorState 1, counter becomes 58 and
         * the id is returned; an even cursorState calls getId and then throws
         * NullPointerException.
         */
        public static String getId(CampaignEx campaignEx) {
            int i = cursorState + 57;
            counter = i % 128;
            if (!(i % 2 != 0)) {
                return campaignEx.getId();
            }
            campaignEx.getId();
            throw null;
        }

        /**
         * Returns the link type for odd cursorState. Starting from cursorState 119, which the
         * link-type callback leaves when counter is 0, the sum 184 puts 56 in counter and the int
         * is returned.
         */
        public static int getLinkType(CampaignEx campaignEx) {
            int i = cursorState + 65;
            counter = i % 128;
            if (!(i % 2 != 0)) {
                return campaignEx.getLinkType();
            }
            campaignEx.getLinkType();
            throw null;
        }

        /**
         * cursorState is written twice, but counter is the value read both times, so counter + 61
         * is odd exactly when counter is even. With counter 0, cursorState becomes 3 and then 61,
         * and the icon URL is returned.
         */
        public static String getIconUrl(CampaignEx campaignEx) {
            int i = counter + 3;
            cursorState = i % 128;
            boolean z = i % 2 != 0;
            String iconUrl = campaignEx.getIconUrl();
            int i2 = counter + 61;
            cursorState = i2 % 128;
            // An odd counter makes counter + 61 even, and the call ends in NullPointerException
            // from Objects.requireNonNull.
            if (!(i2 % 2 == 0)) {
                return iconUrl;
            }
            Objects.requireNonNull(null);
            throw null;
        }

        /**
         * Both sums read cursorState, which stays unchanged here. For odd cursorState, cursorState
         * + 71 is even and the name is returned. From cursorState 1, counter becomes 44 and then
         * 72; an even cursorState reaches 32 / 0 and throws ArithmeticException.
         */
        public static String getPackageName(CampaignEx campaignEx) {
            int i = cursorState + 43;
            counter = i % 128;
            boolean z = i % 2 != 0;
            String packageName = campaignEx.getPackageName();
            int i2 = cursorState + 71;
            counter = i2 % 128;
            if (!(i2 % 2 != 0)) {
                return packageName;
            }
            int i3 = 32 / 0;
            return packageName;
        }

        /**
         * z is true when counter + 111 is even, that is for odd counter, and 68 / 0 then throws
         * ArithmeticException after the amount was read. From counter 66, which the reward-amount
         * callback leaves with cursorState 1, the sum 177 puts 49 in cursorState and the amount is
         * returned.
         */
        public static String getRewardAmount(RewardInfo rewardInfo) {
            int i = counter + 111;
            cursorState = i % 128;
            boolean z = i % 2 == 0;
            String rewardAmount = rewardInfo.getRewardAmount();
            if (z) {
                int i2 = 68 / 0;
            }
            return rewardAmount;
        }

        // Decodes a string from the shared char table, XOR-ing each char with its position times the seed and the key.
        public static String decryptString(int i, int i2, char c) {
            Object obj;
            // DecodeState.counterA is a static index shared by every caller, so the whole loop
            // runs while holding the monitor of DecodeState.counterC; two unsynchronized decodes
            // would otherwise move one shared index.
            synchronized (DecodeState.counterC) {
                // The caller keeps i2 + i inside the 2064-entry table; a slice running past the
                // end throws ArrayIndexOutOfBoundsException inside the lock, and a length of 0
                // returns an empty string.
                char[] cArr = new char[i];
                DecodeState.counterA = 0;
                while (DecodeState.counterA < i) {
                    int i3 = DecodeState.counterA;
                    // The table char is widened to long and XORed with the position times seed,
                    // where long multiplication wraps on overflow, and then with the key char; the
                    // cast keeps the low 16 bits. At position 0 the seed term is zero, so the
                    // first output is encodedChars[i2] ^ c.
                    cArr[i3] = (char) ((encodedChars[i3 + i2] ^ (i3 * seed)) ^ c);
                    DecodeState.counterA++;
                }
                obj = new String(cArr);
            }
            return (String) obj;
        }

        /**
         * Returns the unit id when cursorState + 105 is even, which holds for odd cursorState. The
         * unit-id callback leaves cursorState at 107 when counter starts at 0, giving 212, counter
         * 84 and a normal return.
         */
        public static String getUnitId(MBridgeIds mBridgeIds) {
            int i = cursorState + 105;
            counter = i % 128;
            if (!(i % 2 != 0)) {
                return mBridgeIds.getUnitId();
            }
            mBridgeIds.getUnitId();
            Objects.requireNonNull(null);
            throw null;
        }

        /**
         * The listener is attached before either counter step, and nothing after the setter can
         * throw, so this method always returns once the setter has. From cursorState 13, counter
         * receives 40 and then 126.
         */
        public static void attachBannerListener(MBBannerView mBBannerView, BannerAdListener bannerAdListener) {
            int i = cursorState + 27;
            counter = i % 128;
            boolean z = i % 2 != 0;
            mBBannerView.setBannerAdListener(bannerAdListener);
            int i2 = cursorState + 113;
            counter = i2 % 128;
            boolean z2 = i2 % 2 != 0;
        }

        // Maps decoded names to handlers that read MBridge SDK, campaign, banner and reward data.
        @Override
        public final Map<String, Handler2> handlers() {
            // Each put below decodes a name from the shared table and maps its interned form to
            // one callback. HashMap keeps one value per key, so a name that decodes equal to an
            // earlier one would replace that earlier callback.
            Map<String, Handler2> ret = new HashMap<>();
            String key;
            int keyLength;
            int keyOffset;

            // Each name's length, offset and key char combine a constant with the sign or a
            // shifted field of a platform value. The arithmetic runs on every handlers() call, so
            // the names depend on what those platform calls return at that moment.
            float maxVolume = AudioTrack.getMaxVolume();
            key = decryptString((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 14,
                    (android.os.Process.myTid() >> 22) + 1700, (char) (MotionEvent.axisFromString("") + 63281));
            // intern() makes the map key the pooled String instance; HashMap lookups still compare
            // with equals, so interning changes identity only, not which names match.
            ret.put(key.intern(), new Handler2() {
                @Override
                public final Object invoke(List<Object> args, ArgumentList ignored) {
                    // Counter steps for the SDK-instance callback, traced from counter 0: 125 goes
                    // into cursorState, then 125 + 21 = 146 leaves 18 in counter and is even, so
                    // the SDK object is fetched. Next 18 + 13 = 31 is odd, so 18 + 73 = 91 goes
                    // into cursorState and the object is returned.
                    int step = counter + 125;
                    int state = cursorState = step % 128;
                    int parity = step % 2;
                    int step2 = state + 21;
                    counter = step2 % 128;
                    int parity2 = step2 % 2;
                    int zero = 0;
                    // With step2 odd the factory is still called, but the callback throws
                    // NullPointerException instead of returning the object.
                    if ((parity2 != 0 ? 0 : 1) == 1) {
                        Object mBridgeSDK = MBridgeSDKFactory.getMBridgeSDK();
                        int current = counter;
                        int step3 = current + 13;
                        cursorState = step3 % 128;
                        if ((step3 % 2 != 0 ? 1 : zero) == 1) {
                            current += 73;
                            cursorState = current % 128;
                            int parity3 = current % 2;
                            return mBridgeSDK;
                        }
                        // The try and catch only rethrow the same Throwable, so the caller
                        // receives the NullPointerException from Objects.requireNonNull unchanged.
                        try {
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
                    // Argument 0 must be a CampaignEx: another type fails the cast with
                    // ClassCastException, and an empty list throws IndexOutOfBoundsException
                    // before any counter changes.
                    CampaignEx ex = (CampaignEx) args.get(0);
                    int step = counter + 49;
                    cursorState = step % 128;
                    // Branch 68 marks an even step and leads to division by zero after the URL was
                    // fetched. From counter 0 the step 49 is odd, cursorState becomes 49, and
                    // getHtmlUrl moves counter to 74 and cursorState to 121 before the URL is
                    // returned.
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
                    // Three sums decide the click-URL result. From cursorState 1, counter becomes
                    // 90, cursorState 149 % 128 = 21, then 21 + 125 = 146 leaves 18 in counter and
                    // is even, so 21 + 11 = 32 goes into counter and the URL is returned.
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
                    // An odd step3 skips the return and throws NullPointerException from throw
                    // null.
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
                    // Returns when counter + 119 is odd, that is for even counter. From counter 0
                    // it stores 119 in cursorState, and getLinkType then returns with counter at
                    // 56; for odd counter the getter runs and the callback throws.
                    int step = counter + 119;
                    cursorState = step % 128;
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
                    // The cast checks for CampaignEx even though the value is then held as
                    // Campaign, so any other Campaign type fails with ClassCastException.
                    Campaign campaign = (CampaignEx) args.get(0);
                    int current = cursorState;
                    int step = current + 9;
                    counter = step % 128;
                    int parity = step % 2;
                    int step2 = current + 43;
                    counter = step2 % 128;
                    // The three checks read cursorState, which this callback never writes:
                    // cursorState + 43, + 59 and + 105 are each even exactly when cursorState is
                    // odd. An odd cursorState therefore returns the image URL, an even one throws
                    // at the first division; from cursorState 1 the last write leaves counter at
                    // 106.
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
                    // The second division fires on the same parity as the first, so it can only be
                    // reached when the first did not throw.
                    if ((step3 % 2 != 0 ? 18 : 21) == 18) {
                        try {
                            int trap = 99 / 0;
                        } catch (Throwable e) {
                            throw e;
                        }
                    }
                    current2 += 105;
                    counter = current2 % 128;
                    // Returns when cursorState + 105 is even; from cursorState 1 the sum is 106,
                    // counter becomes 106 and the image URL is returned.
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
            // Returns getIconUrl when counter + 83 is odd, so counter must be even, which is also
            // what getIconUrl's own check needs. From counter 0, cursorState becomes 83, then 3
            // and 61 inside getIconUrl, and the URL is returned.
            ret.put(key.intern(), new Handler2() {
                @Override
                public final Object invoke(List<Object> args, ArgumentList ignored) {
                    CampaignEx ex = (CampaignEx) args.get(0);
                    int step = counter + 83;
                    cursorState = step % 128;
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
            // Returns the id for odd cursorState, since cursorState + 111 and getId's cursorState
            // + 57 are then both even. From cursorState 1, counter becomes 112 and then 58, and
            // the id is returned.
            ret.put(key.intern(), new Handler2() {
                @Override
                public final Object invoke(List<Object> args, ArgumentList ignored) {
                    CampaignEx ex = (CampaignEx) args.get(0);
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
                    // The banner callback needs two arguments: an MBBannerView at index 0 and a
                    // BannerAdListener at index 1; a shorter list throws IndexOutOfBoundsException
                    // before the listener is attached.
                    MBBannerView view = (MBBannerView) args.get(0);
                    BannerAdListener listener = (BannerAdListener) args.get(1);
                    int step = counter + 13;
                    cursorState = step % 128;
                    int branch = step % 2 == 0 ? 73 : 90;
                    // The listener is attached before the branch is tested, so even on the
                    // throwing path the view already holds the new listener.
                    attachBannerListener(view, listener);
                    // Traced from counter 0: 13 is odd, so branch is 90 and cursorState is 13;
                    // attachBannerListener stores 40 and then 126 in counter; 126 + 85 = 211
                    // leaves 83 in cursorState and the callback returns null.
                    if (branch == 90) {
                        int step2 = counter + 85;
                        cursorState = step2 % 128;
                        int parity = step2 % 2;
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
                    // getAdType returns an int, which is autoboxed to Integer when the callback
                    // returns it as Object.
                    int adType = ex.getAdType();
                    int current2 = counter;
                    int step3 = current2 + 105;
                    cursorState = step3 % 128;
                    // Both sums read counter, which this callback never writes: counter + 105 and
                    // counter + 49 are odd exactly when counter is even. From counter 0,
                    // cursorState becomes 105 and then 49, and the ad type is returned; an odd
                    // counter takes the outer throw.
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
            // Returns the end-screen URL when cursorState + 105 is even, that is for odd
            // cursorState. From cursorState 1, counter becomes 106, getEndScreenUrl moves counter
            // to 72 and cursorState to 91, and the value is returned.
            ret.put(key.intern(), new Handler2() {
                @Override
                public final Object invoke(List<Object> args, ArgumentList ignored) {
                    CampaignEx ex = (CampaignEx) args.get(0);
                    int step = cursorState + 105;
                    counter = step % 128;
                    int branch = step % 2 != 0 ? 7 : 4;
                    String result = getEndScreenUrl(ex);
                    // Branch 7 comes from an odd step; the URL is fetched and then 59 / 0 throws
                    // ArithmeticException.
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
                    // Every sum here starts from cursorState, which stays unchanged, so
                    // cursorState + 1 and cursorState + 25 are both even when cursorState is odd
                    // and the unit id is returned. From cursorState 1, counter is set to 102, 90,
                    // 2 and finally 26.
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
                    // An even cursorState makes step3 odd and skips straight to the last
                    // NullPointerException.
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
            // Returns the placement id for odd cursorState. From cursorState 1, counter becomes
            // 98, getPlacementId then sets counter to 22 and cursorState to 63, and the id is
            // returned.
            ret.put(key.intern(), new Handler2() {
                @Override
                public final Object invoke(List<Object> args, ArgumentList ignored) {
                    CampaignEx ex = (CampaignEx) args.get(0);
                    int step = cursorState + 97;
                    counter = step % 128;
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
                    // counter is read at both check points and never written here, so counter +
                    // 111 odd and counter + 43 odd both need an even counter. From counter 0,
                    // cursorState ends at 43 and the banner URL is returned; an odd counter takes
                    // the NullPointerException path.
                    int current = counter;
                    int step = current + 113;
                    cursorState = step % 128;
                    int parity = step % 2;
                    int step2 = current + 63;
                    cursorState = step2 % 128;
                    int parity2 = step2 % 2;
                    String bannerUrl = ex.getBannerUrl();
                    int current2 = counter;
                    int step3 = current2 + 111;
                    cursorState = step3 % 128;
                    int parity3 = step3 % 2;
                    int marker = 68;
                    // The marker variable only holds the constant 68 so the inner test can compare
                    // against it; the branch outcome depends solely on the parities of step3 and
                    // step4.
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
                    // Returns getAdZip when cursorState + 57 is even, for odd cursorState, which
                    // matches getAdZip's own cursorState + 87 check. From cursorState 1, counter
                    // becomes 58 and then 88.
                    CampaignEx ex = (CampaignEx) args.get(0);
                    int step = cursorState + 57;
                    counter = step % 128;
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
                    // Both checks depend on cursorState's parity: cursorState + 23 and cursorState
                    // + 3 are even for odd cursorState. From cursorState 1, counter becomes 30, 24
                    // and finally 4, and the encoded video URL is returned; an even cursorState
                    // reaches 84 / 0.
                    int current = cursorState;
                    int step = current + 29;
                    counter = step % 128;
                    int parity = step % 2;
                    int step2 = current + 23;
                    counter = step2 % 128;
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
                    // The value 75 stands for an even step3, the only case that returns the URL.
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
                    // Both branches call getCreativeId, but the odd branch divides by zero
                    // afterward; the even branch returns the long boxed as Long. From cursorState
                    // 1, counter becomes 32 and getCreativeId leaves it at 78.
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
                    // Takes the getRequestId path when counter + 23 is odd, that is for even
                    // counter; the result is returned only if the cursorState read afterwards plus
                    // 125 is even. From counter 0, cursorState becomes 23 before getRequestId is
                    // called.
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
                    // Every check derives from cursorState, which this callback reads but never
                    // sets: + 37, + 35 and + 95 are all even for odd cursorState, and the banner
                    // HTML is then returned. From cursorState 1, counter is set to 16, 38, 36 and
                    // 96 in turn.
                    int current = cursorState;
                    int step = current + 15;
                    counter = step % 128;
                    int parity = step % 2;
                    int step2 = current + 37;
                    counter = step2 % 128;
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
                        // The value 91 means current2 is even; 67 would mean odd and leads to
                        // throw null.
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
                    // Has no throwing branch and always returns getPkgSource(). From cursorState 1
                    // the writes are counter 48, cursorState 41, counter 86 and counter 76.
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
                    // Returns getDeepLinkUrl when counter + 19 is odd, so for even counter;
                    // counter 0 stores 19 in cursorState before the call.
                    int step = counter + 19;
                    cursorState = step % 128;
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
                    // Argument 0 here is an MBridgeIds, not a campaign. The callback always
                    // returns getPlacementId(); from counter 0 the writes are cursorState 23,
                    // counter 106, counter 52 and counter 10.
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
                    // Returns the unit id when counter + 107 is odd and counter + 17, read after
                    // getUnitId, is odd too. From counter 0, cursorState becomes 107, getUnitId
                    // stores 84 in counter, and 84 + 17 = 101 goes into cursorState before the id
                    // is returned.
                    int step = counter + 107;
                    cursorState = step % 128;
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
                    RewardInfo info = (RewardInfo) args.get(0);
                    int step = cursorState + 89;
                    int state = counter = step % 128;
                    int parity = step % 2;
                    int step2 = state + 51;
                    cursorState = step2 % 128;
                    int parity2 = step2 % 2;
                    // isCompleteView returns a boolean, which is autoboxed to Boolean on return.
                    boolean completeView = info.isCompleteView();
                    int step3 = cursorState + 61;
                    int state2 = counter = step3 % 128;
                    int parity3 = step3 % 2;
                    int step4 = state2 + 63;
                    cursorState = step4 % 128;
                    // From cursorState 1 the four writes are counter 90, cursorState 13, counter
                    // 74 and cursorState 9. The last sum, 137, is odd, so the division is skipped
                    // and the flag is returned; an even step4 throws ArithmeticException.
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
                    // Both early sums read counter, so counter + 113 is odd for even counter and
                    // the division is skipped; then cursorState + 99 must be even. From counter 0,
                    // cursorState becomes 89 then 113, counter 84 then 118, and the reward name is
                    // returned.
                    int current = counter;
                    int step = current + 89;
                    cursorState = step % 128;
                    int parity = step % 2;
                    int step2 = current + 113;
                    cursorState = step2 % 128;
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
                    // Returns getRewardAmount when cursorState + 65 is even, for odd cursorState.
                    // From cursorState 1, counter becomes 66; getRewardAmount then sets
                    // cursorState to 49 and returns.
                    int step = cursorState + 65;
                    counter = step % 128;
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
                    // From cursorState 1, counter becomes 22 and cursorState 33, which is odd, so
                    // the tracking string is read. Next counter + 101 = 123 goes into cursorState
                    // and is odd, so the string is returned; an even step2 reads the string and
                    // then throws.
                    int step = cursorState + 21;
                    int state = counter = step % 128;
                    int parity = step % 2;
                    int step2 = state + 11;
                    cursorState = step2 % 128;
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

            // The finished map is returned only if counter + 83 is odd, that is for even counter.
            // From counter 0 it stores 83 in cursorState and returns ret; an odd counter drops the
            // map and throws NullPointerException.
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

        @Override
        public final String getAppKey() {
            // cursorState is not written here, so step and step2 are the same sum and both stores
            // put the same value in counter. The key is returned when cursorState + 69 is even,
            // that is for odd cursorState; from cursorState 1, counter becomes 70.
            int step = cursorState + 69;
            counter = step % 128;
            int parity = step % 2;
            // Passes MBConfiguration.class and an interned decoded name to the helpers object from
            // ServiceLocator; the String that comes back is this subclass's app key, which
            // getDecryptedPart splits.
            String result = ServiceLocator.getInstance().getHelpers()
                    .resolveClass(MBConfiguration.class,
                    decryptString(18 - View.resolveSize(0, 0), ViewConfiguration.getScrollBarSize() >> 8,
                    (char) KeyEvent.getDeadChar(0, 0)).intern());
            int step2 = cursorState + 69;
            counter = step2 % 128;
            if ((step2 % 2 != 0 ? 1 : 0) != 1) {
                return result;
            }
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }

        /**
         * flowCounter and flowState start at 0 and 1 and are written only inside resolveClass,
         * where a few matches use them to pick between two indices, so the same name can resolve
         * differently on later lookups.
         */
        public static int flowCounter;

        public static int flowState = 1;

        // Picks a class by the name's hash, confirmed against an encoded name; null when nothing matches.
        @Override
        public final Class resolveClass(String name) {
            // index stays -1 unless a case matches both the hash and the second check, and -1
            // falls to the default branch that returns null. A null name throws
            // NullPointerException at hashCode.
            int index = -1;
            // The hash only narrows the candidate, since different strings can share a hash; each
            // case then confirms the name against a decoded table slice before choosing an index.
            switch (name.hashCode()) {
                case -2107186802:
                    // StringCodec.Lookup.matches receives three computed arguments and the name; a
                    // false result leaves index at -1, so the lookup returns null even though the
                    // hash matched.
                    if (StringCodec.Lookup.matches(16 - (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                            452 - ImageFormat.getBitsPerPixel(0),
                            (char) ((android.os.Process.getThreadPriority(0) + 20 >> 6) + 3199), name)) {
                        index = 22;
                    }
                    break;
                case -1980005015: {
                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                    if (StringCodec.Lookup.matches(15 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                            547 - TextUtils.getOffsetBefore("", 0),
                            (char) (52070 - ImageFormat.getBitsPerPixel(0)), name)) {
                        // This match chooses by flowCounter's parity. From flowCounter 0 the sum 7
                        // is odd, flowState becomes 7 and index 27 returns WebViewFragment; an odd
                        // flowCounter gives an even sum, index 66 and RewardInfo.
                        int next = flowCounter + 7;
                        flowState = next % 128;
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
                        // flowState + 49 even gives index 13 and MBBannerView; odd gives 81, which
                        // the second switch does not list, so null is returned. From flowState 1
                        // the sum is 50, flowCounter becomes 50 and MBBannerView is chosen.
                        int next = flowState + 49;
                        flowCounter = next % 128;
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
                        // From flowCounter 0 the sum 85 is odd, so index 34 returns
                        // IDownloadListener; an even sum picks 79, which falls to the null
                        // default.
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
                        // From flowState 1 the sum 18 is even, so index 55 and
                        // MBridgeH5EndCardView are chosen; an odd sum picks 24 and BaseFragment.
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
                        // From flowState 1 the sum 48 is even and index 20 returns NativeListener;
                        // an odd sum picks 74, which yields null.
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
                        // From flowState 1 the sum 102 is even, so index 36 gives BaseWebView; an
                        // odd sum picks 72 and yields null.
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
                        // From flowCounter 0 the sum 111 is odd, so index 65 gives MBridgeIds; an
                        // even sum picks 99 and yields null.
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
            // The second switch turns the chosen index into a class literal, keeping hash matching
            // and class selection apart; cases without a return fall through to the next label.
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
                // Several index pairs, such as 13 and 14 or 15 and 16, name the same class, so two
                // different matched names can resolve to one class.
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
                // Any index the switch does not list, including -1 and the parity-chosen 72, 74,
                // 79, 81 and 99, returns null.
                default:
                    return null;
            }
        }
    }

    /**
     * Serves the com.mintegral.msdk package the same way CampaignAccessor serves com.mbridge.msdk.
     * handlers() reads values from com.mintegral.msdk.base.entity.CampaignEx,
     * MTGRewardVideoActivity and MTGBannerView; resolveClass maps names to Mintegral classes;
     * getAppKey reads MTGConfiguration through ReflectionHub helpers. Accessors and callbacks step
     * primaryState and secondaryState, while resolveClass and createSdkInstance share
     * lookupCounter and sequenceIndex.
     */
    public static final class MintegralBridge extends BridgeMethods {

        public static int flowCounter;

        public static int flowState = 1;

        public static char[] charPool;

        public static long charKey;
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
         * Returns the campaign id when primaryState + 109 is odd, that is for even primaryState.
         * From primaryState 0, secondaryState is set to 91 and then 109 and the id is returned; an
         * odd primaryState throws NullPointerException after the id was read.
         */
        public static String campaignId(com.mintegral.msdk.base.entity.CampaignEx campaign) {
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
                Objects.requireNonNull(null);
                throw null;
            } catch (Throwable thrown) {
                throw thrown;
            }
        }

        /**
         * Returns the tracking string when primaryState + 81 is odd, for even primaryState; from
         * primaryState 0, secondaryState becomes 81.
         */
        public static String nativeVideoTracking(com.mintegral.msdk.base.entity.CampaignEx campaign) {
            int step = primaryState + 81;
            secondaryState = step % 128;
            if ((step % 2 == 0 ? 1 : 0) != 1) {
                return campaign.getNativeVideoTrackingString();
            }
            campaign.getNativeVideoTrackingString();
            try {
                throw null;
            } catch (Throwable thrown) {
                throw thrown;
            }
        }

        /**
         * The first sum writes primaryState and the second reads that new value. From
         * secondaryState 1, primaryState becomes 32 and secondaryState 111, which is odd, so the
         * advertiser id is returned.
         */
        public static String advertiserId(com.mintegral.msdk.base.entity.CampaignEx campaign) {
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
         * From secondaryState 1, primaryState becomes 26 and secondaryState 35; the odd sum
         * returns the image URL, while an even one reaches 20 / 0 and throws ArithmeticException.
         */
        public static String imageUrl(com.mintegral.msdk.base.entity.CampaignEx campaign) {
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
                int trap = 20 / 0;
                return imageUrl;
            } catch (Throwable thrown) {
                throw thrown;
            }
        }

        /**
         * Always returns the icon URL; from primaryState 0, secondaryState becomes 57 and
         * primaryState 58.
         */
        public static String iconUrl(com.mintegral.msdk.base.entity.CampaignEx campaign) {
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
         * flag is 1 when secondaryState + 61 is odd, and the division then throws after the click
         * URL was read. From secondaryState 1 the sum 62 is even, primaryState becomes 62 and the
         * URL is returned.
         */
        public static String clickUrl(com.mintegral.msdk.base.entity.CampaignEx campaign) {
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
         * Always returns the link type; from primaryState 0, secondaryState becomes 43 and
         * primaryState 60.
         */
        public static int linkType(com.mintegral.msdk.base.entity.CampaignEx campaign) {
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
         * Both sums read primaryState, so primaryState + 121 is odd exactly when primaryState is
         * even; from primaryState 0, secondaryState ends at 121 and the ad type is returned.
         */
        public static int adType(com.mintegral.msdk.base.entity.CampaignEx campaign) {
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
         * From primaryState 0 the sum 33 is odd, secondaryState becomes 33, then 136 leaves 8 in
         * primaryState and the package name is returned. An even sum calls the getter and throws.
         */
        public static String packageName(com.mintegral.msdk.base.entity.CampaignEx campaign) {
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
         * Returns the activity's CampaignEx when secondaryState + 41 is even, that is for odd
         * secondaryState; from secondaryState 1, primaryState becomes 42.
         */
        public static com.mintegral.msdk.base.entity.CampaignEx campaignFromActivity(MTGRewardVideoActivity activity) {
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
            // DecodeState.position is a shared static index, so the decode holds the monitor of
            // DecodeState.lock for the whole string; a length of 0 returns an empty string at
            // once.
            synchronized (DecodeState.lock) {
                char[] chars = new char[length];
                DecodeState.position = 0;
                while (true) {
                    int index = DecodeState.position;
                    if (index >= length) {
                        return new String(chars);
                    }
                    // The table char is widened to long, XORed with index times xorKey and with
                    // key, then narrowed to 16 bits; at index 0 the product is zero. offset +
                    // length must stay inside encodedChars, or the read throws
                    // ArrayIndexOutOfBoundsException.
                    chars[index] = (char) (int) (encodedChars[offset + index] ^ index * xorKey ^ key);
                    index++;
                    DecodeState.position = index;
                }
            }
        }

        /**
         * The listener is set before the parity test, so the throwing path also leaves it
         * attached. From secondaryState 1 the sum 56 is even, primaryState becomes 56 and the
         * method returns.
         */
        public static void setBannerListener(MTGBannerView view, com.mintegral.msdk.out.BannerAdListener listener) {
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
            // fallback stays 0 and only serves the final parity test. Each put decodes an interned
            // name from encodedChars and maps it to one callback; a repeated name would replace
            // the earlier callback.
            HashMap<String, AdapterBase.Handler2> map = new HashMap<>();
            int fallback = 0;
            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            map.put(decodeString(15 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                    (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 2477,
                    (char) (38435 - (ViewConfiguration.getWindowTouchSlop() >> 8))).intern(), new AdapterBase.Handler2() {
                @Override
                public final Object handle(List<Object> list, CallContext context) {
                    // Steps the primary pair and calls createSdkInstance, which steps the separate
                    // sequenceIndex pair. From primaryState 0, secondaryState receives 59 and then
                    // 99; 99 is odd, so the instance is returned.
                    int step = MintegralBridge.primaryState + 59;
                    MintegralBridge.secondaryState = step % 128;
                    int parity = step % 2;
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
                    // Argument 0 must be an MTGRewardVideoActivity, and the callback returns
                    // whatever campaignFromActivity returns. From primaryState 0, secondaryState
                    // becomes 55, campaignFromActivity sets primaryState to 96 and returns, then
                    // 55 + 93 = 148 leaves primaryState at 20.
                    MTGRewardVideoActivity activity = (MTGRewardVideoActivity) list.get(0);
                    int step = MintegralBridge.primaryState + 55;
                    MintegralBridge.secondaryState = step % 128;
                    int parity = step % 2;
                    com.mintegral.msdk.base.entity.CampaignEx campaign = MintegralBridge.campaignFromActivity(activity);
                    int nextStep = MintegralBridge.secondaryState + 93;
                    MintegralBridge.primaryState = nextStep % 128;
                    int nextParity = nextStep % 2;
                    return campaign;
                }
            });
            int thirdLength = 14 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
            int thirdOffset = MotionEvent.axisFromString("") + 2507;
            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
            map.put(decodeString(thirdLength, thirdOffset,
                    (char) ((currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 57354))
                    .intern(), new AdapterBase.Handler2() {
                @Override
                public final Object handle(List<Object> list, CallContext context) {
                    // Every campaign handler expects a com.mintegral.msdk.base.entity.CampaignEx at index 0 of the argument list.
                    com.mintegral.msdk.base.entity.CampaignEx campaign = (com.mintegral.msdk.base.entity.CampaignEx) list.get(0);
                    // From secondaryState 1 the sum 14 is even, so packageName is called; it sets
                    // secondaryState to 47 and primaryState to 22 before returning the name.
                    int step = MintegralBridge.secondaryState + 13;
                    MintegralBridge.primaryState = step % 128;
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
                    com.mintegral.msdk.base.entity.CampaignEx campaign = (com.mintegral.msdk.base.entity.CampaignEx) list.get(0);
                    // From primaryState 0, secondaryState becomes 79, which is odd, and clickUrl
                    // then sets primaryState to 12 and returns the URL, because 140 is even.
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
                    com.mintegral.msdk.base.entity.CampaignEx campaign = (com.mintegral.msdk.base.entity.CampaignEx) list.get(0);
                    // Traced from primaryState 0: 113 is odd, so linkType runs and moves
                    // secondaryState to 43 and primaryState to 60; 60 + 13 = 73 is odd, so the
                    // division is skipped and the Integer is returned.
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
            int sixthLength = View.getDefaultSize(0, 0) + 11;
            long uptimeMillis = SystemClock.uptimeMillis();
            map.put(decodeString(sixthLength, 2543 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1),
                    (char) ((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 25386)).intern(), new AdapterBase.Handler2() {
                @Override
                public final Object handle(List<Object> list, CallContext context) {
                    com.mintegral.msdk.base.entity.CampaignEx campaign = (com.mintegral.msdk.base.entity.CampaignEx) list.get(0);
                    // From secondaryState 1, primaryState becomes 68, which is even, so imageUrl
                    // runs, sets primaryState to 26 and secondaryState to 35 and returns; the
                    // final write leaves secondaryState at 113.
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
                    com.mintegral.msdk.base.entity.CampaignEx campaign = (com.mintegral.msdk.base.entity.CampaignEx) list.get(0);
                    // Returns the icon URL when secondaryState + 101 is even, that is for odd
                    // secondaryState; from secondaryState 1, primaryState becomes 102.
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
                    // Has no throwing branch of its own; the result is whatever campaignId
                    // returns. From secondaryState 1, primaryState becomes 92, campaignId's sum
                    // 201 is odd so the id comes back, and secondaryState ends at 11.
                    com.mintegral.msdk.base.entity.CampaignEx campaign = (com.mintegral.msdk.base.entity.CampaignEx) list.get(0);
                    int step = MintegralBridge.secondaryState + 91;
                    MintegralBridge.primaryState = step % 128;
                    int parity = step % 2;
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
                    com.mintegral.msdk.base.entity.CampaignEx campaign = (com.mintegral.msdk.base.entity.CampaignEx) list.get(0);
                    // Returns advertiserId when primaryState + 79 is odd, for even primaryState.
                    // From primaryState 0, secondaryState becomes 79; advertiserId then sets
                    // primaryState to 110 and secondaryState to 61, which is odd, and returns.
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
                    com.mintegral.msdk.base.entity.CampaignEx campaign = (com.mintegral.msdk.base.entity.CampaignEx) list.get(0);
                    // From secondaryState 1, primaryState becomes 112; nativeVideoTracking's sum
                    // 193 is odd, so it returns and sets secondaryState to 65; then 112 + 21 = 133
                    // leaves secondaryState at 5, odd, and the string is returned.
                    int step = MintegralBridge.secondaryState + 111;
                    MintegralBridge.primaryState = step % 128;
                    int parity = step % 2;
                    String result = MintegralBridge.nativeVideoTracking(campaign);
                    int nextStep = MintegralBridge.primaryState + 21;
                    MintegralBridge.secondaryState = nextStep % 128;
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
                    // Reads a view at index 0 and a listener at index 1. From primaryState 0 the
                    // sum 81 is odd, so marker is 58; setBannerListener moves primaryState to 8, 8
                    // + 15 = 23 is odd, and null is returned. With marker 77 the listener is still
                    // attached before the callback throws.
                    int zero = 0;
                    MTGBannerView view = (MTGBannerView) list.get(0);
                    com.mintegral.msdk.out.BannerAdListener listener = (com.mintegral.msdk.out.BannerAdListener) list.get(1);
                    int step = MintegralBridge.primaryState + 81;
                    MintegralBridge.secondaryState = step % 128;
                    int marker = step % 2 == 0 ? 77 : 58;
                    MintegralBridge.setBannerListener(view, listener);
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
            map.put(decodeString((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 8,
                    2628 - ExpandableListView.getPackedPositionChild(0L),
                    (char) ExpandableListView.getPackedPositionGroup(0L)).intern(), new AdapterBase.Handler2() {
                @Override
                public final Object handle(List<Object> list, CallContext context) {
                    com.mintegral.msdk.base.entity.CampaignEx campaign = (com.mintegral.msdk.base.entity.CampaignEx) list.get(0);
                    // From primaryState 0 the sum 73 is odd, so flag is 0 and no division happens;
                    // adType moves secondaryState to 27 and then 121 and returns; 0 + 79 = 79 is
                    // odd and the Integer is returned.
                    int current = MintegralBridge.primaryState;
                    int alternate = 73;
                    int step = current + 73;
                    MintegralBridge.secondaryState = step % 128;
                    int flag = step % 2 == 0 ? 1 : 0;
                    int adType = MintegralBridge.adType(campaign);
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
            // The map is returned when secondaryState + 107 is even, that is for odd
            // secondaryState; from secondaryState 1, primaryState becomes 108.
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
            // Both branches fetch the helpers from ReflectionHub and use MTGConfiguration.class;
            // they differ only in how the decode length, offset and key are computed. From
            // primaryState 0 the sum 39 is odd, and the else branch runs.
            int step = primaryState + 39;
            secondaryState = step % 128;
            ReflectionHelpers helpers;
            Class<MTGConfiguration> configClass;
            String key;
            if ((step % 2 == 0 ? 1 : 0) != 0) {
                helpers = ReflectionHub.getInstance().getHelpers();
                configClass = MTGConfiguration.class;
                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                int length = 47 / (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1);
                // For an int operand Java uses only the low five bits of the shift distance, so >>
                // 89 shifts by 89 & 31 = 25.
                int offset = ViewConfiguration.getKeyRepeatTimeout() >> 89;
                long elapsedRealtime = SystemClock.elapsedRealtime();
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
            // readStaticString receives the configuration class and the interned decoded name, and
            // its String becomes the app key that getDecryptedPart splits.
            return helpers.readStaticString(configClass, key.intern());
        }
        /**
         * lookupCounter and sequenceIndex start at 0 and 1. resolveClass writes sequenceIndex on
         * several matches and createSdkInstance reads it, so a lookup can change which branch the
         * next SDK-instance call takes.
         */
        public static int lookupCounter;
        public static int sequenceIndex = 1;

        // Maps an encoded class name to the Mintegral SDK class it stands for, or null if unknown.
        @Override
        public final Class resolveClass(String name) {
            // requestCode gets a value and the labeled block is left with break lookup only when a
            // case matches; a plain break leaves just the switch and reaches the -1 assignment at
            // the end of the block.
            int requestCode;
            lookup: {
                int counter;
                // The hash narrows the candidate, and each case confirms the full name before
                // setting a code, because different strings can share a hash.
                switch (name.hashCode()) {
                    case -2128525576:
                        {
                            float scrollFriction = ViewConfiguration.getScrollFriction();
                            long uptimeMillis = SystemClock.uptimeMillis();
                            // TextCodec.LayoutUtils.equalsDecoded receives three computed
                            // arguments and the name; false leaves the lookup on the path to -1
                            // and a null result.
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
                            // This match also steps lookupCounter from sequenceIndex, but
                            // requestCode is already fixed at 76, which selects
                            // MintegralClickCTAView.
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
                                // From sequenceIndex 1 the sum 30 is even, lookupCounter becomes
                                // 30 and code 9 returns com.mintegral.msdk.out.Campaign; an odd
                                // sum gives 119, which the second switch maps to null.
                                int step = sequenceIndex + 29;
                                lookupCounter = step % 128;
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
                            // The match result is mapped to 34 for true; any other value takes the
                            // plain break and ends with -1.
                            if ((TextCodec.LayoutUtils.equalsDecoded(14 - TextUtils.lastIndexOf("", '0', 0),
                                    1172 - (ViewConfiguration.getTouchSlop() >> 8),
                                    (char) (32356 - View.getDefaultSize(0, 0)), name) ? 34 : 52) != 34) {
                                break;
                            }
                            int step = lookupCounter + 79;
                            sequenceIndex = step % 128;
                            // From lookupCounter 0 the sum 79 is odd, so sequenceIndex becomes 79
                            // and code 58 returns LoadingActivity; an even sum picks 51 and
                            // MTGImageView.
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
                // Reached only through a plain break out of the switch, covering the default case
                // and every failed confirmation.
                requestCode = -1;
            }
            // Maps requestCode to a class literal; pairs such as 16 and 17 or 41 and 42 point at
            // the same class, so two different matched names can give one class.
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
                // -1 and any code no case lists, such as 119, return null.
                default:
                    return null;
            }
        }

        /**
         * Uses the lookup counters rather than primaryState. From sequenceIndex 1 the sum 16 is
         * even, obj stays null and the Mintegral SDK object is returned; an odd sum boxes true,
         * calls the factory anyway and throws NullPointerException.
         */
        public static Object createSdkInstance() {
            int i = sequenceIndex + 15;
            lookupCounter = i % 128;
            Object obj = i % 2 == 0 ? null : true;
            if (obj == null) {
                return MIntegralSDKFactory.getMIntegralSDK();
            }
            MIntegralSDKFactory.getMIntegralSDK();
            throw null;
        }
    }

    // Holds a static character table and its key, filled in the static initializer.
    public static final class StringTable extends BridgeMethods {
        /**
         * chars holds 2638 characters and key a fixed long; both are set once while the class
         * initializes and are not written again by this class.
         */
        public static char[] chars;
        public static long key;

        static {
            char[] cs = new char[2638];
            // The decoder receives the array together with the charset name ISO-8859-1, start 0
            // and count 2638; the static field is assigned only after that call returns.
            Encoding.Decoder.decodeInto("",
                    "ISO-8859-1", cs, 0, 2638);
            chars = cs;
            key = 6441413290831954995L;
        }
    }
}
