package ads.smaato;

import android.app.Activity;

import com.ixtenix.inventory.navidad.adapters.smaato.payload.SmaatoPayloadData;
import com.ixtenix.inventory.navidad.adapters.smaato.placements.SmaatoPlacementData;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.Interstitial;
import com.smaato.sdk.interstitial.InterstitialAd;
import com.smaato.sdk.interstitial.InterstitialError;
import com.smaato.sdk.interstitial.InterstitialRequestError;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import ads.marker.LoggerProvider;
import ads.reporting.AdEventListener;
import ads.rewarded.RewardedAdBase;
import app.ads.AppServices;
import app.filter.AdapterFilter;
import app.runtime.TaskExecutor;
import app.util.SdkHelper;
import errors.AdErrorCode;
import errors.ErrorReason;

import org.slf4j.Logger;

/**
 * Smaato interstitial ad.
 */
public class SmaatoInterstitialAd2 extends RewardedAdBase {

    public final SmaatoPlacementData placementData;
    public final SmaatoPayloadData payloadData;
    public InterstitialAd interstitialAd;
    public EventListener listener;
    public final SmaatoSdkInitializer sdk;
    public final SdkHelper eventTracker;
    public final SmaatoErrorMapper errorMapper;

    /**
     * Placement and payload maps are parsed once here into typed data that loadAd reads.
     */
    public SmaatoInterstitialAd2(String adapterId, String networkId, boolean enabled, int isTapToDisplay,
                                 List<AdapterFilter> filterChain, AppServices appServices, TaskExecutor taskExecutor,
                                 AdEventListener adEventListener, Map<String, String> placementData,
                                 Map<String, Object> payloadData, SmaatoSdkInitializer sdk, SdkHelper eventTracker,
                                 double cpmFloor) {
        super(adapterId, networkId, enabled, isTapToDisplay, filterChain, appServices, taskExecutor, adEventListener,
                cpmFloor);
        this.placementData = SmaatoPlacementData.Companion.parse(placementData);
        this.payloadData = SmaatoPayloadData.Companion.fromMap(payloadData);
        this.sdk = sdk;
        this.eventTracker = eventTracker;
        this.errorMapper = new SmaatoErrorMapper();
    }

    /**
     * Clearing the ad makes displayAd report not ready until the next successful load.
     */
    @Override
    public void cleanup() {
        interstitialAd = null;
        listener = null;
    }

    @Override
    public void loadAd(Activity activity) {
        // Initialization and consent come before the load request, so the request runs with
        // consent already set.
        sdk.initialize(activity, placementData.getPublisherId());
        eventTracker.applyPrivacyConsent(payloadData, appServices, sdk, enabled, networkName);
        // A fresh listener is made per load request.
        listener = new InterstitialAdListener();
        Interstitial.loadAd(placementData.getPlacement(), listener);
    }

    @Override
    public void presentAd(Activity activity) {
        // With no loaded ad, the failure is posted to the main thread and the method returns
        // without showing.
        if (interstitialAd == null) {
            ErrorReason errorReason = new ErrorReason(
                    AdErrorCode.AD_NOT_READY,
                    "Smaato rewarded interstitial not ready to show");
            taskExecutor.runOnMainThread(() -> showAd(errorReason));
            return;
        }
        notifyReady();
        if (interstitialAd != null) {
            // This SDK's show call takes the activity to present from.
            interstitialAd.showAd(activity);
        }
    }

    public class InterstitialAdListener implements EventListener {

        @Override
        public void onAdLoaded(InterstitialAd interstitialAd) {
            Logger logger = LoggerProvider.getLogger();
            Objects.requireNonNull(logger);
            // The outer field is named explicitly because the parameter has the same name.
            SmaatoInterstitialAd2.this.interstitialAd = interstitialAd;
            closeAd();
        }

        @Override
        public void onAdFailedToLoad(InterstitialRequestError exception) {
            Logger logger = LoggerProvider.getLogger();
            Objects.requireNonNull(logger);
            // The SDK error enum name is mapped to this adapter's error reason.
            showAd(errorMapper.mapBannerError(exception.getInterstitialError().name()));
        }

        @Override
        public void onAdOpened(InterstitialAd interstitialAd) {
            Logger logger = LoggerProvider.getLogger();
            Objects.requireNonNull(logger);
            notifyLoadFailed();
        }

        @Override
        public void onAdError(InterstitialAd interstitialAd, InterstitialError interstitialError) {
            Logger logger = LoggerProvider.getLogger();
            Objects.requireNonNull(logger);
            // Both the enum name and its string form go to the mapper; the result is reported on
            // the main thread.
            ErrorReason errorReason = errorMapper.mapBannerExpiry(interstitialError.name(),
                    interstitialError.toString());
            taskExecutor.runOnMainThread(() -> showAd(errorReason));
        }

        @Override
        public void onAdTTLExpired(InterstitialAd interstitialAd) {
            Logger logger = LoggerProvider.getLogger();
            Objects.requireNonNull(logger);
        }

        @Override
        public void onAdClicked(InterstitialAd interstitialAd) {
            Logger logger = LoggerProvider.getLogger();
            Objects.requireNonNull(logger);
            notifyAdLoaded();
        }

        @Override
        public void onAdClosed(InterstitialAd interstitialAd) {
            Logger logger = LoggerProvider.getLogger();
            Objects.requireNonNull(logger);
            // On close, prepareReward runs before dispatchFlag(true), matching the order the
            // rewarded variant uses.
            prepareReward();
            dispatchFlag(true);
        }

        @Override
        public void onAdImpression(InterstitialAd interstitialAd) {
            Logger logger = LoggerProvider.getLogger();
            Objects.requireNonNull(logger);
        }
    }
}
