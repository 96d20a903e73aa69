/*
 * Adapts the MBridge interstitial video handler to the interstitial base class. loadAd asks the
 * shared MobvistaSdkManager to configure and initialize the SDK. Only when initialization has
 * already completed does it build a handler for the placement and unit id, attaching a fresh
 * InterstitialCallback2 before load(). The callback turns SDK events into the base class's loaded,
 * impression, click and close notifications and routes failures to showAd. presentAd shows the ad
 * only if that handler reports ready; cleanup clears the video cache and drops handler and
 * callback, so a new loadAd is needed before the next show.
 */
package mobvista.rewarded;

import android.app.Activity;

import com.mbridge.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.ixtenix.inventory.navidad.adapters.mobvista.placments.MobvistaPlacementData;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import adrequest.AdRequestContext;
import ads.marker.LoggerProvider;
import ads.reporting.AdEventListener;
import ads.settings.AdInfoBuilder;
import app.ads.AppServices;
import app.adapter.IbaState;
import app.filter.AdapterFilter;
import app.runtime.TaskExecutor;
import errors.AdErrorCode;
import errors.AdErrorInfo;
import errors.ErrorReason;
import errors.SdkErrorCode;
import interstitial.BaseInterstitialAd2;

public class MobvistaInterstitialAdapter2 extends BaseInterstitialAd2 {

    public final AdRequestContext config;
    public final MobvistaPlacementData placementData;
    public final MobvistaSdkManager sdk;

    /**
     * Created by each loadAd that finds the SDK initialized and set back to null by cleanup;
     * presentAd and cleanup both check for null.
     */
    public MBInterstitialVideoHandler handler;
    /**
     * Callback registered on the current handler; cleanup drops it together with the handler.
     */
    public InterstitialCallback2 listener;

    public MobvistaInterstitialAdapter2(String name, String networkName, boolean coppa, int priority, Map<String, String> layer, List<AdapterFilter> filters, AppServices appServices, TaskExecutor executor, MobvistaSdkManager sdkManager, AdRequestContext config, AdEventListener eventListener, double avgFill) {
        super(name, networkName, coppa, priority, filters, appServices, executor, eventListener, avgFill);

        this.placementData = MobvistaPlacementData.Companion.fromMap(layer);
        this.sdk = sdkManager;
        this.config = config;
    }

    @Override
    public void cleanup() {
        // cleanup can run when loadAd never created a handler, for example when the SDK was not
        // yet initialized, so the handler may be null here.
        if (handler != null) {
            handler.clearVideoCache();
        }
        listener = null;
        handler = null;
    }

    @Override
    public AdInfoBuilder createFilterContext() {
        // Builds the filtering info from fixed values plus the network name, the request's
        // ibaState and the ad unit id; the cast throws ClassCastException if ibaState holds
        // another type.
        String typeId = adData.adUnits.getId();
        IbaState ibaState = (IbaState) config.ibaState;
        AdInfoBuilder info = new AdInfoBuilder(null);
        info.width = -1;
        info.height = -1;
        info.url = networkName;
        info.asset = ibaState;
        info.delay = 0;
        info.timeout = 1;
        info.autoPlay = true;
        info.muted = enabled;
        info.mimeType = typeId;
        return info;
    }

    @Override
    public void loadAd(Activity activity) {
        Objects.requireNonNull(LoggerProvider.getLogger());
        // initSdk reapplies the request configuration on every call but starts initialization only
        // once. initialized is set only from the init success callback, so a load that arrives
        // before that callback has run takes the error branch below.
        sdk.initSdk(
                placementData.getAppId(),
                placementData.getSign(),
                activity,
                appServices,
                enabled,
                networkName,
                config);

        if (MobvistaSdkManager.initialized) {
            listener = new InterstitialCallback2();
            MBInterstitialVideoHandler videoHandler = new MBInterstitialVideoHandler(
                    activity,
                    placementData.getPlacement(),
                    placementData.getUnitId());
            videoHandler.setRewardVideoListener(listener);
            videoHandler.load();
            handler = videoHandler;
        } else {
            AdErrorInfo errorInfo = new AdErrorInfo(null, "Mobvista SDK not initialized.");
            showAd(errorInfo);
        }
        Objects.requireNonNull(LoggerProvider.getLogger());
    }

    @Override
    public void presentAd(Activity activity) {
        Objects.requireNonNull(LoggerProvider.getLogger());
        // Showing needs a handler from an earlier loadAd that reports ready; otherwise the
        // AD_NOT_READY error is posted to the main thread through taskExecutor instead of being
        // reported inline.
        if (handler != null && handler.isReady()) {
            notifyReady();
            if (handler != null) {
                handler.show();
            }
        } else {
            ErrorReason reason = new ErrorReason(
                    AdErrorCode.AD_NOT_READY,
                    "Mintegral not ready to show non rewarded ad.");
            taskExecutor.runOnMainThread(() ->
                    showAd(reason));
        }
        Objects.requireNonNull(LoggerProvider.getLogger());
    }

    public class InterstitialCallback2 implements InterstitialVideoListener {

        /**
         * Only logs; the loaded notification waits for onVideoLoadSuccess, when the video itself
         * is ready.
         */
        @Override
        public void onLoadSuccess(MBridgeIds id) {
            Objects.requireNonNull(LoggerProvider.getLogger());
        }

        @Override
        public void onVideoLoadSuccess(MBridgeIds id) {
            Objects.requireNonNull(LoggerProvider.getLogger());
            notifyAdLoaded();
        }

        @Override
        public void onVideoLoadFail(MBridgeIds id, String errorMsg) {
            Objects.requireNonNull(LoggerProvider.getLogger());
            // Load failures are reported as NO_FILL with the SDK's message, and showAd runs
            // directly on the callback's thread, whereas show failures are posted to the main
            // thread.
            showAd(new AdErrorInfo(SdkErrorCode.NO_FILL, errorMsg));
        }

        @Override
        public void onAdShow(MBridgeIds id) {
            Objects.requireNonNull(LoggerProvider.getLogger());
            notifyImpression();
        }

        @Override
        public void onShowFail(MBridgeIds id, String errorMsg) {
            Objects.requireNonNull(LoggerProvider.getLogger());
            ErrorReason reason = new ErrorReason(
                    AdErrorCode.OTHER,
                    errorMsg);
            taskExecutor.runOnMainThread(() ->
                    showAd(reason));
        }

        @Override
        public void onVideoAdClicked(MBridgeIds id) {
            Objects.requireNonNull(LoggerProvider.getLogger());
            notifyClicked();
        }

        @Override
        public void onVideoComplete(MBridgeIds id) {
            Objects.requireNonNull(LoggerProvider.getLogger());
        }

        @Override
        public void onAdCloseWithIVReward(MBridgeIds id, RewardInfo rewardInfo) {
            Objects.requireNonNull(LoggerProvider.getLogger());
        }

        @Override
        public void onAdClose(MBridgeIds id, RewardInfo rewardInfo) {
            // Closing dispatches the flag as true; the reward info is ignored both here and in
            // onAdCloseWithIVReward.
            Objects.requireNonNull(LoggerProvider.getLogger());
            dispatchFlag(true);
        }

        @Override
        public void onEndcardShow(MBridgeIds id) {
            Objects.requireNonNull(LoggerProvider.getLogger());
        }
    }
}
