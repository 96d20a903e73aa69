/*
 * Builds AdMob ad requests with privacy and content-rating settings, and wraps the Mobile Ads SDK
 * calls that load and show banner, interstitial, rewarded and native ads. buildRequest reads the
 * privacy regime and consent data from the AdConfigReader's legislation service, and checks IAB
 * keys in the default SharedPreferences. It writes the resulting tags into a copy of the
 * process-wide RequestConfiguration and into an AdMob extras bundle, then installs that
 * configuration globally before returning the request. The loaders call buildRequest right before
 * each load method here, so the global configuration matches the request being sent.
 */
package admob;

import admob.NativeAdLoader2.NativeEventListener;
import admob.NativeAdLoader2.NativeLoadedListener;
import admob.RewardedAdLoader.RewardListener;
import admob.RewardedAdLoader.RewardedContentCallback;
import admob.RewardedAdLoader.RewardedLoadCallback;
import ads.marker.LoggerProvider;
import app.verification.PrivacyRegulation;
import app.verification.TrackingConfig;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.ixtenix.hank2.R;
import com.ixtenix.inventory.navidad.adapters.admob.payloads.AdmobPayloadData;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class AdRequestFactory {
    /**
     * Each call starts from the current global configuration, so the reset below stops a tag
     * chosen for one loader from leaking into the next. Under GDPR only the under-age-of-consent
     * tag can be set; under any other regime only the child-directed tag can be set. The content
     * rating is applied afterwards in both cases.
     */
    public AdRequest buildRequest(Context context, boolean childDirected, AdConfigReader reader, AdmobPayloadData pcpSettings) {
        final Bundle bundle = new Bundle();
        final AdRequest.Builder builder = new AdRequest.Builder();
        final RequestConfiguration.Builder configBuilder = MobileAds.getRequestConfiguration().toBuilder();

        // reset values left over from a previous request
        if (configBuilder != null) {
            configBuilder.setMaxAdContentRating("");
            // -1 is the SDK's unspecified value for both tags, and a tag stays at -1 whenever the
            // branches below leave it unset.
            configBuilder.setTagForChildDirectedTreatment(-1);
            configBuilder.setTagForUnderAgeOfConsent(-1);
        }

        SharedPreferences defaultPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        PrivacyRegulation regulation = reader.appServices.legislationService.getJurisdiction();

        if (PrivacyRegulation.GDPR == regulation) {
            TrackingConfig config = reader.appServices.legislationService.getAdNetworkConsent("AdMob");
            boolean isIabVendor = reader.readBoolean(config, "isIabVendor");
            boolean isAdvertisingAgeLimitPassed = reader.readBoolean(config, "isAdvertisingAgeLimitPassed");

            boolean tracking = config.enabled;

            // resolve not isAdAgeLimitPassed, not isIabVendor, not childDirected and not isTrackingEnabled
            boolean adAgeLimitPassed = !isAdvertisingAgeLimitPassed;
            boolean iabVendor = !isIabVendor;
            boolean childDirectedFalse = !childDirected;
            boolean trackingDisabled = !tracking;
            boolean isSystemOptOut = reader.readBoolean(config, "isSystemOptOut");
            boolean hasIabTString = defaultPreferences.contains("IABTCF_TCString");


            // null means no tag is sent: the bundle gets no key and the configuration keeps -1.
            Boolean adConsent = null;

            LoggerProvider.getLogger().debug(" resolve AdMob tag for GDPR");

            // The chain is first-match-wins, and system opt-out or an IAB vendor without a stored
            // TC string force true whatever the other flags are. Worked case: opt-out false,
            // vendor false, age passed, tracking enabled and childDirected true skip every earlier
            // branch and reach the one that sets false, so the bundle gets false and the tag
            // becomes 0.
            if (isSystemOptOut) {
                LoggerProvider.getLogger().debug(" isSystemOptOut -> true");
                adConsent = true;
            } else if (isIabVendor && !hasIabTString) {
                LoggerProvider.getLogger().debug(" isIabVendor true and IABTCF_TCString is not initialized, we don't know state of consent");
                adConsent = true;
            } else if (adAgeLimitPassed && trackingDisabled && childDirectedFalse) {
                LoggerProvider.getLogger().debug(" isAdAgeLimitPassed false and trackingDisabled true and childDirected false -> set TRUE");
                adConsent = true;
            } else if (adAgeLimitPassed && childDirected) {
                LoggerProvider.getLogger().debug(" isAdAgeLimitPassed false and childDirected true -> set null");
            } else if (isAdvertisingAgeLimitPassed && trackingDisabled && childDirectedFalse && iabVendor) {
                LoggerProvider.getLogger().debug(" isAdAgeLimitPassed true and trackingDisabled true and childDirected false and isIabVendor false -> set TRUE");
                adConsent = true;
            } else if (isAdvertisingAgeLimitPassed && trackingDisabled && childDirectedFalse && isIabVendor) {
                LoggerProvider.getLogger().debug(" isAdAgeLimitPassed true and trackingDisabled true and childDirected false and isIabVendor true -> set null");
            } else if (isAdvertisingAgeLimitPassed && trackingDisabled && childDirected) {
                LoggerProvider.getLogger().debug(" AdMob - isAdAgeLimitPassed true and trackingDisabled true and childDirected true -> set null");
            } else if (isAdvertisingAgeLimitPassed && tracking && childDirectedFalse && iabVendor) {
                LoggerProvider.getLogger().debug(" isAdAgeLimitPassed true and trackingEnabled true and childDirected false and isIabVendor false -> set TRUE");
                adConsent = true;
            } else if (isAdvertisingAgeLimitPassed && tracking && childDirectedFalse && isIabVendor) {
                LoggerProvider.getLogger().debug(" isAdAgeLimitPassed true and trackingEnabled true and childDirected false and isIabVendor true -> set null");
            } else if (isAdvertisingAgeLimitPassed && tracking && childDirected && iabVendor) {
                LoggerProvider.getLogger().debug(" isAdAgeLimitPassed true and trackingEnabled true and childDirected true and isIabVendor false -> set FALSE");
                adConsent = false;
            } else if (isAdvertisingAgeLimitPassed && tracking && childDirected && isIabVendor) {
                LoggerProvider.getLogger().debug(" isAdAgeLimitPassed true and trackingEnabled true and childDirected true and isIabVendor true -> set null");
            }

            LoggerProvider.getLogger().debug("Tag for GDPR consent:" + adConsent);
            // The one decision goes to both places: the bundle key and the configuration tag, as 1
            // for true and 0 for false.
            if (adConsent != null) {
                bundle.putBoolean("tag_for_under_age_of_consent", adConsent);
                configBuilder.setTagForUnderAgeOfConsent(adConsent ? 1 : 0);
            }

        } else {
            boolean hasUsPrivacyString = defaultPreferences.contains("IABUSPrivacy_String");
            LoggerProvider.getLogger().debug("Has IABUSPrivacy_String: " + hasUsPrivacyString);
            Boolean configChildDirectedTreatment = null;

            // The tag is skipped only under CCPA when a US privacy string is stored. Otherwise, as
            // coded, childDirected false yields tag 1 and childDirected true yields tag 0.
            if (regulation != PrivacyRegulation.CCPA || !hasUsPrivacyString) {
                configChildDirectedTreatment = !childDirected;
            }

            if (configChildDirectedTreatment == null) {
                LoggerProvider.getLogger().debug("Skip configChildDirectedTreatment");
            } else {
                LoggerProvider.getLogger().debug("Set configChildDirectedTreatment: " + configChildDirectedTreatment);
                configBuilder.setTagForChildDirectedTreatment(configChildDirectedTreatment ? 1 : 0);
            }
        }

        if (pcpSettings != null) {
            Map<String, List<Integer>> contentRatingTable = pcpSettings.getContentRating();
            if (contentRatingTable != null) {
                // Age comes from the year alone, so it counts a birthday in the current year as
                // already passed. A birthYear of 0 or below falls back to the default rating.
                int birthYear = reader.appServices.legislationService.getSubjectData("AdMob").birthYear;
                if (birthYear > 0) {
                    int age = Calendar.getInstance().get(Calendar.YEAR) - birthYear;
                    // Each value is read as an inclusive [min, max] age range at indexes 0 and 1.
                    // The first entry in map iteration order that contains the age and has key G,
                    // T, MA or PG sets the rating and ends the loop via the break after the
                    // switch; other keys hit continue. Example: age 15 with T mapped to [13, 17]
                    // sets MAX_AD_CONTENT_RATING_T. With no match the reset rating stays.
                    for (Map.Entry<String, List<Integer>> entry : contentRatingTable.entrySet()) {
                        List<Integer> ratingRange = entry.getValue();
                        if (ratingRange.get(0) <= age && age <= ratingRange.get(1)) {
                            String ratingLabel = entry.getKey();
                            switch (ratingLabel) {
                                case "G": {
                                    configBuilder.setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_G);
                                    break;
                                }
                                case "T": {
                                    configBuilder.setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_T);
                                    break;
                                }
                                case "MA": {
                                    configBuilder.setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_MA);
                                    break;
                                }
                                case "PG": {
                                    configBuilder.setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_PG);
                                    break;
                                }
                                default:
                                    continue;
                            }
                            break;
                        }
                    }
                } else {
                    // The default string is handed to the SDK as is; when it is null the reset
                    // rating stays.
                    String defaultRating = pcpSettings.getDefaultContentRating();

                    if (defaultRating != null && (configBuilder != null)) {
                        configBuilder.setMaxAdContentRating(defaultRating);
                    }
                }
            }
        }

        // Attached in every case, with only the GDPR tag inside when one was chosen.
        builder.addNetworkExtrasBundle(AdMobAdapter.class, bundle);
        // The child-directed, under-age and rating settings take effect only through this global
        // call, because they are not part of the returned AdRequest.
        MobileAds.setRequestConfiguration(configBuilder.build());

        return builder.build();
    }

    /**
     * The listener is set before loadAd so every load event reaches it, and the caller must still
     * add the returned view to a layout.
     */
    AdView loadBanner(Activity activity, String placement, AdSize adSize, AdListener adListener, AdRequest adRequest) {
        AdView adView = new AdView(activity);
        adView.setAdSize(adSize);
        adView.setAdUnitId(placement);
        adView.setAdListener(adListener);
        adView.loadAd(adRequest);
        return adView;
    }

    void loadInterstitial(Activity activity, String placement, AdRequest adRequest, InterstitialAdLoadCallback loadCallback) {
        InterstitialAd.load(activity, placement, adRequest, loadCallback);
    }

    /**
     * Only a null test, so a stored ad counts as ready even after it was shown.
     */
    boolean isAdReady(InterstitialAd interstitialAd) {
        return interstitialAd != null;
    }

    /**
     * The callback is registered before show so the events of this display are reported; the ad
     * must be non-null.
     */
    void showInterstitial(Activity activity, InterstitialAd interstitialAd, FullScreenContentCallback contentCallback) {
        interstitialAd.setFullScreenContentCallback(contentCallback);
        interstitialAd.show(activity);
    }

    void loadRewardedAd(Activity activity, String placement, RewardedLoadCallback callback, AdRequest adRequest) {
        RewardedAd.load(activity, placement, adRequest, callback);
    }

    void setRewardedFullScreenListener(RewardedAd rewardedAd, RewardedContentCallback contentCallback) {
        if (rewardedAd != null) {
            rewardedAd.setFullScreenContentCallback(contentCallback);
        }
    }

    /**
     * A null ad is ignored with no callback, so RewardedAdLoader.showAd checks for null itself.
     * Immersive mode is set before show so it applies to this display.
     */
    void showRewardedAd(RewardedAd rewardedAd, Activity showActivity, RewardListener rewardListener) {
        if (rewardedAd != null) {
            rewardedAd.setImmersiveMode(true);
            rewardedAd.show(showActivity, rewardListener);
        }
    }

    /**
     * The loader gets the application context rather than the activity; loadListener receives the
     * ad, and adListener gets click, impression and failure events.
     */
    void loadNativeAd(Activity activity, String placement, NativeLoadedListener loadListener, NativeEventListener adListener, AdRequest adRequest) {
        AdLoader loader = new AdLoader.Builder(activity.getApplicationContext(), placement)
                .forNativeAd(loadListener)
                .withAdListener(adListener)
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        .build())
                .build();
        loader.loadAd(adRequest);
    }

    NativeAdView buildNativeAdView(Activity activity, NativeAd nativeAd, ImageView iconView, TextView titleView, Button ctaButton) {
        // It is inflated with no parent, so the layout params are set here to fill the container
        // it is added to later.
        NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.google_native_adview, null);
        adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        MediaView adNativeMediaView = (MediaView) adView.findViewById(R.id.google_native_ad_media_view);
        if (nativeAd.getMediaContent() != null) {
            adNativeMediaView.setMediaContent(nativeAd.getMediaContent());
        }
        adView.setMediaView(adNativeMediaView);
        adView.setIconView(iconView);
        adView.setHeadlineView(titleView);
        adView.setCallToActionView(ctaButton);


        // setNativeAd comes after all asset views are registered, because the SDK binds the ad to
        // the views set at that moment.
        adView.setNativeAd(nativeAd);
        return adView;
    }
}
