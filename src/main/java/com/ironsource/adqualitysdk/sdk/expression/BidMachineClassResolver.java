/*
 * Exposes BidMachine SDK data to callers through three overrides. findClass turns a name string
 * into a BidMachine, IAB (MRAID/VAST) or protobuf class object. getHandlers builds a table of
 * named callbacks that read markup, ids, bundles, domains, placement and seller data from
 * BidMachine objects, or attach listeners to them. getBidMachineClassName reads a static field of
 * BidMachine through Helpers. Every lookup name is produced at run time by decodeString from a
 * character table filled once at class load. Many methods also advance the shared static counters
 * opCounter and opCursor and pick branches by their parity, so the order of calls changes which
 * branch runs.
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

import com.explorestack.iab.mraid.MraidActivity;
import com.explorestack.iab.mraid.MraidDialogActivity;
import com.explorestack.iab.vast.activity.VastActivity;
import com.explorestack.iab.vast.activity.VastView;
import com.explorestack.protobuf.adcom.Ad;

import io.bidmachine.AdContentType;
import io.bidmachine.AdFullScreenListener;
import io.bidmachine.AdListener;
import io.bidmachine.AdRequest;
import io.bidmachine.AdRequestParameters;
import io.bidmachine.AdView;
import io.bidmachine.AdsType;
import io.bidmachine.BidMachine;
import io.bidmachine.BidMachineAd;
import io.bidmachine.CreativeFormat;
import io.bidmachine.FullScreenAd;
import io.bidmachine.ImageData;
import io.bidmachine.MediaAssetType;
import io.bidmachine.banner.BannerListener;
import io.bidmachine.banner.BannerView;
import io.bidmachine.interstitial.InterstitialAd;
import io.bidmachine.interstitial.InterstitialListener;
import io.bidmachine.nativead.NativeAd;
import io.bidmachine.nativead.NativeListener;
import io.bidmachine.nativead.view.MediaView;
import io.bidmachine.nativead.view.NativeMediaView;
import io.bidmachine.nativead.view.VideoPlayerActivity;
import io.bidmachine.protobuf.RequestExtension;
import io.bidmachine.rewarded.RewardedAd;
import io.bidmachine.rewarded.RewardedListener;
import io.bidmachine.richmedia.RichMediaListener;
import io.bidmachine.richmedia.RichMediaView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapter over AdapterBase whose helpers and state are all static; an instance only carries what
 * the constructor hands to the superclass, and the three overrides below are its whole public
 * surface besides the static helpers.
 */
public final class BidMachineClassResolver extends AdapterBase {
    /**
     * Forwards callName to AdapterBase unchanged; nothing else is set up per instance because the
     * character table and counters are static and initialised once when the class loads.
     */
    public BidMachineClassResolver(String callName) {
        super(callName);
    }

    // Counters driving the opaque branch checks.
    public static int opCounter;
    /**
     * opCursor starts at 1 and opCounter at 0. Every update writes (a counter plus a positive
     * constant) % 128, so from these non-negative starts both stay in 0..127 and no sum can
     * overflow an int. Methods differ in which counter they read and which they write, so one
     * call's result depends on all calls made before it.
     */
    public static int opCursor = 1;
    /**
     * Source for every key and field name that decodeString builds; callers address it by offset
     * and length, and each slice they request must lie inside its 1047 chars.
     */
    public static char[] charTable;
    /**
     * decodeString multiplies this by the character position. Only the low 16 bits of each XOR
     * survive the char cast, so only the low 16 bits of this long ever affect the decoded text.
     */
    public static long tableKey;

    static {
        // Runs once at class load, before any handler or lookup can call decodeString; the array
        // is allocated at its full 1047-char size and handed to readChars with a charset name and
        // the range 0..1047, then kept as charTable.
        char[] table = new char[1047];
        StringDecoder.StringUtils.readChars("", "ISO-8859-1", table, 0, 1047);
        charTable = table;
        tableKey = -8595593024308093858L;
    }

    /**
     * Reads the id of a protobuf Ad. opCursor + 47 is stored in opCounter, and only an even sum
     * returns ad.getId(). With the starting opCursor of 1 the sum is 48, so a first call returns
     * the id and leaves opCounter at 48.
     */
    public static String getAdId(Ad ad) {
        int i = opCursor + 47;
        opCounter = i % 128;
        if (i % 2 == 0) {
            return ad.getId();
        }
        ad.getId();
        throw null;
    }

    /**
     * Reads the bundle entry at position i, with no range check here. The test (even) ^ true is
     * true for an odd sum, so this helper returns on odd sums, unlike getAdId. For example, with
     * opCounter at 48 the sum is 171, opCursor becomes 43, and the bundle is returned.
     */
    public static String getBundleAt(Ad ad, int i) {
        int i2 = opCounter + 123;
        opCursor = i2 % 128;
        if ((i2 % 2 == 0) ^ true) {
            return ad.getBundle(i);
        }
        ad.getBundle(i);
        throw null;
    }

    // Decodes an entry of the shared character table.
    public static String decodeString(int len, int off, char key){synchronized (DecodeState.lock) {
        // The lock is held for the whole loop because the loop counter is the shared static
        // DecodeState.index and not a local, so concurrent decodes would otherwise move each
        // other's position. Callers must keep off + len within charTable's 1047 chars or the read
        // throws ArrayIndexOutOfBoundsException. A len of 0 gives an empty string.
        char[] res = new char[len];
        // Each output char is charTable[off + n] XOR (n * tableKey) XOR key, cut to 16 bits. At n
        // = 0 the middle term is 0, so the first char is just the table char XOR key; later chars
        // also depend on their position.
        for (DecodeState.index = 0; DecodeState.index < len; DecodeState.index++) res[DecodeState.index] = (char) (charTable[off + DecodeState.index] ^ DecodeState.index * tableKey ^ key);
        return new String(res);
    }}

