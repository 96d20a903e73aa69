/*
 * Builds Google Mobile Ads requests with consent, content-rating and custom targeting applied,
 * starts SDK initialization, and creates banner views and native ad loaders. buildRequest starts
 * from the global RequestConfiguration and clears its rating and tags. It lets the
 * ConsentConfigurer fill the AdMob extras bundle and the configuration, and derives a maximum
 * content rating from the subject's age. It then writes the configuration back globally before
 * building the request. buildBannerRequest instead copies header-bid key/values into custom
 * targeting and leaves the global configuration untouched. Both call addTargeting for the price
 * and age/gender keys, and initialize queues listeners under the lock while initialization is not
 * finished.
 */
package ads.adx;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.ixtenix.inventory.navidad.adapters.adx.payloads.AdxPayloadData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONObject;
import org.slf4j.Logger;

import app.ads.AppServices;
import app.ads2.AdPricingBase;
import app.verification.AgeInfo;
import ads.marker.LoggerProvider;

/**
 * Google Mobile Ads SDK manager.
 */
public class AdxRequestManager extends AdPricingBase {

    /**
     * Shared instance, created lazily by getInstance.
     */
    public static AdxRequestManager instance;

    /**
     * Both flags are read outside the lock, hence volatile; initializing is set before
     * MobileAds.initialize so a second call while one is pending does not start another.
     */
    public volatile boolean initialized = false;
    public volatile boolean initializing = false;

    /**
     * Network key used by addTargeting to look up subject data; buildRequest looks up the rating
     * age with requestConfigurer.networkKey instead.
     */
    public final String key;

    public final Lock lock;
    /**
     * Listeners queued while the SDK is not yet initialized; additions are made under lock.
     */
    public List<OnInitializationCompleteListener> initListeners;

    public AdxRequestManager(String key) {
        this.key = key;
        lock = new ReentrantLock();
        initListeners = new ArrayList<>();
    }

    /**
     * Lazy and unsynchronized: the first caller's key wins, so getInstance("a") followed by
     * getInstance("b") returns the manager holding "a".
     */
    public static AdxRequestManager getInstance(String key) {
        if (instance == null) {
            instance = new AdxRequestManager(key);

        }
        return instance;
    }

    @SuppressLint("VisibleForTests")
    public AdManagerAdRequest buildRequest(Context context, boolean enabled, AppServices appServices, ConsentConfigurer requestConfigurer, AdxPayloadData data) {

        Bundle networkAdapterExtras = new Bundle();
        AdManagerAdRequest.Builder requestBuilder = new AdManagerAdRequest.Builder();

        // Starting from the current global configuration keeps settings this method does not
        // touch.
        RequestConfiguration.Builder reqConfigBuilder = MobileAds.getRequestConfiguration().toBuilder();

        // Reset the content rating and the child-directed and under-age tags to unspecified
        if (reqConfigBuilder != null) {
            reqConfigBuilder.setMaxAdContentRating("");
            reqConfigBuilder.setTagForChildDirectedTreatment(-1);
            reqConfigBuilder.setTagForUnderAgeOfConsent(-1);
        }
        // Consent gets the default shared preferences and may write both the extras bundle and the
        // configuration builder.
        requestConfigurer.applyConsent(PreferenceManager.getDefaultSharedPreferences(context), enabled, networkAdapterExtras, reqConfigBuilder, appServices);

        //Contact Rating do Content Rating do GG está no request configuration
        if (data != null && data.getContentRating() != null) {
            Map<String, List<Integer>> contentRatingAgeRangeMap = data.getContentRating();
            // A birth year of zero or below is treated as unknown and falls through to the default
            // rating.
            int birthYear = appServices.legislationService.getSubjectData(requestConfigurer.networkKey).birthYear;
            if(birthYear > 0) {
                Calendar instance = Calendar.getInstance();
                int currentYear = instance.get(Calendar.YEAR);
                // Age is only the difference of calendar years, so a subject who has not yet had
                // this year's birthday counts one year older.
                int userAge = currentYear - birthYear;
                if(reqConfigBuilder != null) {
                    for (Map.Entry<String, List<Integer>> stringListEntry : contentRatingAgeRangeMap.entrySet()) {
                        List<Integer> ageRageRating = stringListEntry.getValue();
                        // Each value is an inclusive [min, max] pair and needs at least two
                        // elements; for example {"T": [13, 17]} with age 15 selects "T", and when
                        // ranges overlap the map's iteration order decides which entry wins.
                        if (ageRageRating.get(0) <= userAge && userAge <= ageRageRating.get(1)) {
                            switch (stringListEntry.getKey()) {
                                case "G":
                                    reqConfigBuilder.setMaxAdContentRating("G");
                                    break;
                                case "T":
                                    reqConfigBuilder.setMaxAdContentRating("T");
                                    break;
                                case "MA":
                                    reqConfigBuilder.setMaxAdContentRating("MA");
                                    break;
                                case "PG":
                                    reqConfigBuilder.setMaxAdContentRating("PG");
                                    break;
                                default:
                                    // The continue belongs to the for loop, so an unrecognized
                                    // label moves on to the next entry instead of ending the
                                    // search.
                                    continue;
                            }
                            // Leaves the loop after the first recognized matching label.
                            break;
                        }
                    }
                }
            }else{
                // Without a birth year the payload default applies; if that is null too, the
                // rating stays as cleared above.
                if(data.getDefaultContentRating() != null && reqConfigBuilder != null) {
                    reqConfigBuilder.setMaxAdContentRating(data.getDefaultContentRating());
                }
            }
        }

        // Attached after applyConsent so the bundle already holds the consent extras.
        requestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, networkAdapterExtras);

