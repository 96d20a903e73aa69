/*
 * Loads a banner through the MBridge SDK and serves it as the content view of an MREC ad slot. The
 * constructor parses the placement data from the key-value map. loadAd initializes the SDK through
 * the shared manager, then builds, sizes and loads an MBBannerView. The inner listener turns SDK
 * callbacks into the base class's calls: closeAd on load success, showAd with NO_FILL on load
 * failure, and notifyClicked and notifyImpression for clicks and impressions. createContentView
 * hands the loaded view to the host.
 */
package mobvista.rewarded;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import ads.fullscreen.AbstractMrecAd;
import ads.marker.LoggerProvider;
import ads.reporting.AdEventListener;
import ads.settings.AdInfoBuilder;
import app.ads.AppServices;
import app.adapter.IbaState;
import app.filter.AdapterFilter;
import app.runtime.TaskExecutor;
import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeIds;
import com.ixtenix.inventory.navidad.adapters.mobvista.placments.MobvistaPlacementData;
import errors.AdErrorInfo;
import errors.SdkErrorCode;
import mediation.MediationErrorMapper;
import adrequest.AdRequestContext;

import java.util.List;
import java.util.Map;

public class MobvistaBannerAdapter extends AbstractMrecAd {

    /**
     * Parsed once from the constructor's map; supplies the app id, signature, placement and unit
     * id used by loadAd.
     */
    public final MobvistaPlacementData placementData;

    public final MobvistaSdkManager sdk;
    public final AdRequestContext extras;

    public final MediationErrorMapper errorFactory;

    /**
     * Created by loadAd only when the SDK is initialized. It is null before that and after a
     * failed initialization.
     */
    public MBBannerView bannerView;

    public MobvistaBannerAdapter(final String displayName,
                                 final String unitName,
                                 final boolean showMuted,
                                 final int reqCount,
                                 final Map<String, String> map,
                                 final List<AdapterFilter> filters,
                                 final AppServices appServices,
                                 final TaskExecutor taskExecutor,
                                 final MobvistaSdkManager sdk,
                                 final AdRequestContext extras,
                                 final AdEventListener eventListener,
                                 final double cpm) {
        super(displayName, unitName, showMuted, reqCount, filters, appServices, taskExecutor,
                eventListener, cpm);

        this.placementData = MobvistaPlacementData.Companion.fromMap(map);

        this.sdk = sdk;
        this.extras = extras;

        this.errorFactory = new MediationErrorMapper(2);
    }

    /**
     * Nothing is released here. The banner view is released in show().
     */
    @Override
    public void cleanup() {
    }

    @Override
    public AdInfoBuilder createFilterContext() {
        // Builds the context for the adapter filters. Delay and timeout are fixed, and muted
        // follows the adapter's enabled flag.
        AdInfoBuilder filterContext = new AdInfoBuilder(null);
        // width is fixed at -1, while the large-banner adapter sends its request count.
        filterContext.width = -1;
        filterContext.height = -1;
        filterContext.url = networkName;
        // Throws ClassCastException if extras.ibaState holds anything other than an IbaState.
        filterContext.asset = (IbaState) extras.ibaState;
        filterContext.delay = 0;
        filterContext.timeout = 1;
        filterContext.autoPlay = true;
        filterContext.muted = enabled;
        filterContext.mimeType = adData.adUnits.getId();
        return filterContext;
    }

    @Override
    public void loadAd(final Activity activity) {
        LoggerProvider.getLogger();

        final String appId = placementData.getAppId();
        final String signature = placementData.getSign();

        // Initialization is requested on every load. The branch below reads sdk.initialized right
        // after the call, so a banner is created only if the manager reports it is initialized by
        // then.
        sdk.initSdk(appId, signature, activity, appServices, enabled, networkName, extras);
        if (sdk.initialized) {
            bannerView = new MBBannerView(activity);
            // The first argument is 2 here, while the large-banner adapter passes 3; it is the
            // only difference between their view setups.
            BannerSize bannerSize = new BannerSize(2, 0, 0);
            bannerView.init(bannerSize, placementData.getPlacement(), placementData.getUnitId());
            // The banner fills its FrameLayout parent in both directions.
            bannerView.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            var bannerListener = new MobvistaBannerListener();
            bannerView.setBannerAdListener(bannerListener);
            bannerView.load();
        } else {
            // Without an initialized SDK, no view is built and the mapped error goes to showAd
            // instead.
            var errorInfo = errorFactory.mapError(null, "Mobvista SDK not initialized.");
            showAd(errorInfo);
        }

        LoggerProvider.getLogger();
    }

    @Override
    public void show() {
        LoggerProvider.getLogger();

        // The null check covers a show() that comes before any banner was created; in that case
        // only the flag is dispatched.
        if (bannerView != null) {
            bannerView.release();
        }

        dispatchFlag(true);
    }

    @Override
    public View createContentView() {
        LoggerProvider.getLogger();

        // notifyReady is sent on every call, before the view is returned. The returned view is
        // null if loadAd never built one.
        notifyReady();

        LoggerProvider.getLogger();

        return bannerView;
    }

    /**
     * An inner class, so each callback can reach the adapter's notify, closeAd and showAd methods
     * directly.
     */
    public class MobvistaBannerListener implements BannerAdListener {

        @Override
        public void closeFullScreen(MBridgeIds ids) {
            LoggerProvider.getLogger();
        }

        @Override
        public void onClick(MBridgeIds ids) {
            LoggerProvider.getLogger();

            notifyClicked();
        }

        @Override
        public void onCloseBanner(MBridgeIds ids) {
            LoggerProvider.getLogger();
        }

        @Override
        public void onLeaveApp(MBridgeIds ids) {
            LoggerProvider.getLogger();
        }

        @Override
        public void onLoadFailed(MBridgeIds ids, String reason) {
            LoggerProvider.getLogger();

            // the ad failed to load
            var error = new AdErrorInfo(SdkErrorCode.NO_FILL, reason);
            // Every load failure is reported as NO_FILL, whatever reason the SDK gives. The reason
            // text is passed along unchanged.
            showAd(error);
        }

        @Override
        public void onLoadSuccessed(MBridgeIds ids) {
            LoggerProvider.getLogger();

            // ready to be shown
            closeAd();
        }

        @Override
        public void onLogImpression(MBridgeIds ids) {
            LoggerProvider.getLogger();

            // Impressions are counted from the SDK's own impression callback, not from
            // createContentView.
            notifyImpression();
        }

        @Override
        public void showFullScreen(MBridgeIds ids) {
            LoggerProvider.getLogger();
        }
    }
}
