/*
 * Shows interstitial ads through the Audience Network SDK as an adapter on BaseInterstitialAd2.
 * The constructor parses placement and payload data from the given maps. loadAd requests SDK
 * initialization through the shared helper, creates the InterstitialAd for the placement and
 * registers this object as its listener, so SDK events arrive in the listener methods below and
 * are forwarded to the base class. presentAd shows only an ad that reports itself loaded. cleanup
 * destroys and clears the ad so a later load starts fresh.
 */
package app.ads.facebook;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.ixtenix.inventory.navidad.adapters.facebook.data.FacebookPayloadData;
import com.ixtenix.inventory.navidad.adapters.facebook.data.FacebookPlacementData;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import interstitial.BaseInterstitialAd2;
import ads.marker.LoggerProvider;
import ads.reporting.AdEventListener;
import app.ads.AppServices;
import app.filter.AdapterFilter;
import app.runtime.TaskExecutor;
import errors.AdErrorCode;
import errors.ErrorReason;
import org.slf4j.Logger;

public class FacebookInterstitialAd extends BaseInterstitialAd2 implements
        InterstitialAdListener, AudienceNetworkAds.InitListener {

    /**
     * Used here only to request SDK initialization before each load.
     */
    public final FacebookAdsHelper facebookHelper;
    public FacebookPlacementData placementData;
    public FacebookPayloadData payloadData;
    /**
     * Turns SDK error codes, as strings, and their messages into the value passed to showAd on
     * failure.
     */
    public final FacebookErrorMapper amazonHelper;

    /**
     * This is null before the first load and after cleanup, and presentAd treats null the same as
     * not loaded.
     */
    public InterstitialAd interstitialAd;

    public FacebookInterstitialAd(String containerId, String deviceId, boolean preload, int loadTimeoutSec, Map<String, String> params,
                                  Map<String, Object> payloadMap, List<AdapterFilter> adapterFilters, AppServices appServices,
                                  TaskExecutor taskExecutor, AdEventListener adEventListener, FacebookAdsHelper facebookAdsHelper,
                                  double minAdapterEcpm) {
        super(containerId, deviceId, preload, loadTimeoutSec, adapterFilters, appServices, taskExecutor, adEventListener, minAdapterEcpm);
        this.facebookHelper = facebookAdsHelper;
        placementData = FacebookPlacementData.Companion.fromMap(params);
        payloadData = FacebookPayloadData.Companion.fromMap(payloadMap);
        amazonHelper = new FacebookErrorMapper();
    }

    @Override
    public void cleanup() {
        Objects.requireNonNull(LoggerProvider.getLogger());
        // Destroying releases the SDK ad, and clearing the field makes presentAd report
        // AD_NOT_READY until the next load.
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    @Override
    public void loadAd(Activity activity) {
        Objects.requireNonNull(LoggerProvider.getLogger());

        String placementId = placementData.getPlacement();
        // The helper skips initialization when the SDK already reports itself initialized. Either
        // way, the ad is created straight away without waiting for onInitialized.
        facebookHelper.initialize3(activity, this);

        InterstitialAd ad = new InterstitialAd(activity, placementId);
        ad.loadAd(ad.buildLoadAdConfig().withAdListener(this).build());
        // The field is set after the load request, so listener callbacks and later presentAd calls
        // find this ad.
        interstitialAd = ad;

        Objects.requireNonNull(LoggerProvider.getLogger());
    }

    @Override
    public void presentAd(Activity activity) {
        Objects.requireNonNull(LoggerProvider.getLogger());

        Objects.requireNonNull(facebookHelper);
        // A null ad and an ad that has not loaded both give AD_NOT_READY, posted to the main
        // thread. notifyReady fires only on the path that calls show().
        if (!(interstitialAd != null && interstitialAd.isAdLoaded())) {
            ErrorReason errorReason = new ErrorReason(AdErrorCode.AD_NOT_READY, "Facebook not ready to show interstitial ad.");
            taskExecutor.runOnMainThread(() -> showAd(errorReason));
        } else {
            notifyReady();
            Objects.requireNonNull(facebookHelper);
            if (interstitialAd != null) {
                interstitialAd.show();
            }
        }

        Objects.requireNonNull(LoggerProvider.getLogger());
    }

    // InterstitialAdListener
    @Override
    public void onAdLoaded(Ad ad) {
        Objects.requireNonNull(LoggerProvider.getLogger());
        // The SDK calls this once the load started in loadAd has succeeded, and the base class is
        // told through closeAd.
        closeAd();
    }

    // InterstitialAdListener
    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Objects.requireNonNull(LoggerProvider.getLogger());
    }

    // InterstitialAdListener
    @Override
    public void onInterstitialDismissed(Ad ad) {
        Objects.requireNonNull(LoggerProvider.getLogger());
        // Dismissal is the last event of a shown interstitial, and it is passed on with
        // dispatchFlag(true).
        dispatchFlag(true);
    }

    // InterstitialAdListener
    @Override
    public void onAdClicked(Ad ad) {
        Objects.requireNonNull(LoggerProvider.getLogger());
        notifyClicked();
    }

    // InterstitialAdListener
    @Override
    public void onLoggingImpression(Ad ad) {
        Objects.requireNonNull(LoggerProvider.getLogger());
        notifyImpression();
    }

    // InterstitialAdListener
    @Override
    public void onError(Ad ad, AdError adError) {
        Objects.requireNonNull(LoggerProvider.getLogger());
        Logger logger = LoggerProvider.getLogger();
        adError.getErrorCode();
        adError.getErrorMessage();
        Objects.requireNonNull(logger);
        // The numeric error code is turned into a string by concatenation before mapping. Load and
        // show errors from the SDK reach showAd the same way presentAd reports its own failures.
        showAd(amazonHelper.map("" + adError.getErrorCode(), adError.getErrorMessage()));
    }

    // InitListener
    @Override
    public void onInitialized(AudienceNetworkAds.InitResult result) {
        // Loading does not depend on this callback, because loadAd creates and loads the ad right
        // after requesting initialization.
        Objects.requireNonNull(LoggerProvider.getLogger());
        Logger logger = LoggerProvider.getLogger();
        result.isSuccess();
        result.getMessage();
        Objects.requireNonNull(logger);
    }
}
