package dorlebex.adapter;

import android.app.Activity;

import com.dorlebex.sdk.api.DorlebexInterstitial;
import com.dorlebex.sdk.api.interfaces.SDKEventListener;
import com.dorlebex.sdk.api.ui_views.interstitial.BaseInterstitial;
import com.ixtenix.inventory.navidad.adapters.dorlebex.data.DorlebexPlacementData;

import ads.marker.LoggerProvider;
import ads.reporting.AdEventListener;
import ads.rewarded.RewardedAdBase;
import app.ads.AppServices;
import app.runtime.TaskExecutor;
import errors.AdErrorCode;
import errors.AdErrorInfo;
import errors.ErrorReason;
import errors.SdkErrorCode;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

/**
 * Rewarded video adapter for Dorlebex, built on the interstitial SDK object with a rewarded ad type.
 */
public class DorlebexRewardedAd extends RewardedAdBase {

    public final DorlebexSdkInitializer initializer;
    public DorlebexInterstitial interstitial;
    public BaseInterstitial.IOnInterstitialEventListener eventListener;
    public DorlebexPlacementData placementData;

    public DorlebexRewardedAd(String adapterName, String rewardAdNetworkName, boolean enabled, int reportingTimeout, Map adNetworkParams, List rules, AppServices appServices, TaskExecutor taskExecutor, AdEventListener pipe, DorlebexSdkInitializer initializer, double bidPrice) {
        super(adapterName, rewardAdNetworkName, enabled, reportingTimeout, rules, appServices, taskExecutor, pipe, bidPrice);
        this.initializer = initializer;
        this.placementData = DorlebexPlacementData.Companion.fromMap(adNetworkParams);
    }

    @Override
    public void cleanup() {}

    @Override
    public void loadAd(final Activity activity) {
        // A true result means the SDK is ready and the load starts immediately; otherwise the
        // listener continues after init.
        if (initializer.initialize(activity, placementData.getPublisherId(), placementData.getSecurityToken(), new SDKEventListener() {
            @Override
            public void onInitError(String s) {
                LoggerProvider.getLogger();
                showAd(new AdErrorInfo(SdkErrorCode.SDK_NOT_INITIALIZED, "Dorlebex failed to initialize"));
            }

            @Override
            public void onInitSuccess() {
                LoggerProvider.getLogger();
                loadRewarded(activity);
            }
        })) {
            loadRewarded(activity);
        }
    }

    @Override
    public void presentAd(Activity activity) {
        // The ad is ready only once the SDK reports it loaded.
        boolean isReady = interstitial != null && interstitial.isLoaded();

        if (!isReady) {
            final ErrorReason error = new ErrorReason(AdErrorCode.AD_NOT_READY, "Rewarded ad was not ready or loaded");
            taskExecutor.runOnMainThread(() -> showAd(error));
        } else {
            notifyReady();
            interstitial.show();
        }
    }

    public final void loadRewarded(Activity activity) {
        final WeakRewardedListener listener = new WeakRewardedListener(this);

        // Keeps the listener strongly reachable while the SDK holds it; the listener refers back
        // to the adapter only weakly.
        eventListener = listener;

        DorlebexInterstitial dorlebexInterstitial = new DorlebexInterstitial(activity, DorlebexInterstitial.AD_TYPE.REWARDED_VIDEO);
        dorlebexInterstitial.setOnInterstitialEventListener(listener);
        // One object listens to both lifecycle and reward events.
        dorlebexInterstitial.setOnInterstitialRewardedEventListener(listener);
        dorlebexInterstitial.loadAd();
        interstitial = dorlebexInterstitial;
    }

    public static class WeakRewardedListener implements BaseInterstitial.IOnInterstitialEventListener, BaseInterstitial.IOnInterstitialRewardedEventListener {

        public final WeakReference<DorlebexRewardedAd> adRef;

        public WeakRewardedListener(DorlebexRewardedAd ad) {
            adRef = new WeakReference<>(ad);
        }

        /**
         * Every callback is ignored once the adapter has been garbage collected.
         */
        @Override
        public void onClosed() {
            if (adRef.get() != null) {
                adRef.get().dispatchFlag(true);
            }
        }

        @Override
        public void onLoadFailed() {
            if (adRef.get() != null) {
                adRef.get().showAd(new AdErrorInfo(SdkErrorCode.OTHER, "No information"));
            }
        }

        @Override
        public void onNoOffers() {
            if (adRef.get() != null) {
                adRef.get().showAd(new AdErrorInfo(SdkErrorCode.NO_FILL, "No fill"));
            }
        }

        @Override
        public void onOpened() {
            if (adRef.get() != null) {
                adRef.get().notifyLoadFailed();
            }
        }

        @Override
        public void onReady() {
            if (adRef.get() != null) {
                adRef.get().closeAd();
            }
        }

        @Override
        public void onRewardReceived() {
            // The reward is prepared when the SDK grants it, separately from the close event.
            if (adRef.get() != null) {
                adRef.get().prepareReward();
            }
        }

        @Override
        public void onRewardedStarted() {}

    }

}