        if (data != null) {
            addTargeting(requestBuilder, data, appServices);
        }
        // Sets the process-wide configuration, so it affects every later request, not just the one
        // returned here.
        MobileAds.setRequestConfiguration(reqConfigBuilder.build());
        return requestBuilder.build();
    }

    /**
     * Builds a request carrying header-bid targeting, where bids maps each targeting key to its
     * values. The JSON form of bids goes only to the debug log, and a NullPointerException while
     * making it is logged as its message.
     */
    @SuppressLint("VisibleForTests")
    public AdManagerAdRequest buildBannerRequest(Context context, boolean enabled, AppServices appServices, ConsentConfigurer requestConfigurer, Map<String, List<String>> bids, AdSize adSize, AdxPayloadData data) {
        Logger logger = LoggerProvider.getLogger();
        String bidDebug = "";
        try {
            JSONObject jsonObject = new JSONObject(bids);
            bidDebug = jsonObject.toString();
        } catch (NullPointerException ex){
            bidDebug = ex.getMessage();
        }
        logger.debug("hbmarker bid response: {}", bidDebug);
        Bundle networkAdapterExtras = new Bundle();
        AdManagerAdRequest.Builder requestBuilder = new AdManagerAdRequest.Builder();
        // hb_size is derived from the given size only when the bids lack it; a 320 by 50 size
        // gives "320x50".
        if (!bids.containsKey("hb_size")) {
            String hb_size = adSize.getWidth() + "x" + adSize.getHeight();
            requestBuilder.addCustomTargeting("hb_size", hb_size);
        }
        // Every bid key is copied as a list-valued custom targeting entry.
        for (Map.Entry<String, List<String>> bidEntry : bids.entrySet()) {
            requestBuilder.addCustomTargeting(bidEntry.getKey(), bidEntry.getValue());
        }
        addTargeting(requestBuilder, data, appServices);
        // A null configuration builder here means consent only fills the extras bundle and the
        // global configuration is left alone.
        requestConfigurer.applyConsent(PreferenceManager.getDefaultSharedPreferences(context), enabled, networkAdapterExtras, null, appServices);
        requestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, networkAdapterExtras);
        return requestBuilder.build();
    }

    /**
     * Initialize the Google ads sdk.
     *
     * @param context Android context.
     * @param listener optional run when google sdk initialized callback.
     * @return true if the sdk is initialized, otherwise starts the initialization if it is not running yet.
     */
    public synchronized boolean initialize(Context context, OnInitializationCompleteListener listener) {
        // Fast path; the method is synchronized, so concurrent callers are serialized anyway.
        if (initialized) {return true;}

        lock.lock();
        try {
            // A listener arriving after initialization completes is not queued; the caller sees
            // true and must run its own follow-up.
            if (!initialized && listener != null) {
                initListeners.add(listener);
            }
        } finally {
            lock.unlock();
        }

        // Returns false while initialization is pending, so callers rely on their queued listener
        // to learn of completion.
        if (!initialized && !initializing) {
            initializing = true;
            MobileAds.initialize(context, new SdkInitCompletionListener(this));
        }

        return initialized;
    }

    /**
     * Creates an ad view that may serve either the standard banner or largestAdSize, and starts
     * loading before returning it.
     */
    @SuppressLint("MissingPermission")
    public AdManagerAdView createBannerView(Activity activity, String placementId, AdSize largestAdSize, AdListener listener, AdManagerAdRequest request) {
        AdManagerAdView adView = new AdManagerAdView(activity);
        adView.setAdUnitId(placementId);
        adView.setAdSizes(AdSize.BANNER, largestAdSize);
        adView.setAdListener(listener);
        adView.loadAd(request);
        return adView;
    }

    /**
     * Loads one native ad with default native options; results arrive through listener and
     * failures through adListener.
     */
    @SuppressLint("MissingPermission")
    public void loadNativeAd(Context context, String placementId, NativeAd.OnNativeAdLoadedListener listener, AdListener adListener, AdRequest request){
        AdLoader.Builder builder = new AdLoader.Builder(context, placementId);
        AdLoader adLoader = builder.forNativeAd(listener)

                .withAdListener(adListener)
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        .build())
                .build();
        adLoader.loadAd(request);
    }

    /**
     * Adds price and demographic targeting. data is dereferenced without a check, so callers must
     * pass a non-null payload.
     */
    @SuppressLint("VisibleForTests")
    public final void addTargeting(AdManagerAdRequest.Builder requestBuilder, AdxPayloadData data, AppServices appServices) {

        if (data.getPriceTarget() != null) {
            requestBuilder.addCustomTargeting("upr_pb", data.getPriceTarget());
        }

        // Age and gender are sent only when the payload allows data sharing.
        if(data.isDataSharingAllowed()) {
            AgeInfo ageInfo = appServices.legislationService.getSubjectData(key);
            // Gender is encoded case-insensitively: "m" gives "1", "f" gives "2", and any other
            // label or a null label gives "0".
            String genderPubmatic = "0";
            if (ageInfo.label != null) {
                if (ageInfo.label.equalsIgnoreCase("m")) {
                    genderPubmatic = "1";
                } else if (ageInfo.label.equalsIgnoreCase("f")) {
                    genderPubmatic = "2";
                } else {
                    genderPubmatic = "0";
                }
            }
            String age = ageInfo.age;
            // A null age is sent as an empty value, so the age_O7 key is always present once
            // sharing is allowed.
            requestBuilder.addCustomTargeting("age_O7", age == null ? "" : age);
            requestBuilder.addCustomTargeting("gender_O7", genderPubmatic);
        }
    }
}
