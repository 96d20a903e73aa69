/*
 * Loads and shows a full-screen interstitial through the MBridge interstitial handler. loadAd
 * initializes the SDK through the shared manager, creates the listener and handler, and starts
 * loading; on initialization failure it passes a mapped error to showAd. presentAd shows the ad if
 * the handler reports it ready, and otherwise posts a failure to the main thread. The inner
 * listener maps campaign load success to closeAd, and resource-load and show failures to errors.
 * cleanup drops both references, so a later presentAd takes the not-ready path.
 */
package mobvista.rewarded;

import android.app.Activity;

import ads.marker.LoggerProvider;
import ads.reporting.AdEventListener;
import ads.settings.AdInfoBuilder;
import app.ads.AppServices;
import app.adapter.IbaState;
import app.filter.AdapterFilter;
import app.runtime.TaskExecutor;
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler;
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.ixtenix.inventory.navidad.adapters.mobvista.placments.MobvistaPlacementData;
import errors.AdErrorCode;
import errors.AdErrorInfo;
import errors.ErrorReason;
import errors.SdkErrorCode;
import interstitial.BaseInterstitialAd2;
import mediation.MediationErrorMapper;
import adrequest.AdRequestContext;

import java.util.List;
import java.util.Map;

public class MobvistaInterstitialAdapter extends BaseInterstitialAd2 {

    public final MobvistaPlacementData placementData;

    /**
     * Shared SDK manager; its initialized flag decides whether loadAd builds a handler.
     */
    public final MobvistaSdkManager sdk;
    public final AdRequestContext extras;

    public final MediationErrorMapper errorFactory;

    /**
     * Set by loadAd after load() has been called, and cleared by cleanup. presentAd treats null as
     * not ready.
     */
    public MBNewInterstitialHandler interstitialHandler;
    public NewInterstitialListener interstitialListener;

    public MobvistaInterstitialAdapter(final String displayName,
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

    @Override
    public void cleanup() {
        // Only the references are dropped. After this, presentAd fails with AD_NOT_READY until
        // loadAd runs again.
        interstitialListener = null;
        interstitialHandler = null;
    }

    @Override
    public AdInfoBuilder createFilterContext() {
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

        sdk.initSdk(appId, signature, activity, appServices, enabled, networkName, extras);
        if (sdk.initialized) {
            // The listener is created before the handler so it is attached before load() starts.
            interstitialListener = new MobvistaInterstitialListener();
            // Built with the application context rather than the activity passed in.
            MBNewInterstitialHandler handler = new MBNewInterstitialHandler(activity.getApplicationContext(),
                    placementData.getPlacement(), placementData.getUnitId());
            // The listener must be set before load(), or load callbacks such as
            // onLoadCampaignSuccess would not reach this adapter.
            handler.setInterstitialVideoListener(interstitialListener);
            handler.load();
            interstitialHandler = handler;
        } else {
            var errorInfo = errorFactory.mapError(null, "Mobvista SDK not initialized.");
            showAd(errorInfo);
        }

        LoggerProvider.getLogger();
    }

    @Override
    public void presentAd(final Activity activity) {
        LoggerProvider.getLogger();

        boolean shown;
        // A missing handler (no load, failed initialization, or cleanup) and a handler that is not
        // yet ready both lead to the failure branch.
        if (interstitialHandler != null && interstitialHandler.isReady()) {
            interstitialHandler.show();
            shown = true;
        } else {
            shown = false;
        }

        if (shown) {
            // On success, notifyReady is sent right after the show call, not from an SDK callback.
            notifyReady();
        } else {
            LoggerProvider.getLogger();
            var error = new ErrorReason(AdErrorCode.AD_NOT_READY,
                    "Mintegral not ready to show interstitial ad.");
            // Posted to the main thread. dispatchFlag(false) always runs before showAd,
            // for the same error.
            taskExecutor.runOnMainThread(() -> {
                dispatchFlag(false);
                showAd(error);
            });
        }

        LoggerProvider.getLogger();
    }

    public class MobvistaInterstitialListener implements NewInterstitialListener {

        @Override
        public void onAdClose(MBridgeIds ids, RewardInfo rewardInfo) {
            LoggerProvider.getLogger();

            // Closing the ad dispatches true, the counterpart of the false dispatched on both show
            // failures.
            dispatchFlag(true);
        }

        /**
         * Reward, end-card, resource-load-success and video-complete callbacks are ignored.
         */
        @Override
        public void onAdCloseWithNIReward(MBridgeIds ids, RewardInfo rewardInfo) {
        }

        @Override
        public void onAdClicked(MBridgeIds ids) {
            LoggerProvider.getLogger();

            notifyClicked();
        }

        @Override
        public void onEndcardShow(MBridgeIds ids) {
        }

        /**
         * closeAd is triggered by campaign load success; onResourceLoadSuccess has no body and
         * takes no part.
         */
        @Override
        public void onLoadCampaignSuccess(MBridgeIds ids) {
            LoggerProvider.getLogger();

            // ready to be shown
            closeAd();
        }

        @Override
        public void onResourceLoadSuccess(MBridgeIds ids) {
        }

        @Override
        public void onResourceLoadFail(MBridgeIds ids, String reason) {
            LoggerProvider.getLogger();

            // the ad failed to load
            var error = new AdErrorInfo(SdkErrorCode.NO_FILL, reason, null, null);
            // Resource-load failures are reported as NO_FILL, with the SDK's reason text and two
            // null extra arguments.
            showAd(error);
        }

        @Override
        public void onShowFail(MBridgeIds ids, String reason) {
            LoggerProvider.getLogger();

            // Show failures use the OTHER code with the SDK's reason text, unlike the AD_NOT_READY
            // code of presentAd.
            var error = new ErrorReason(AdErrorCode.OTHER, reason);
            // Same main-thread order as the not-ready path in presentAd: the flag first, then the
            // failure.
            taskExecutor.runOnMainThread(() -> {
                dispatchFlag(false);
                showAd(error);
            });
        }

        @Override
        public void onVideoComplete(MBridgeIds ids) {
        }

        @Override
        public void onAdShow(MBridgeIds ids) {
            LoggerProvider.getLogger();

            // Impressions come from onAdShow, not from presentAd.
            notifyImpression();
        }
    }
}