    /**
     * Attaches the listener to the banner view on every path. The counter steps before and after
     * only write opCursor (from opCounter + 73, then from opCounter + 3) and never decide whether
     * setListener runs.
     */
    public static void setBannerListener(BannerView bannerView, BannerListener bannerListener) {
        int i = opCounter + 73;
        opCursor = i % 128;
        int i2 = i % 2;
        bannerView.setListener(bannerListener);
        int i3 = opCounter + 3;
        opCursor = i3 % 128;
        int i4 = i3 % 2;
    }

    /**
     * Same shape as setBannerListener with other constants: opCursor + 59 goes into opCounter, the
     * listener is set unconditionally, then opCounter + 13 goes into opCursor.
     */
    public static void setRewardedListener(RewardedAd rewardedAd, RewardedListener rewardedListener) {
        int i = opCursor + 59;
        opCounter = i % 128;
        int i2 = i % 2;
        rewardedAd.setListener(rewardedListener);
        int i3 = opCounter + 13;
        opCursor = i3 % 128;
        int i4 = i3 % 2;
    }

    /**
     * Fetches the Video message first, so ad.getVideo() runs whatever the counters hold. On the
     * even branch of opCursor + 77 the fetched video is returned as is.
     */
    public static Ad.Video getVideo(Ad ad) {
        int i = opCursor + 41;
        opCounter = i % 128;
        int i2 = i % 2;
        Ad.Video video = ad.getVideo();
        int i3 = opCursor + 77;
        opCounter = i3 % 128;
        if ((i3 % 2 != 0 ? '5' : '_') == '5') {
            int i4 = 30 / 0;
            return video;
        }
        return video;
    }

    /**
     * Returns the markup string of a Video message; the path is chosen by the parity of opCursor +
     * 41, and an even sum returns video.getAdm() directly.
     */
    public static String getVideoAdm(Ad.Video video) {
        int i = opCursor + 41;
        opCounter = i % 128;
        if (i % 2 != 0) {
            String adm = video.getAdm();
            int i2 = 98 / 0;
            return adm;
        }
        return video.getAdm();
    }

