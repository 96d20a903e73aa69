/*
 * Shows rewarded video ads through the Audience Network SDK as an adapter on RewardedAdBase. The
 * constructor parses placement and payload data. loadAd requests initialization through the shared
 * helper, creates the RewardedVideoAd and registers this object as its listener, so completion,
 * close, click, impression and error events are forwarded to the base class. presentAd shows only
 * a loaded ad, and cleanup destroys it. The fields are public and non-private, and the
 * header-bidding subclass reuses them and replaces loading and presenting.
 */
package app.ads.facebook;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.ixtenix.inventory.navidad.adapters.facebook.data.FacebookPayloadData;
import com.ixtenix.inventory.navidad.adapters.facebook.data.FacebookPlacementData;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import ads.marker.LoggerProvider;
import ads.reporting.AdEventListener;
import ads.rewarded.RewardedAdBase;
import app.ads.AppServices;
import app.filter.AdapterFilter;
import app.runtime.TaskExecutor;
import errors.AdErrorCode;
import errors.ErrorReason;
import org.slf4j.Logger;

public class FacebookRewardedAd extends RewardedAdBase implements
        RewardedVideoAdListener, AudienceNetworkAds.InitListener {

    /**
     * Used to request SDK initialization before each load; the header-bidding subclass also takes
     * bidder tokens from it.
     */
    public final FacebookAdsHelper facebookHelper;
    public FacebookPlacementData placementData;
    public FacebookPayloadData payloadData;

    /**
     * Maps SDK error codes, passed as strings, and messages into the value handed to showAd. The
     * header-bidding subclass also uses it with its own code string.
     */
    public final FacebookErrorMapper amazonHelper;

    /**
     * This is null before loading and after cleanup. presentAd and the subclass's invalidation
     * check both read it.
     */
    public RewardedVideoAd rewardedAd;

    public FacebookRewardedAd(String containerId, String deviceId, boolean preload, int loadTimeoutSec, Map<String, String> params,
                              Map<String, Object> payloadMap, List<AdapterFilter> adapterFilters, AppServices appServices,
                              TaskExecutor taskExecutor, AdEventListener adEventListener, FacebookAdsHelper facebookAdsHelper,
                              double minAdapterEcpm) {
        super(containerId,
                deviceId,
                preload,
                loadTimeoutSec,
                adapterFilters,
                appServices,
                taskExecutor,
                adEventListener,
                minAdapterEcpm);
        this.facebookHelper = facebookAdsHelper;
        placementData = FacebookPlacementData.Companion.fromMap(params);
        payloadData = FacebookPayloadData.Companion.fromMap(payloadMap);
        amazonHelper = new FacebookErrorMapper();

    }

    @Override
    public void cleanup() {
        Objects.requireNonNull(LoggerProvider.getLogger());
        // Destroying releases the SDK ad, and clearing the field makes a later presentAd report
        // AD_NOT_READY until the ad is loaded again.
        if (rewardedAd != null) {
            rewardedAd.destroy();
            rewardedAd = null;
        }
    }

    @Override
    public void loadAd(Activity activity) {
        Objects.requireNonNull(LoggerProvider.getLogger());

        String placementId = placementData.getPlacement();
        // Initialization is skipped when the SDK already reports itself initialized, and loading
        // goes ahead without waiting for onInitialized.
        facebookHelper.initialize3(activity, this);

        RewardedVideoAd ad = new RewardedVideoAd(activity, placementId);
        ad.loadAd(ad.buildLoadAdConfig().withAdListener(this).build());
        rewardedAd = ad;

        Objects.requireNonNull(LoggerProvider.getLogger());

    }

    @Override
    public void presentAd(Activity activity) {
        Objects.requireNonNull(LoggerProvider.getLogger());

        Objects.requireNonNull(facebookHelper);
        // A null ad and an ad that is not yet loaded both report AD_NOT_READY on the main thread.
        // notifyReady fires only just before show().
        if (!(rewardedAd != null && rewardedAd.isAdLoaded())) {
            ErrorReason errorReason = new ErrorReason(AdErrorCode.AD_NOT_READY, "Facebook not ready to show rewarded ad.");
            taskExecutor.runOnMainThread(() -> showAd(errorReason));
        } else {
            notifyReady();
            Objects.requireNonNull(facebookHelper);
            if (rewardedAd != null) {
                rewardedAd.show();
            }
        }

        Objects.requireNonNull(LoggerProvider.getLogger());
    }

    // RewardedVideoAdListener
    @Override
    public void onRewardedVideoCompleted() {
        Objects.requireNonNull(LoggerProvider.getLogger());
        // The reward is prepared only when the video completes, so closing early gives no
        // prepareReward call.
        prepareReward();
    }

    // RewardedVideoAdListener
    @Override
    public void onRewardedVideoClosed() {
        Objects.requireNonNull(LoggerProvider.getLogger());
        // Closing is passed on with dispatchFlag(true) whether or not the video completed.
        dispatchFlag(true);
    }

    // RewardedVideoAdListener
    @Override
    public void onLoggingImpression(Ad ad) {
        Objects.requireNonNull(LoggerProvider.getLogger());
        notifyImpression();
    }

    // RewardedVideoAdListener
    @Override
    public void onAdLoaded(Ad ad) {
        Objects.requireNonNull(LoggerProvider.getLogger());
        // The SDK calls this after the load started in loadAd succeeds, for both the plain and the
        // bid-based load.
        closeAd();
    }

    // RewardedVideoAdListener
    @Override
    public void onAdClicked(Ad ad) {
        Objects.requireNonNull(LoggerProvider.getLogger());
        notifyClicked();
    }

    // RewardedVideoAdListener
    @Override
    public void onError(Ad ad, AdError adError) {
        Objects.requireNonNull(LoggerProvider.getLogger());
        Logger logger = LoggerProvider.getLogger();
        adError.getErrorCode();
        adError.getErrorMessage();
        Objects.requireNonNull(logger);
        // The numeric code is concatenated into a string for the mapper. The subclass's onError
        // delegates here, so bid-based load errors take this path too.
        showAd(amazonHelper.map("" + adError.getErrorCode(), adError.getErrorMessage()));
    }

    // InitListener
    @Override
    public void onInitialized(AudienceNetworkAds.InitResult result) {
        // The result is read here, but loadAd neither waits for it nor checks it.
        Objects.requireNonNull(LoggerProvider.getLogger());
        Logger logger = LoggerProvider.getLogger();
        result.isSuccess();
        result.getMessage();
        Objects.requireNonNull(logger);
    }
}
