package ads.smaato;

import android.app.Activity;

import com.ixtenix.inventory.navidad.adapters.smaato.payload.SmaatoPayloadData;
import com.ixtenix.inventory.navidad.adapters.smaato.placements.SmaatoPlacementData;
import com.smaato.sdk.rewarded.EventListener;
import com.smaato.sdk.rewarded.RewardedError;
import com.smaato.sdk.rewarded.RewardedInterstitial;
import com.smaato.sdk.rewarded.RewardedInterstitialAd;
import com.smaato.sdk.rewarded.RewardedRequestError;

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
 * Smaato rewarded interstitial ad.
 */
public class SmaatoRewardedInterstitialAd extends RewardedAdBase {

    public final SmaatoPlacementData placementData;
    public final SmaatoPayloadData payloadData;
    public RewardedInterstitialAd rewardedAd;
    public EventListener listener;
    public final SmaatoSdkInitializer sdk;
    public final SdkHelper eventTracker;
    public final SmaatoErrorMapper errorMapper;

    /**
     * Placement and payload maps are parsed once here into typed data; loading and consent both
     * read the parsed copies.
     */
    public SmaatoRewardedInterstitialAd(String adapterId, String networkId, boolean enabled, int isTapToDisplay,
                                        List<AdapterFilter> filterChain, AppServices appServices,
                                        TaskExecutor taskExecutor, AdEventListener adEventListener,
                                        Map<String, String> placementData,  Map<String, Object> payloadData,
                                        SmaatoSdkInitializer sdk, SdkHelper eventTracker, double cpmFloor) {
        super(adapterId, networkId, enabled, isTapToDisplay, filterChain, appServices, taskExecutor, adEventListener,
                cpmFloor);
        this.placementData = SmaatoPlacementData.Companion.parse(placementData);
        this.payloadData = SmaatoPayloadData.Companion.fromMap(payloadData);
        this.sdk = sdk;
        this.eventTracker = eventTracker;
        this.errorMapper = new SmaatoErrorMapper();
    }

    /**
     * Drops the ad and the listener, so a later displayAd reports not ready until a new load
     * completes.
     */
    @Override
    public void cleanup() {
        rewardedAd = null;
        listener = null;
    }

    @Override
    public void loadAd(Activity activity) {
        // The SDK is initialized with the publisher id before consent is applied and before the
        // load request, so the request runs with consent already set.
        sdk.initialize(activity, placementData.getPublisherId());
        eventTracker.applyPrivacyConsent(payloadData, appServices, sdk, enabled, networkName);
        // A new listener is made on every load, so callbacks go to the listener of the latest
        // request.
        listener = new RewardedInterstitialListener();
        RewardedInterstitial.loadAd(placementData.getPlacement(), listener);
    }

    @Override
    public void presentAd(Activity activity) {
        // With no loaded ad, the show failure is reported on the main thread and nothing is shown.
        if (rewardedAd == null) {
            ErrorReason errorReason = new ErrorReason(AdErrorCode.AD_NOT_READY, "Smaato rewarded not ready to show");
            taskExecutor.runOnMainThread(() -> showAd(errorReason));
            return;
        }
        notifyReady();
        if (rewardedAd != null) {
            rewardedAd.showAd();
        }
    }

    public class RewardedInterstitialListener implements EventListener {

        @Override
        public void onAdLoaded(RewardedInterstitialAd rewardedInterstitialAd) {
            Logger logger = LoggerProvider.getLogger();
            Objects.requireNonNull(logger);
            // Keeps the loaded ad so that displayAd can show it later.
            rewardedAd = rewardedInterstitialAd;
            closeAd();
        }

        @Override
        public void onAdFailedToLoad(RewardedRequestError exception) {
            Logger logger = LoggerProvider.getLogger();
            Objects.requireNonNull(logger);
            // The SDK error enum name is mapped to this adapter's error reason.
            showAd(errorMapper.mapBannerError(exception.getRewardedError().name()));
        }

        @Override
        public void onAdStarted(RewardedInterstitialAd rewardedInterstitialAd) {
            Logger logger = LoggerProvider.getLogger();
            Objects.requireNonNull(logger);
            notifyLoadFailed();
        }

        @Override
        public void onAdError(RewardedInterstitialAd rewardedInterstitialAd, RewardedError rewardedError) {
            Logger logger = LoggerProvider.getLogger();
            Objects.requireNonNull(logger);
            // The error is reported through the main thread, the same way as the not-ready case in
            // displayAd.
            ErrorReason errorReason = errorMapper.mapBannerExpiry(rewardedError.name(), rewardedError.toString());
            taskExecutor.runOnMainThread(() -> showAd(errorReason));
        }

        @Override
        public void onAdTTLExpired(RewardedInterstitialAd rewardedInterstitialAd) {
            // no-op
        }

        @Override
        public void onAdClicked(RewardedInterstitialAd rewardedInterstitialAd) {
            Logger logger = LoggerProvider.getLogger();
            Objects.requireNonNull(logger);
            notifyAdLoaded();
        }

        @Override
        public void onAdReward(RewardedInterstitialAd rewardedInterstitialAd) {
            Logger logger = LoggerProvider.getLogger();
            Objects.requireNonNull(logger);
            prepareReward();
        }

        @Override
        public void onAdClosed(RewardedInterstitialAd rewardedInterstitialAd) {
            Logger logger = LoggerProvider.getLogger();
            Objects.requireNonNull(logger);
            dispatchFlag(true);
        }
    }
}