    @Override
    public final Map<String, Handler2> getHandlers() {
        // Builds a fresh HashMap on each call, so every caller gets its own map and every key is
        // decoded again. Each invoke casts params.get(0), and for some handlers params.get(1), to
        // the expected type; a wrong type raises ClassCastException and a shorter list raises
        // IndexOutOfBoundsException. Reading handlers return the value they read, while listener
        // handlers return null.
        final HashMap<String, Handler2> result = new HashMap<>();
        // Each key is decodeString(length, offset, key char), where Android calls on zero or empty
        // inputs and sign tests of clock readings wrap fixed numbers. Here
        // Gravity.getAbsoluteGravity(0, 0) and View.resolveSize(0, 0) both return 0, and
        // uptimeMillis is positive on a running device. The first key is therefore 13 chars from
        // offset 880 with key char 10037.
        long uptimeMillis = SystemClock.uptimeMillis();
        result.put(decodeString(Gravity.getAbsoluteGravity(0, 0) + 13, View.resolveSize(0, 0) + 880, (char) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 10036)).intern(),new Handler2() { @Override public final Object invoke(final List<Object> params, final CallContext callContext) {

            // Reads the markup of an Ad.Display. The surrounding counter steps do not guard
            // getAdm, which runs whenever the cast succeeds, and the later parity test only looks
            // at opCursor + 39.
            Ad.Display display = (Ad.Display) params.get(0);
            int i = opCursor + 67;
            opCounter = i % 128;
            int i2 = opCounter + 85;
            opCursor = i2 % 128;
            String adm = display.getAdm();
            int i3 = opCounter + 41;
            opCursor = i3 % 128;
            int i4 = opCursor + 39;
            opCounter = i4 % 128;
            if (i4 % 2 != 0) {
                int i5 = 68 / 0;
            }
            return adm;

            }});
        // The shifted touch slop and fading-edge length are 0 for their small values, and
        // TextUtils.indexOf of an empty string in an empty string is 0. This key is therefore 11
        // chars from offset 893 with key char 0.
        result.put(decodeString(11 - (ViewConfiguration.getTouchSlop() >> 8), 893 - (ViewConfiguration.getFadingEdgeLength() >> 16), (char) (TextUtils.indexOf("", "", 0))).intern(),new Handler2() { @Override public final Object invoke(final List<Object> params, final CallContext callContext) {

            // The opCursor written here is what getVideoAdm reads next, so the helper's branch
            // follows from this step. For example, with opCounter at 0, opCursor becomes 125,
            // getVideoAdm sees 166, an even sum, and returns the markup while setting opCounter to
            // 38.
            Ad.Video video = (Ad.Video) params.get(0);
            int i = opCounter + 125;
            opCursor = i % 128;
            boolean even = i % 2 == 0;
            String adm = getVideoAdm(video);
            if (even) {
                int i2 = 21 / 0;
            }
            int i3 = opCounter + 47;
            opCursor = i3 % 128;
            return adm;

            }});
        result.put(decodeString(9 - (android.os.Process.getThreadPriority(0) + 20 >> 6),903 - ImageFormat.getBitsPerPixel(0) ,(char) (11518 - (ViewConfiguration.getScrollDefaultDelay() >> 16))).intern(),new Handler2() { @Override public final Object invoke(final List<Object> params, final CallContext callContext) {

            Ad ad = (Ad) params.get(0);
            // The second argument must be an Integer. It is unboxed here, so a null position
            // throws NullPointerException before the ad is touched.
            int position = ((Integer) params.get(1)).intValue();
            int i = opCounter + 43;
            opCursor = i % 128;
            boolean even = i % 2 == 0;
            // getBundleAt reads opCounter, which this handler did not write (it wrote opCursor),
            // so the helper's branch depends on the counter state left by earlier calls.
            String bundle = getBundleAt(ad, position);
            if (even) {
                int i2 = 87 / 0;
            }
            return bundle;

            }});
        // elapsedRealtime is positive after boot, so its sign adds 1 and the length is 10. The
        // drawing-cache size shifted right by 24 is 0, so the offset is 913. indexOf of '0' in an
        // empty string is -1, so the key char is 0.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        result.put(decodeString((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 9, (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 913, (char) (TextUtils.indexOf("", '0', 0) + 1)).intern(), new Handler2() {
            @Override
            public final Object invoke(final List<Object> args, final CallContext ctx) {
                Ad ad = (Ad) args.get(0);
                int i = opCounter + 115;
                opCursor = i % 128;
                int i2 = i % 2;
                int i3 = opCursor + 107;
                opCounter = i3 % 128;
                int i4 = i3 % 2;
                // Returns the Ad's Display message typed as Object; the final test returns it when
                // opCursor + 35 is even.
                Object display = ad.getDisplay();
                int i5 = opCounter + 31;
                opCursor = i5 % 128;
                int i6 = opCursor + 35;
                opCounter = i6 % 128;
                if ((i6 % 2 != 0 ? (char) 1 : 0) != 1) {
                    return display;
                }
                throw null;
            }
        });
        // Color.rgb(0, 0, 0) is opaque black, 0xFF000000, which is -16777216, so the length is
        // -16777208 + 16777216 = 8. indexOf gives -1, so the offset is 923.
        // getPackedPositionGroup(0L) is 0, so the key char is 0.
        result.put(decodeString(-16777208 - Color.rgb(0, 0, 0), TextUtils.indexOf("", '0', 0) + 924, (char) (ExpandableListView.getPackedPositionGroup(0L))).intern(),new Handler2() { @Override public final Object invoke(final List<Object> params, final CallContext callContext) {

            Ad ad = (Ad) params.get(0);
            int i = opCursor + 29;
            opCounter = i % 128;
            boolean odd = i % 2 != 0;
            // getVideo reads opCursor, which this handler did not write, so the branch inside the
            // helper comes from the counter state of earlier calls.
            Ad.Video video = getVideo(ad);
            if (odd) {
                int i2 = 29 / 0;
            }
            int i3 = opCounter + 113;
            opCursor = i3 % 128;
            return video;

            }});
        float maxVolume = AudioTrack.getMaxVolume();
        // AudioTrack.getMaxVolume() is 1.0, so its sign 1 minus 1 gives key char 0. The shifted
        // fling velocity and window touch slop are 0, giving 10 chars from offset 931.
        result.put(decodeString(10 - (ViewConfiguration.getMinimumFlingVelocity() >> 16), 931 - (ViewConfiguration.getWindowTouchSlop() >> 8),(char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 1)).intern(), new Handler2() {
            @Override
            public final Object invoke(final List<Object> args, final CallContext ctx) {
                Ad ad = (Ad) args.get(0);
                // The second argument is an Integer position passed to ad.getAdomain. The domain
                // entry is returned when opCounter + 125, written into opCursor just before, is
                // odd.
                int position = ((Integer) args.get(1)).intValue();
                int i = opCursor + 57;
                opCounter = i % 128;
                int i2 = opCounter + 125;
                opCursor = i2 % 128;
                if (i2 % 2 != 0) {
                    Object adomain = ad.getAdomain(position);
                    int i3 = opCounter;
                    int i4 = i3 + 23;
                    opCursor = i4 % 128;
                    int i5 = i3 + 115;
                    opCursor = i5 % 128;
                    return adomain;
                }
                ad.getAdomain(position);
                throw null;
            }
        });
        float length = PointF.length(0.0F, 0.0F);
        // PointF.length(0, 0) is 0, so the key char is exactly 18955. getOffsetAfter and
        // getTrimmedLength of an empty string are 0, giving 13 chars from offset 941.
        result.put(decodeString(13 - TextUtils.getOffsetAfter("", 0), 941 - TextUtils.getTrimmedLength(""), (char) ((length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 18955)).intern(), new Handler2() {
            @Override
            public final Object invoke(final List<Object> args, final CallContext ctx) {
                Ad ad = (Ad) args.get(0);
                // This handler and getAdId both start from the same opCursor, and their constants
                // 65 and 47 are both odd, so the two sums always share parity. With opCursor at 1
                // the sums are 66 and 48, both even, so the id is returned and opCursor ends at
                // 91.
                int i = opCursor + 65;
                opCounter = i % 128;
                if (i % 2 == 0) {
                    Object adId = getAdId(ad);
                    int i2 = opCounter + 43;
                    opCursor = i2 % 128;
                    return adId;
                }
                getAdId(ad);
                throw null;
            }
        });
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        // zoomControlsTimeout is positive, so the offset is 955 - 1 = 954. The shifted fading-edge
        // length is 0, so the length is 14. Color.green(0) is 0, so the key char is 14497.
        result.put(decodeString(14 - (ViewConfiguration.getFadingEdgeLength() >> 16), 955 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1),(char) (Color.green(0) + 14497)).intern(), new Handler2() {
            @Override
            public final Object invoke(final List<Object> args, final CallContext ctx) {
                AdRequestParameters adRequestParameters = (AdRequestParameters) args.get(0);
                int i = opCounter;
                int i2 = i + 49;
                opCursor = i2 % 128;
                int i3 = i2 % 2;
                int i4 = i + 93;
                opCursor = i4 % 128;
                int i5 = i4 % 2;
                // Reads the placement id from AdRequestParameters. The two steps before the read
                // both start from one saved opCounter. The value is returned when the later
                // opCounter + 125 is odd, the 'Y' branch of the ternary.
                Object placementId = adRequestParameters.getPlacementId();
                int i6 = opCounter;
                int i7 = i6 + 61;
                opCursor = i7 % 128;
                int i8 = i7 % 2;
                int i9 = i6 + 125;
                opCursor = i9 % 128;
                if ((i9 % 2 == 0 ? '6' : 'Y') == 'Y') {
                    return placementId;
                }
                throw null;
            }
        });
        result.put(decodeString(9 - (ViewConfiguration.getScrollDefaultDelay() >> 16), View.MeasureSpec.makeMeasureSpec(0, 0) + 968,(char) (Color.argb(0, 0, 0, 0) + 24057)).intern(), new Handler2() {
            @Override
            public final Object invoke(final List<Object> args, final CallContext ctx) {
                AdRequestParameters adRequestParameters = (AdRequestParameters) args.get(0);
                int i = opCounter;
                int i2 = i + 59;
                opCursor = i2 % 128;
                int i3 = i2 % 2;
                int i4 = i + 111;
                opCursor = i4 % 128;
                if ((i4 % 2 == 0 ? '5' : 'Z') == 'Z') {
                    // Returns the name of the request's AdsType, when opCounter + 111 is odd and
                    // then opCursor + 17 is even. If getAdsType() returns null, the chained
                    // getName() call throws NullPointerException.
                    Object name = adRequestParameters.getAdsType().getName();
                    int i5 = opCursor + 17;
                    opCounter = i5 % 128;
                    if ((i5 % 2 != 0 ? (char) 21 : '8') == '8') {
                        return name;
                    }
                    throw null;
                }
                adRequestParameters.getAdsType().getName();
                throw null;
            }
        });
        result.put(decodeString(11 - (ViewConfiguration.getDoubleTapTimeout() >> 16), (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 977,(char) (View.MeasureSpec.makeMeasureSpec(0, 0) + 41611)).intern(), new Handler2() {
            @Override
            public final Object invoke(final List<Object> args, final CallContext ctx) {
                RequestExtension extension = (RequestExtension) args.get(0);
                int i = opCursor + 21;
                opCounter = i % 128;
                int i2 = i % 2;
                int i3 = opCounter + 39;
                opCursor = i3 % 128;
                if ((i3 % 2 == 0 ? 'Y' : '\'') == '\'') {
                    // Reads the seller id from a protobuf RequestExtension. opCounter is not
                    // written between the two parity tests, so i4 equals i3 and the inner odd test
                    // passes whenever the outer one does.
                    Object sellerId = extension.getSellerId();
                    int i4 = opCounter + 39;
                    opCursor = i4 % 128;
                    if (i4 % 2 != 0) {
                        return sellerId;
                    }
                    throw null;
                }
                extension.getSellerId();
                throw null;
            }
        });
        float minVolume = AudioTrack.getMinVolume();
        // getPackedPositionChild(0L) is -1, so the length is 23. getMinVolume() is 0.0, so the
        // offset stays 988. The shifted fling velocity is 0, so the key char is 413.
        result.put(decodeString(ExpandableListView.getPackedPositionChild(0L) + 24, 988 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),(char) ((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 413)).intern(), new Handler2() {
            @Override
            public final Object invoke(final List<Object> args, final CallContext ctx) {
                InterstitialAd interstitialAd = (InterstitialAd) args.get(0);
                InterstitialListener interstitialListener = (InterstitialListener) args.get(1);
                int i = opCounter;
                int i2 = i + 7;
                opCursor = i2 % 128;
                int i3 = i + 33;
                opCursor = i3 % 128;
                boolean even = i3 % 2 == 0;
                // The listener is set right after the first counter steps and before the later
                // parity tests, so it is attached whatever those tests decide; a normal return
                // value is null.
                interstitialAd.setListener(interstitialListener);
                if (even) {
                    int i4 = 11 / 0;
                }
                int i5 = opCursor + 37;
                int i6 = i5 % 128;
                opCounter = i6;
                if (i5 % 2 != 0) {
                    int i7 = 45 / 0;
                }
                i6 += 81;
                opCursor = i6 % 128;
                if (i6 % 2 != 0) {
                    return null;
                }
                throw null;
            }
        });
        result.put(decodeString(19 - (ViewConfiguration.getJumpTapTimeout() >> 16), 1010 - ExpandableListView.getPackedPositionChild(0L), (char) (ViewConfiguration.getScrollBarSize() >> 8)).intern(), new Handler2() {
            @Override
            public final Object invoke(final List<Object> args, final CallContext ctx) {
                RewardedAd rewardedAd = (RewardedAd) args.get(0);
                RewardedListener rewardedListener = (RewardedListener) args.get(1);
                int i = opCounter + 21;
                opCursor = i % 128;
                boolean odd = i % 2 != 0;
                // setRewardedListener moves both counters itself, and the follow-up test reads
                // opCursor as that helper left it. Null is returned when this handler's opCounter
                // + 21 was odd and the later opCursor + 123 is even.
                setRewardedListener(rewardedAd, rewardedListener);
                if (odd) {
                    int i2 = opCursor + 123;
                    opCounter = i2 % 128;
                    if (i2 % 2 == 0) {
                        return null;
                    }
                    throw null;
                }
                throw null;
            }
        });
        result.put(decodeString(17 - KeyEvent.getDeadChar(0, 0), TextUtils.lastIndexOf("", '0', 0) + 1031,(char) (TextUtils.indexOf("", '0', 0, 0) + 47271)).intern(), new Handler2() {
            @Override
            public final Object invoke(final List<Object> args, final CallContext ctx) {
                BannerView bannerView = (BannerView) args.get(0);
                BannerListener bannerListener = (BannerListener) args.get(1);
                int i = opCounter + 107;
                opCursor = i % 128;
                boolean odd = i % 2 != 0;
                // setBannerListener leaves opCursor at its own opCounter + 3. This handler then
                // returns null when its earlier opCounter + 107 was odd, after one more write of
                // opCounter + 79 into opCursor.
                setBannerListener(bannerView, bannerListener);
                if (odd) {
                    int i2 = opCounter + 79;
                    opCursor = i2 % 128;
                    return null;
                }
                throw null;
            }
        });
        // Last counter step before handing back the map; nothing here stores the map, so entries
        // from separate calls share no state except the counters.
        opCursor = (opCounter + 59) % 128;
        return result;
    }

    @Override
    public final String getBidMachineClassName() {
        // Reads a static field of the BidMachine class whose name is decoded from the table.
        // Color.alpha(0) is 0 and axisFromString of an empty string is -1, so the name is 12 chars
        // from offset 0.
        int i = opCounter + 43;
        opCursor = i % 128;
        String value;
        try {
            // Any Exception from the locator, the decode or the reflective read is caught, and the
            // method returns null instead of propagating it.
            Helpers helpers = ServiceLocator.getInstance().getHelpers();
            Class cls = BidMachine.class;
            value = helpers.getStaticFieldValue(cls, decodeString((Color.alpha(0) & 255) + 12, -1 - MotionEvent.axisFromString(""), (char) (2294 - (ViewConfiguration.getTouchSlop() >> 8))).intern());
        } catch (Exception unused) {
            return null;
        }
        // This step runs only after a successful read; the catch path returns first, so a failure
        // leaves opCounter unchanged even though opCursor has already moved.
        int i2 = opCursor + 63;
        opCounter = i2 % 128;
        return value;
    }

    // Resolves an encoded class name to the matching class, or null.
    @Override
    public final Class findClass(String className) {
        // The hash is a fast first filter, and each case then calls StringMatcher.matches with its
        // own length, offset and key char and the name, because different strings can share a
        // hash. Only a true result records an index. A null className throws NullPointerException
        // at hashCode.
        int hashCode = className.hashCode();
        // Serves only as the no-match alternative in one ternary below; any value other than 3
        // would behave the same there.
        int fallback = 6;
        // Starts at 0 so that the one case which breaks out of the lookup block without assigning
        // an index resolves to entry 0, AdContentType.
        int index = 0;
        // Breaking out of this labelled block skips the index = -1 assignment, so a confirmed
        // match keeps its index; a plain break only leaves the switch and falls through to -1.
        lookup: {
            switch (hashCode) {
                case -2127904484: {
                    // keyCodeFromString of an empty string gives 0 and getGlobalActionKeyTimeout
                    // is positive, so this case checks 17 chars at offset 381 with key char 0. A
                    // match records 27, RichMediaListener.
                    int len = KeyEvent.keyCodeFromString("") + 17;
                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    if (StringDecoder.StringMatcher.matches(len,
                            (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 380,
                            (char) (ViewConfiguration.getFadingEdgeLength() >> 16), className)) {
                        index = 27;
                        break lookup;
                    }
                    break;
                }
                case -2032115546: {
                    int len = 14 - TextUtils.getTrimmedLength("");
                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    // The boolean is mapped to 3 or 66 and compared with 66, which is the same as
                    // testing it directly: a match gives 3, differs from 66, and records 14,
                    // CreativeFormat.
                    if ((StringDecoder.StringMatcher.matches(len,
                            190 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1),
                            (char) (android.os.Process.getThreadPriority(0) + 20 >> 6), className) ? 3 : 66) != 66) {
                        index = 14;
                        break lookup;
                    }
                    break;
                }
                case -1921270373:
                    if (StringDecoder.StringMatcher.matches(android.os.Process.getGidForName("") + 13, 738 - TextUtils.indexOf("", ""),
                            (char) KeyEvent.keyCodeFromString(""), className)) {
                        index = 42;
                        break lookup;
                    }
                    break;
                case -1798479256:
                    if ((StringDecoder.StringMatcher.matches(TextUtils.getOffsetBefore("", 0) + 47,
                            750 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                            (char) (TextUtils.indexOf("", "", 0, 0) + 38819), className) ? 78 : 8) != 8) {
                        // A confirmed match here also moves opCounter to opCursor + 21 before
                        // recording 43, one of two indices that return VastActivity.
                        int i = opCursor + 21;
                        opCounter = i % 128;
                        index = 43;
                        break lookup;
                    }
                    break;
                case -1683121555:
                    if (StringDecoder.StringMatcher.matches(TextUtils.indexOf("", "", 0) + 12, 177 - Color.alpha(0),
                            (char) TextUtils.getTrimmedLength(""), className)) {
                        // The recorded index depends on the parity of opCounter + 85: an even sum
                        // records 35, MraidDialogActivity, and an odd one records 13,
                        // BidMachineAd. The same name can therefore resolve to different classes
                        // on different calls.
                        int i = opCounter + 85;
                        opCursor = i % 128;
                        if (i % 2 == 0) {
                            index = 35;
                            break lookup;
                        }
                        index = 13;
                        break lookup;
                    }
                    break;
                case -1628534628: {
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    if (StringDecoder.StringMatcher.matches((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 8,
                            (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 675,
                            (char) TextUtils.getCapsMode("", 0, 0), className)) {
                        index = 39;
                        break lookup;
                    }
                    break;
                }
                case -1627944928:
                    if (StringDecoder.StringMatcher.matches(13 - TextUtils.indexOf("", '0', 0), 111 - android.os.Process.getGidForName(""),
                            (char) (Color.rgb(0, 0, 0) + 16780243), className)) {
                        index = 9;
                        break lookup;
                    }
                    break;
                case -1518365947: {
                    long uptimeMillis = SystemClock.uptimeMillis();
                    if (StringDecoder.StringMatcher.matches(17 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1),
                            848 - TextUtils.getTrimmedLength(""), (char) (8437 - Drawable.resolveOpacity(0, 0)), className)) {
                        index = 46;
                        break lookup;
                    }
                    break;
                }
                case -1507727624: {
                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                    if (StringDecoder.StringMatcher.matches(38 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1),
                            281 - (ViewConfiguration.getEdgeSlop() >> 16),
                            (char) (android.os.Process.myPid() >> 22), className)) {
                        int i = opCounter + 3;
                        opCursor = i % 128;
                        index = 21;
                        break lookup;
                    }
                    break;
                }
                case -1371195010:
                    if (StringDecoder.StringMatcher.matches((ViewConfiguration.getScrollBarSize() >> 8) + 12,
                            (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 246,
                            (char) ((ViewConfiguration.getTouchSlop() >> 8) + 58790), className)) {
                        index = 18;
                        break lookup;
                    }
                    break;
                case -1246480821: {
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    int len = 19 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
                    int offset = Color.blue(0) + 448;
                    float length = PointF.length(0.0F, 0.0F);
                    if (StringDecoder.StringMatcher.matches(len, offset, (char) (21100 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1)), className)) {
                        int i = opCounter + 59;
                        opCursor = i % 128;
                        if (i % 2 == 0) {
                            index = 33;
                            break lookup;
                        }
                        index = 30;
                        break lookup;
                    }
                    break;
                }
                case -1146475727:
                    if (StringDecoder.StringMatcher.matches(7 - TextUtils.lastIndexOf("", '0', 0, 0), (android.os.Process.myTid() >> 22) + 797,
                            (char) ((KeyEvent.getMaxKeyCode() >> 16) + 10371), className)) {
                        index = 44;
                        break lookup;
                    }
                    break;
                case -1087582685: {
                    int len = TextUtils.getTrimmedLength("") + 17;
                    float complexToFloat = TypedValue.complexToFloat(0);
                    if (StringDecoder.StringMatcher.matches(len, (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 634,
                            (char) View.MeasureSpec.getSize(0), className)) {
                        int i = opCursor + 3;
                        opCounter = i % 128;
                        index = i % 2 != 0 ? 109 : 37;
                        break lookup;
                    }
                    break;
                }
                case -1011229113: {
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    if (StringDecoder.StringMatcher.matches((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 45,
                            588 - TextUtils.getOffsetBefore("", 0),
                            (char) ExpandableListView.getPackedPositionGroup(0L), className)) {
                        index = 36;
                        break lookup;
                    }
                    break;
                }
                case -838844802:
                    if (StringDecoder.StringMatcher.matches(43 - (ViewConfiguration.getDoubleTapTimeout() >> 16),
                            805 - KeyEvent.keyCodeFromString(""),
                            (char) (ViewConfiguration.getPressedStateDuration() >> 16), className)) {
                        index = 45;
                        break lookup;
                    }
                    break;
                case -642689680: {
                    int len = 17 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
                    int offset = 720 - TextUtils.indexOf("", '0');
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    if (StringDecoder.StringMatcher.matches(len, offset,
                            (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 36862), className)) {
                        index = 41;
                        break lookup;
                    }
                    break;
                }
                case -609786639:
                    if (StringDecoder.StringMatcher.matches((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 10,
                            355 - (ViewConfiguration.getEdgeSlop() >> 16),
                            (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16), className)) {
                        index = 25;
                        break lookup;
                    }
                    break;
                case -589219056: {
                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                    long uptimeMillis = SystemClock.uptimeMillis();
                    if (StringDecoder.StringMatcher.matches(13 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                            (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 11,
                            (char) (MotionEvent.axisFromString("") + 1), className)) {
                        // Breaks out with index still at its initial 0, so a match here returns
                        // AdContentType.
                        break lookup;
                    }
                    break;
                }
                case -572702516: {
                    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                    if (StringDecoder.StringMatcher.matches((currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 8,
                            70 - ImageFormat.getBitsPerPixel(0), (char) (ImageFormat.getBitsPerPixel(0) + 1), className)) {
                        index = 5;
                        break lookup;
                    }
                    break;
                }
                case -475472046: {
                    int len = 19 - TextUtils.indexOf("", '0');
                    float length = PointF.length(0.0F, 0.0F);
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    if (StringDecoder.StringMatcher.matches(len, (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 41,
                            (char) (1 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)), className)) {
                        index = 3;
                        break lookup;
                    }
                    break;
                }
                case -211807062: {
                    int len = Gravity.getAbsoluteGravity(0, 0) + 10;
                    long uptimeMillis = SystemClock.uptimeMillis();
                    if (StringDecoder.StringMatcher.matches(len, 168 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1),
                            (char) (31046 - TextUtils.lastIndexOf("", '0', 0)), className)) {
                        index = 12;
                        break lookup;
                    }
                    break;
                }
                case -150492023: {
                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    // Inverted test: a failed match takes the plain break and ends at -1, while a
                    // match falls through to record 20, which returns MediaView like 21 does.
                    if (!StringDecoder.StringMatcher.matches((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 8,
                            272 - Color.green(0), (char) (27167 - Color.red(0)), className)) {
                        break;
                    }
                    index = 20;
                    break lookup;
                }
                case 2115: {
                    float length = PointF.length(0.0F, 0.0F);
                    if (StringDecoder.StringMatcher.matches(2 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1),
                            (ViewConfiguration.getDoubleTapTimeout() >> 16) + 514, (char) View.resolveSize(0, 0), className)) {
                        index = 32;
                        break lookup;
                    }
                    break;
                }
                case 1282165:
                    if (StringDecoder.StringMatcher.matches((ViewConfiguration.getWindowTouchSlop() >> 8) + 36,
                            685 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
                            (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 1), className)) {
                        index = 40;
                        break lookup;
                    }
                    break;
                case 3368703:
                    if (StringDecoder.StringMatcher.matches(9 - TextUtils.indexOf("", ""), (android.os.Process.myPid() >> 22) + 25,
                            (char) (ImageFormat.getBitsPerPixel(0) + 43945), className)) {
                        index = 1;
                        break lookup;
                    }
                    break;
                case 141091039: {
                    if ((StringDecoder.StringMatcher.matches(TextUtils.getCapsMode("", 0, 0) + 40,
                            (ViewConfiguration.getDoubleTapTimeout() >> 16) + 529,
                            (char) (android.os.Process.getGidForName("") + 49080), className) ? 3 : fallback) != 3) {
                        break;
                    }
                    int i = opCounter + 107;
                    opCursor = i % 128;
                    index = 34;
                    break lookup;
                }
                case 320151695:
                    if (StringDecoder.StringMatcher.matches(TextUtils.indexOf("", '0', 0) + 15, (ViewConfiguration.getTouchSlop() >> 8) + 212,
                            (char) (4941 - TextUtils.getCapsMode("", 0, 0)), className)) {
                        index = 16;
                        break lookup;
                    }
                    break;
                case 503762424:
                    if (StringDecoder.StringMatcher.matches(6 - TextUtils.lastIndexOf("", '0', 0), 34 - (ViewConfiguration.getTouchSlop() >> 8),
                            (char) (android.os.Process.getGidForName("") + 40852), className)) {
                        index = 2;
                        break lookup;
                    }
                    break;
                case 529939434: {
                    float minVolume = AudioTrack.getMinVolume();
                    if (StringDecoder.StringMatcher.matches(7 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                            99 - TextUtils.getTrimmedLength(""), (char) (29407 - TextUtils.getTrimmedLength("")), className)) {
                        int i = opCursor + 91;
                        opCounter = i % 128;
                        index = i % 2 != 0 ? 55 : 7;
                        break lookup;
                    }
                    break;
                }
                case 713768498: {
                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    if ((StringDecoder.StringMatcher.matches(15 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                            341 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1),
                            (char) (34210 - TextUtils.indexOf("", '0')), className) ? 5 : 83) != 83) {
                        index = 24;
                        break lookup;
                    }
                    break;
                }
                case 737636858: {
                    int len = (ViewConfiguration.getFadingEdgeLength() >> 16) + 47;
                    int offset = TextUtils.getCapsMode("", 0, 0) + 467;
                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    if (StringDecoder.StringMatcher.matches(len, offset, (char) (23623 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)),
                            className)) {
                        index = 31;
                        break lookup;
                    }
                    break;
                }
                case 742497451: {
                    int len = View.resolveSizeAndState(0, 0, 0) + 37;
                    float minVolume = AudioTrack.getMinVolume();
                    if (StringDecoder.StringMatcher.matches(len, 411 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                            (char) (29588 - Color.red(0)), className)) {
                        index = 29;
                        break lookup;
                    }
                    break;
                }
                case 745946635:
                    if (StringDecoder.StringMatcher.matches((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 14,
                            326 - (ViewConfiguration.getEdgeSlop() >> 16),
                            (char) (ImageFormat.getBitsPerPixel(0) + 1439), className)) {
                        index = 23;
                        break lookup;
                    }
                    break;
                case 961844241: {
                    int len = MotionEvent.axisFromString("") + 11;
                    int offset = TextUtils.getTrimmedLength("") + 126;
                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    if (StringDecoder.StringMatcher.matches(len, offset, (char) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 41877),
                            className)) {
                        index = 10;
                        break lookup;
                    }
                    break;
                }
                case 1125320581: {
                    int len = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 9;
                    int offset = 203 - Color.alpha(0);
                    long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                    if (StringDecoder.StringMatcher.matches(len, offset,
                            (char) (6283 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)),
                            className)) {
                        index = 15;
                        break lookup;
                    }
                    break;
                }
                case 1165508119: {
                    float length = PointF.length(0.0F, 0.0F);
                    float complexToFloat = TypedValue.complexToFloat(0);
                    if (StringDecoder.StringMatcher.matches(10 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1),
                            (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 61,
                            (char) (TextUtils.indexOf("", '0', 0, 0) + 41527), className)) {
                        int i = opCounter + 81;
                        opCursor = i % 128;
                        if (i % 2 == 0) {
                            index = 5;
                            break lookup;
                        }
                        index = 4;
                        break lookup;
                    }
                    break;
                }
                case 1212533506: {
                    float length = PointF.length(0.0F, 0.0F);
                    if (StringDecoder.StringMatcher.matches((length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 16,
                            (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 365,
                            (char) (View.MeasureSpec.makeMeasureSpec(0, 0) + 27754), className)) {
                        index = 26;
                        break lookup;
                    }
                    break;
                }
                case 1297340448: {
                    int len = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 20;
                    float minVolume = AudioTrack.getMinVolume();
                    if (StringDecoder.StringMatcher.matches(len, 226 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                            (char) (TextUtils.getOffsetBefore("", 0) + 14370), className)) {
                        index = 17;
                        break lookup;
                    }
                    break;
                }
                case 1387614166: {
                    int len = 19 - View.combineMeasuredStates(0, 0);
                    int offset = (ViewConfiguration.getJumpTapTimeout() >> 16) + 80;
                    float minVolume = AudioTrack.getMinVolume();
                    if (StringDecoder.StringMatcher.matches(len, offset, (char) ((minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 34976), className)) {
                        int i = opCounter + 123;
                        opCursor = i % 128;
                        index = i % 2 == 0 ? 59 : 6;
                        break lookup;
                    }
                    break;
                }
                case 1395486086: {
                    int len = KeyEvent.normalizeMetaState(0) + 13;
                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                    if (StringDecoder.StringMatcher.matches(len,
                            (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 516,
                            (char) TextUtils.indexOf("", ""), className)) {
                        index = 33;
                        break lookup;
                    }
                    break;
                }
                case 1444286894: {
                    int len = TextUtils.indexOf("", "", 0, 0) + 19;
                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                    if (StringDecoder.StringMatcher.matches(len,
                            569 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                            (char) (-1 - TextUtils.lastIndexOf("", '0')), className)) {
                        index = 35;
                        break lookup;
                    }
                    break;
                }
                case 1461955341:
                    if (StringDecoder.StringMatcher.matches(TextUtils.indexOf("", "") + 13, View.combineMeasuredStates(0, 0) + 398,
                            (char) (34851 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)), className)) {
                        index = 28;
                        break lookup;
                    }
                    break;
                case 1494941328:
                    if (StringDecoder.StringMatcher.matches(16 - Color.green(0), 864 - (ViewConfiguration.getPressedStateDuration() >> 16),
                            (char) Color.green(0), className)) {
                        index = 47;
                        break lookup;
                    }
                    break;
                case 1917129446: {
                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    if (StringDecoder.StringMatcher.matches(15 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1),
                            (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 258,
                            (char) (KeyEvent.getMaxKeyCode() >> 16), className)) {
                        index = 19;
                        break lookup;
                    }
                    break;
                }
                case 1955913096:
                    if (StringDecoder.StringMatcher.matches(6 - TextUtils.getOffsetBefore("", 0), (android.os.Process.myPid() >> 22) + 106,
                            (char) KeyEvent.normalizeMetaState(0), className)) {
                        index = 8;
                        break lookup;
                    }
                    break;
                case 2110329530:
                    if (StringDecoder.StringMatcher.matches(56 - AndroidCharacter.getMirror('0'),
                            (ViewConfiguration.getScrollDefaultDelay() >> 16) + 318,
                            (char) (40073 - TextUtils.indexOf("", '0', 0, 0)), className)) {
                        index = 22;
                        break lookup;
                    }
                    break;
                case 2112955383: {
                    int len = TextUtils.indexOf("", '0') + 26;
                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                    if (StringDecoder.StringMatcher.matches(len, (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 650,
                            (char) (53791 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)), className)) {
                        index = 38;
                        break lookup;
                    }
                    break;
                }
                case 2136410007:
                    if ((StringDecoder.StringMatcher.matches(android.os.Process.getGidForName("") + 32, TextUtils.indexOf("", '0') + 137,
                            (char) (-1 - ExpandableListView.getPackedPositionChild(0L)), className) ? 40 : 10) != 10) {
                        index = 11;
                        break lookup;
                    }
                    break;
                default:
                    break;
            }
            // Reached only through a plain break: an unlisted hash, a listed hash whose confirming
            // match failed, or the default case. -1 then maps to null below.
            index = -1;
        }
        // Turns the recorded index into a class literal. Several pairs of indices share a class
        // (10 and 11 both give BannerView, for example) because separate hash cases can lead to
        // the same type. Any index without a case, including -1, returns null.
        switch (index) {
            case 0:
                return AdContentType.class;
            case 1:
                return Ad.Display.class;
            case 2:
                return Ad.Video.class;
            case 3:
                return AdFullScreenListener.class;
            case 4:
                return AdListener.class;
            case 5:
                return AdRequest.class;
            case 6:
                return AdRequestParameters.class;
            case 7:
                return AdsType.class;
            case 8:
                return AdView.class;
            case 9:
                return BannerListener.class;
            case 10:
            case 11:
                return BannerView.class;
            case 12:
                return BidMachine.class;
            case 13:
                return BidMachineAd.class;
            case 14:
                return CreativeFormat.class;
            case 15:
                return ImageData.class;
            case 16: {
                // Returning InterstitialAd also depends on the parity of opCounter + 39, which
                // this step writes into opCursor; an odd sum returns the class.
                int i = opCounter + 39;
                opCursor = i % 128;
                if (i % 2 != 0) {
                    return InterstitialAd.class;
                }
                throw null;
            }
            case 17:
                return InterstitialListener.class;
            case 18:
                return FullScreenAd.class;
            case 19:
                return MediaAssetType.class;
            case 20:
            case 21:
                return MediaView.class;
            case 22:
                return NativeAd.class;
            case 23:
                return NativeListener.class;
            case 24:
                return NativeMediaView.class;
            case 25:
                return RewardedAd.class;
            case 26:
                return RewardedListener.class;
            case 27:
                return RichMediaListener.class;
            case 28:
            case 29:
                return RichMediaView.class;
            case 30:
            case 31:
                return VideoPlayerActivity.class;
            case 32:
                return Ad.class;
            case 33:
            case 34:
                return MraidActivity.class;
            case 35:
            case 36:
                return MraidDialogActivity.class;
            case 37:
                return v3.a_2.class;
            case 38:
                return v3.b_2.class;
            case 39:
            case 40:
                return v3.e_2.class;
            case 41:
                return v3.l_2.class;
            case 42:
            case 43:
                return VastActivity.class;
            case 44:
            case 45:
                return VastView.class;
            case 46:
                return x3.m_2.class;
            case 47:
                return RequestExtension.class;
            // Covers -1 and every other unlisted index, so callers must treat null as "no class
            // known for this name".
            default:
                return null;
        }
    }
}
