package dorlebex.adapter;

import android.app.Activity;
import android.view.View;

import com.dorlebex.sdk.api.DorlebexSDK;
import com.dorlebex.sdk.api.interfaces.SDKEventListener;
import com.dorlebex.sdk.api.ui_views.dorlebex_banner.DorlebexBannerListener;
import com.dorlebex.sdk.api.ui_views.new_dorlebex_banner.DorlebexBannerView;
import com.ixtenix.inventory.navidad.adapters.dorlebex.data.DorlebexPlacementData;

import ads.banner.AbstractBannerAdapter;
import ads.settings.AdInfoBuilder;
import ads.marker.LoggerProvider;
import ads.reporting.AdEventListener;
import app.adapter.IbaState;
import app.ads.AppServices;
import app.runtime.TaskExecutor;
import errors.AdErrorInfo;
import errors.ErrorReason;
import errors.AdErrorCode;
import errors.SdkErrorCode;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

/**
 * Banner adapter for Dorlebex; the banner loads only after the shared SDK initializer reports
 * success.
 */
public class DorlebexBannerAd extends AbstractBannerAdapter {

    public final DorlebexSdkInitializer initializer;
    public DorlebexBannerView bannerView;
    public DorlebexPlacementData placementData;

    public DorlebexBannerAd(String adapterName, String networkName, boolean enabled, int refreshInterval, int reportingTimeout, int impressionDepth, Map adNetworkParams, List rules, AppServices appServices, TaskExecutor taskExecutor, AdEventListener pipe, DorlebexSdkInitializer initializer, double bidPrice) {
        super(adapterName, networkName, enabled, refreshInterval, reportingTimeout, impressionDepth, rules, appServices, taskExecutor, pipe, bidPrice);
        this.initializer = initializer;
        // Publisher id and security token are read from the network parameters once, at
        // construction.
        this.placementData = DorlebexPlacementData.Companion.fromMap(adNetworkParams);
    }

    @Override
    public void cleanup() {
        if (bannerView != null) {
            bannerView.destroy();
        }
        bannerView = null;
    }

    @Override
    public AdInfoBuilder createFilterContext() {
        // Reports the current request count; loadAd increments it before each load.
        int requestNumber = requestCount.get();
        String adUnitId = adData.adUnits.getId();
        AdInfoBuilder adInfo = new AdInfoBuilder(null);
        adInfo.width = requestNumber;
        adInfo.height = -1;
        adInfo.url = networkName;
        adInfo.asset = IbaState.IBA_NOT_SET;
        adInfo.delay = getSlotIndex();
        adInfo.timeout = 1;
        adInfo.autoPlay = false;
        adInfo.muted = false;
        adInfo.mimeType = adUnitId;
        return adInfo;
    }

    @Override
    public void loadAd(final Activity activity) {
        requestCount.incrementAndGet();

        // A true result means the SDK is already up and loading starts now; otherwise the listener
        // loads after init succeeds or reports the error.
        if (initializer.initialize(activity, placementData.getPublisherId(), placementData.getSecurityToken(), new SDKEventListener() {
            @Override
            public void onInitError(String s) {
                LoggerProvider.getLogger();
                showAd(new AdErrorInfo(SdkErrorCode.SDK_NOT_INITIALIZED, "Dorlebex failed to initialize"));
            }

            @Override
            public void onInitSuccess() {
                LoggerProvider.getLogger();
                loadBanner(activity);
            }
        })) {
            loadBanner(activity);
        }
    }

    public final void loadBanner(Activity activity) {
        // The SDK gets a weak listener, so a destroyed adapter can be garbage collected while a
        // banner callback is still pending.
        WeakBannerListener listener = new WeakBannerListener(this);

        DorlebexBannerView dorlebexBanner = DorlebexSDK.getDorlebexBanner(activity);
        dorlebexBanner.setDorlebexBannerListener(listener);

        dorlebexBanner.load();
        // The view is stored before the load completes, so createContentView treats any created
        // banner as ready.
        bannerView = dorlebexBanner;
    }

    @Override
    public View createContentView() {
        boolean isReady = bannerView != null;
        if (isReady) {
            bannerView.show();
        }

        if (!isReady) {
            final ErrorReason error = new ErrorReason(AdErrorCode.AD_NOT_READY, "Banner ad was not ready or loaded");
            // The not-ready error is reported through the task executor rather than inline.
            taskExecutor.runOnMainThread(() -> showAd(error));
        } else {
            notifyReady();
        }

        return bannerView;
    }

    public static class WeakBannerListener implements DorlebexBannerListener {

        public WeakReference<DorlebexBannerAd> adRef;

        public WeakBannerListener(DorlebexBannerAd ad) {
            adRef = new WeakReference<>(ad);
        }

        @Override
        public void onBannerViewAdded() {
            if (adRef.get() != null) {
                // Adapter callbacks are mapped one-to-one from SDK events, and every callback
                // ignores events after the adapter is collected.
                adRef.get().notifyLoadFailed();
            }
        }

        @Override
        public void onBannerError(String s) {
            if (adRef.get() != null) {
                // The SDK reports an empty fill as the text "Missing item", matched
                // case-insensitively and mapped to NO_FILL.
                boolean isError = !s.equalsIgnoreCase("Missing item");
                adRef.get().showAd(new AdErrorInfo((isError ? SdkErrorCode.OTHER : SdkErrorCode.NO_FILL), (isError ? s : "No fill")));
            }
        }

        @Override
        public void onBannerReady() {
            if (adRef.get() != null) {
                adRef.get().closeAd();
            }
        }

        @Override
        public void onBannerNoOffers() {
            if (adRef.get() != null) {
                adRef.get().showAd(new AdErrorInfo(SdkErrorCode.NO_FILL, "No fill"));
            }
        }

        @Override
        public void onBannerClose() {
        }
    }

}
