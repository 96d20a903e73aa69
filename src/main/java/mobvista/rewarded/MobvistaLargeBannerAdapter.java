/*
 * Loads an MBridge banner for a refreshing banner slot, with the same load and listener flow as
 * the MREC banner adapter. The differences are the retry and refresh intervals passed to the
 * banner base class, a request counter, size 3 instead of 2, and a cleanup that releases the view.
 * Each loadAd increments requestCount before anything else, and createFilterContext reports the
 * count as width. The listener maps load success to closeAd, load failure to NO_FILL through
 * showAd, and clicks and impressions to the notify calls.
 */
package mobvista.rewarded;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import ads.banner.AbstractBannerAdapter;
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

public class MobvistaLargeBannerAdapter extends AbstractBannerAdapter {

    /**
     * Parsed once from the constructor's map; supplies the app id, signature, placement and unit
     * id.
     */
    public final MobvistaPlacementData placementData;

    public final MobvistaSdkManager sdk;
    public final AdRequestContext extras;

    public final MediationErrorMapper errorFactory;

    /**
     * Replaced by each loadAd that finds the SDK initialized, and set to null by cleanup.
     */
    public MBBannerView bannerView;

    public MobvistaLargeBannerAdapter(final String displayName,
                                      final String unitName,
                                      final boolean showMuted,
                                      final int reqCount,
                                      final int retryInterval,
                                      final int refreshInterval,
                                      final Map<String, String> map,
                                      final List<AdapterFilter> filters,
                                      final AppServices appServices,
                                      final TaskExecutor taskExecutor,
                                      final MobvistaSdkManager sdk,
                                      final AdRequestContext extras,
                                      final AdEventListener eventListener,
                                      final double cpm) {
        // The retry and refresh intervals go only to the base class; this adapter does not read
        // them.
        super(displayName, unitName, showMuted, reqCount, retryInterval, refreshInterval, filters,
                appServices, taskExecutor, eventListener, cpm);

        this.placementData = MobvistaPlacementData.Companion.fromMap(map);

        this.sdk = sdk;
        this.extras = extras;

        this.errorFactory = new MediationErrorMapper(2);
    }

    @Override
    public void cleanup() {
        // Releasing and then nulling the view makes a second cleanup a no-op. A later
        // createContentView returns null until loadAd builds a new view.
        if (bannerView != null) {
            bannerView.release();
            bannerView = null;
        }
    }

    @Override
    public AdInfoBuilder createFilterContext() {
        AdInfoBuilder filterContext = new AdInfoBuilder(null);
        // Unlike the interstitial and MREC adapters, which send -1, width carries the running
        // request count.
        filterContext.width = requestCount.get();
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

        // Counted before SDK initialization, so failed attempts count too. Two loadAd calls raise
        // the count by 2, and the next filter context reports the new value as width.
        requestCount.incrementAndGet();

        final String appId = placementData.getAppId();
        final String signature = placementData.getSign();

        // Initialization is requested on every load. The branch reads sdk.initialized right after
        // the call.
        sdk.initSdk(appId, signature, activity, appServices, enabled, networkName, extras);
        if (sdk.initialized) {
            bannerView = new MBBannerView(activity);
            // Size argument 3, where the MREC banner adapter passes 2; the rest of the view setup
            // is the same.
            BannerSize bannerSize = new BannerSize(3, 0, 0);
            bannerView.init(bannerSize, placementData.getPlacement(), placementData.getUnitId());
            bannerView.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            var bannerListener = new MobvistaBannerListener();
            bannerView.setBannerAdListener(bannerListener);
            bannerView.load();
        } else {
            // Without an initialized SDK, no view is built and the mapped error goes to showAd.
            var errorInfo = errorFactory.mapError(null, "Mobvista SDK not initialized.");
            showAd(errorInfo);
        }

        LoggerProvider.getLogger();
    }

    @Override
    public View createContentView() {
        LoggerProvider.getLogger();

        // notifyReady is sent on every call, even when the returned view is null.
        notifyReady();

        LoggerProvider.getLogger();

        return bannerView;
    }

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
            var error = new AdErrorInfo(SdkErrorCode.NO_FILL, reason, null, null);
            // Every load failure is reported as NO_FILL with the SDK's reason text, so a refresh
            // that fails looks like an empty fill.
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

            // Impressions come from the SDK's impression callback, not from createContentView.
            notifyImpression();
        }

        @Override
        public void showFullScreen(MBridgeIds ids) {
            LoggerProvider.getLogger();
        }
    }
}
