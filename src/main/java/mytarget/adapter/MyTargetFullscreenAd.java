/*
 * Rewarded fullscreen adapter that shows a myTarget interstitial. loadAd applies consent and has
 * MyTargetAdapter create and start loading the ad with a FullscreenListener, and presentAd reports
 * ready and shows it. The listener forwards load, no-fill, display, click and dismiss events to
 * the RewardedAdBase methods, with dismissal both preparing the reward and dispatching the flag.
 * cleanup destroys the ad.
 */
package mytarget.adapter;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.my.target.ads.BaseInterstitialAd;
import com.my.target.ads.InterstitialAd;
import com.ixtenix.inventory.navidad.adapters.mytarget.payload.MytargetPayloadData;
import com.ixtenix.inventory.navidad.adapters.mytarget.placements.MytargetPlacementData;

import providers.ErrorFactory;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.ads.AppServices;
import app.filter.AdapterFilter;
import app.runtime.TaskExecutor;
import ads.reporting.AdEventListener;
import ads.marker.LoggerProvider;
import ads.rewarded.RewardedAdBase;

public class MyTargetFullscreenAd extends RewardedAdBase {

    public final ErrorFactory errorFactory;
    public final MyTargetConsentHelper consentHelper;
    public final MyTargetAdapter adapter;
    public final MytargetPayloadData payloadData;
    public final MytargetPlacementData placementData;
    /**
     * Assigned by loadAd; presentAd and cleanup do nothing with it while it is null.
     */
    public InterstitialAd interstitialAd;


    public MyTargetFullscreenAd(
            String adapterName,
            String unitId,
            boolean isTesting,
            int lowFloorFrequency,
            List<AdapterFilter> filters,
            AppServices appServices,
            TaskExecutor taskExecutor,
            AdEventListener marker,
            Map<String, String> fields,
            Map<String, Object> payload,
            MyTargetAdapter adapter,
            MyTargetConsentHelper consentHelper,
            double version) {
        super(
                adapterName,
                unitId,
                isTesting,
                lowFloorFrequency,
                filters,
                appServices,
                taskExecutor,
                marker,
                version
        );

        this.placementData = MytargetPlacementData.Companion.fromMap(fields);
        this.payloadData = MytargetPayloadData.Companion.fromMap(payload);
        this.adapter = adapter;
        this.consentHelper = consentHelper;
        this.errorFactory = new ErrorFactory();
    }

    @Override
    public void cleanup() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    @Override
    public void loadAd(Activity activity) {

        // Consent goes first so the SDK flags are set before the ad request that
        // createInterstitialAd starts.
        consentHelper.applyGdprConsent(appServices, this.enabled, networkName);

        FullscreenListener listener = new FullscreenListener();

        // The app id from the placement fields is the slot id, and enabled is passed as the flag
        // that lets user data be added.
        interstitialAd = adapter.createInterstitialAd(activity, appServices, consentHelper, listener, payloadData, placementData.getAppId(), enabled);
    }

    @Override
    public void presentAd(Activity activity) {
        // notifyReady is called even when there is no ad to show.
        notifyReady();

        BaseInterstitialAd ad = interstitialAd;
        if (ad != null) {
            ad.show();
        }
    }

    /**
     * Each callback first requires a logger to be present, throwing NullPointerException if there
     * is none.
     */
    public class FullscreenListener implements InterstitialAd.InterstitialAdListener {
        @Override
        public void onLoad(@NonNull InterstitialAd ad) {
            Objects.requireNonNull(LoggerProvider.getLogger());

            // A successful load is reported through closeAd.
            closeAd();
        }

        @Override
        public void onNoAd(@NonNull String reason, @NonNull InterstitialAd ad) {
            Objects.requireNonNull(LoggerProvider.getLogger());

            // No fill becomes a no-fill result carrying the SDK's reason string.
            showAd(errorFactory.buildNoFillResult(null, reason));
        }

        @Override
        public void onDismiss(@NonNull InterstitialAd ad) {
            Objects.requireNonNull(LoggerProvider.getLogger());
            // prepareReward runs before dispatchFlag, so the reward is prepared by the time the
            // dismissal is reported.
            prepareReward();
            dispatchFlag(true);
        }

        @Override
        public void onDisplay(@NonNull InterstitialAd ad) {
            Objects.requireNonNull(LoggerProvider.getLogger());
            notifyImpression();
        }

        @Override
        public void onClick(@NonNull InterstitialAd ad) {
            Objects.requireNonNull(LoggerProvider.getLogger());
            notifyClicked();
        }

        @Override
        public void onVideoCompleted(@NonNull InterstitialAd ad) {
            // Video completion is not reported; the reward is handled on dismissal.
            Objects.requireNonNull(LoggerProvider.getLogger());
        }
    }

}
