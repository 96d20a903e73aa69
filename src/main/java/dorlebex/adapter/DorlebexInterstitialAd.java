package dorlebex.adapter;

import android.app.Activity;

import com.dorlebex.sdk.api.DorlebexInterstitial;
import com.dorlebex.sdk.api.interfaces.SDKEventListener;
import com.dorlebex.sdk.api.ui_views.interstitial.BaseInterstitial;
import com.ixtenix.inventory.navidad.adapters.dorlebex.data.DorlebexPlacementData;

import interstitial.BaseInterstitialAd2;
import ads.marker.LoggerProvider;
import ads.reporting.AdEventListener;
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
 * Interstitial adapter for Dorlebex; loading waits for the shared SDK initializer.
 */
public class DorlebexInterstitialAd extends BaseInterstitialAd2 {

    public final DorlebexSdkInitializer initializer;
    public DorlebexInterstitial interstitial;
    public BaseInterstitial.IOnInterstitialEventListener eventListener;
    public DorlebexPlacementData placementData;

    public DorlebexInterstitialAd(String adapterName, String networkName, boolean enabled, int reportingTimeout, Map adNetworkParams, List rules, AppServices appServices, TaskExecutor taskExecutor, AdEventListener pipe, DorlebexSdkInitializer initializer, double bidPrice) {
        super(adapterName, networkName, enabled, reportingTimeout, rules, appServices, taskExecutor, pipe, bidPrice);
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
                loadInterstitial(activity);
            }
        })) {
            loadInterstitial(activity);
        }
    }

    @Override
    public void presentAd(Activity activity) {
        // An interstitial counts as ready only once the SDK reports it loaded, not merely once it
        // has been created.
        boolean isReady = interstitial != null && interstitial.isLoaded();

        if (!isReady) {
            final ErrorReason error = new ErrorReason(AdErrorCode.AD_NOT_READY, "Interstitial ad was not ready or loaded");
            taskExecutor.runOnMainThread(() -> showAd(error));
        } else {
            notifyReady();
            interstitial.show();
        }
    }

    public final void loadInterstitial(Activity activity) {
        final WeakInterstitialListener listener = new WeakInterstitialListener(this);

        // A strong reference is kept here, while the listener itself holds the adapter only
        // weakly.
        eventListener = listener;

        DorlebexInterstitial dorlebexInterstitial = new DorlebexInterstitial(activity, DorlebexInterstitial.AD_TYPE.INTERSTITIAL);
        dorlebexInterstitial.setOnInterstitialEventListener(listener);
        dorlebexInterstitial.loadAd();
        // The previous interstitial is replaced without cleanup, which does nothing for this
        // adapter.
        interstitial = dorlebexInterstitial;
    }

    public static class WeakInterstitialListener implements BaseInterstitial.IOnInterstitialEventListener {

        public final WeakReference<DorlebexInterstitialAd> adRef;

        public WeakInterstitialListener(DorlebexInterstitialAd ad) {
            adRef = new WeakReference<>(ad);
        }

        @Override
        public void onClosed() {
            // Every callback is dropped once the adapter has been garbage collected.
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

    }

}
