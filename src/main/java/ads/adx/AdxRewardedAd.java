/*
 * Rewarded-ad adapter over Google Mobile Ads. loadAd asks the shared AdxRequestManager for a
 * request, a bid-targeted one when the ad data carries targeting and a plain one otherwise, and
 * loads a RewardedAd with RewardLoadCallback. That callback stores the loaded ad and wires revenue
 * reporting, or reports a mapped error through showAd. presentAd shows the stored ad with a
 * RewardFullScreenCallback that relays clicks, impressions, dismissal and the earned reward to the
 * base class. The rewardedAd, loadCallback and rewardListener fields are shared by loading,
 * presenting and cleanup, which clears them.
 */
package ads.adx;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import app.ads2.AdRevenueParamsKt;
import com.ixtenix.inventory.navidad.adapters.adx.payloads.AdxPayloadData;
import com.ixtenix.inventory.navidad.adapters.adx.placements.AdxPlacementData;

import app.ads.AppServices;
import app.ads.dispatch.BidAdapter;
import app.filter.AdapterFilter;
import app.rtb.PriceThresholdProvider;
import app.runtime.TaskExecutor;
import ads.reporting.AdEventListener;
import ads.rewarded.RewardedAdBase;
import ads.marker.LoggerProvider;
import errors.AdErrorCode;
import errors.ErrorReason;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdxRewardedAd extends RewardedAdBase implements PriceThresholdProvider, BidAdapter {
    public final AdxRequestManager sdkManager;
    public final AdxPlacementData placementData;
    public final AdxPayloadData payloadData;

    public final ConsentConfigurer requestConfigurer;

    /**
     ** Error code mapper.
     */
    public final ErrorMapper errorMapper;

    /**
     * Null until a load succeeds and again after cleanup; presentAd depends on this to decide
     * readiness.
     */
    public RewardedAd rewardedAd;
    public RewardedAdLoadCallback loadCallback;
    public OnUserEarnedRewardListener rewardListener;

    /**
     * Placement and payload settings are parsed from their config maps once, at construction.
     */
    public AdxRewardedAd(String adapterKey, String networkKey, boolean enabled, int mCount, Map<String, String> placementConfig, Map<String, Object> payloadConfig, List<AdapterFilter> filters, AppServices appServices, TaskExecutor taskExecutor, AdEventListener adEventListener, AdxRequestManager sdkManager, ConsentConfigurer requestConfigurer, double timeoutHours) {
        super(adapterKey, networkKey, enabled, mCount, filters, appServices, taskExecutor, adEventListener, timeoutHours);
        this.sdkManager = sdkManager;
        this.requestConfigurer = requestConfigurer;
        this.placementData = AdxPlacementData.AdxPlacementFactory.fromMap(placementConfig);
        this.payloadData = AdxPayloadData.AdxPayloadFactory.fromMap(payloadConfig);
        this.errorMapper = new ErrorMapper();
    }

    @Override
    public void cleanup() {
        LoggerProvider.getLogger();
        rewardedAd = null;
        loadCallback = null;
        rewardListener = null;
    }

    @Override
    public void loadAd(Activity activity) {
        LoggerProvider.getLogger();
        AdManagerAdRequest req = null;
        // The presence of bid targeting decides between the banner-style bid request and the plain
        // request.
        if (adData.getTargeting() != null) {

            // The screen size is converted to density-independent units and truncated; 1080 by
            // 2340 pixels at density 3.0 gives 360 by 780.
            float density = activity.getResources().getDisplayMetrics().density;

            int adWidth = (int) (activity.getResources().getDisplayMetrics().widthPixels / density);
            int adHeight = (int) (activity.getResources().getDisplayMetrics().heightPixels /density);

            AdSize largestAdSize = new AdSize(adWidth, adHeight);
            req = sdkManager.buildBannerRequest(activity.getApplicationContext(), enabled, appServices, requestConfigurer, adData.getTargeting(), largestAdSize, payloadData);

        } else {
            req = sdkManager.buildRequest(activity.getApplicationContext(), enabled,appServices, requestConfigurer, payloadData);
        }

        loadCallback = new RewardLoadCallback();
        // Passing a null init listener makes loadRewardedAd load at once, without going through
        // SDK initialization.
        loadRewardedAd(activity, null, sdkManager, activity, placementData.getPlacement(), loadCallback, req);
        LoggerProvider.getLogger();
    }

    public void initializeSdk(Activity activity) {
        sdkManager.initialize(activity, null);
    }

    @Override
    public void presentAd(Activity activity) {
        LoggerProvider.getLogger();

        if (rewardedAd != null) {
            // Readiness is signalled before the ad is shown.
            notifyReady();

            RewardFullScreenCallback callback = new RewardFullScreenCallback();
            // The callback is kept in a field so the reward listener stays referenced while the ad
            // is on screen.
            rewardListener = callback;

            if (rewardedAd != null) {
                rewardedAd.setImmersiveMode(true);
                rewardedAd.setFullScreenContentCallback(callback);
                rewardedAd.show(activity, callback);
            }
        } else {
            // The not-ready error is reported on the main thread.
            taskExecutor.runOnMainThread(() -> showAd(new ErrorReason(AdErrorCode.AD_NOT_READY, "Adx ad not ready to show ad.")));
        }

        LoggerProvider.getLogger();
    }

    public class RewardLoadCallback extends RewardedAdLoadCallback {
        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            LoggerProvider.getLogger();
            // Only the currently stored ad's adapter responses can be logged here; adapters
            // without an error are skipped.
            if (rewardedAd != null && rewardedAd.getResponseInfo() != null) {
                for (AdapterResponseInfo adapterInfo: rewardedAd.getResponseInfo().getAdapterResponses()) {
                    if (adapterInfo.getAdError() != null) {
                        LoggerProvider.getLogger().debug("AdapterResponseInfo: {}", adapterInfo.toString());
                    }
                }
            }
            // The numeric SDK error code is passed to ErrorMapper as a string.
            showAd(errorMapper.mapError(Integer.toString(loadAdError.getCode()), loadAdError.getMessage()));
        }

        @Override
        public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
            LoggerProvider.getLogger();
            for (AdapterResponseInfo adapterInfo: rewardedAd.getResponseInfo().getAdapterResponses()) {
                if (adapterInfo.getAdError() != null) {
                    LoggerProvider.getLogger().debug("AdapterResponseInfo: {}", adapterInfo.toString());
                }
            }
            // Stores the new ad before attaching the paid-event listener and signalling completion
            // through closeAd.
            AdxRewardedAd.this.rewardedAd = rewardedAd;
            // Each paid event reports the revenue.
            AdxRewardedAd.this.rewardedAd.setOnPaidEventListener(adValue -> dispatchParams(new HashMap<>(AdRevenueParamsKt.buildRevenueParams(adValue, rewardedAd.getResponseInfo()))));
            closeAd();
        }
    }

    /**
     * With a null listener the ad loads immediately on the application context. Otherwise the
     * listener runs at once only if the SDK is already initialized, and if initialization is still
     * pending an error with code "0" is reported while the listener stays queued in the manager.
     */
    public void loadRewardedAd(Context context, OnInitializationCompleteListener listener, AdxRequestManager sdkManager, Activity activity, String placementId, RewardedAdLoadCallback loadCallback, AdManagerAdRequest req) {
        if (listener == null) {
            RewardedAd.load(activity.getApplicationContext(), placementId, req, loadCallback);
        } else {
            if (sdkManager.initialize(activity, listener)) {
                listener.onInitializationComplete(null);
            } else {
                showAd(errorMapper.mapError("0", "Adx was not initialized"));
            }
        }
    }

    public class RewardFullScreenCallback extends FullScreenContentCallback implements OnUserEarnedRewardListener {

        @Override
        public void onAdClicked() {
            LoggerProvider.getLogger();
            notifyClicked();
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            LoggerProvider.getLogger();
            // Dismissal is reported through dispatchFlag with true.
            dispatchFlag(true);
        }

        @Override
        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
            LoggerProvider.getLogger();
            // A failure to show is mapped to AdErrorCode.OTHER and reported on the main thread.
            taskExecutor.runOnMainThread(() -> showAd(new ErrorReason(AdErrorCode.OTHER, adError.getMessage())));
        }

        @Override
        public void onAdImpression() {
            LoggerProvider.getLogger();
            notifyImpression();
        }

        @Override
        public void onAdShowedFullScreenContent() {
            LoggerProvider.getLogger();
        }

        @Override
        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
            LoggerProvider.getLogger();
            // The reward is prepared when the SDK reports that the user earned it.
            prepareReward();
        }
    }

    @Override
    public Map<String, Object> getThresholdMap() {
        // Exposes the payload's price threshold under the single key price_threshold.
        Map<String, Object> map = new HashMap<>();
        map.put("price_threshold", payloadData.getPriceThresholdForAdAdapter());
        return map;
    }

    @Override
    public Map<String, Object> getExtras(Context context) {
        // This adapter supplies no extras.
        return null;
    }

}
