package ads.smaato;

import android.app.Activity;

import com.ixtenix.inventory.navidad.adapters.smaato.payload.SmaatoPayloadData;
import com.ixtenix.inventory.navidad.adapters.smaato.placements.SmaatoPlacementData;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.Interstitial;
import com.smaato.sdk.interstitial.InterstitialAd;
import com.smaato.sdk.interstitial.InterstitialError;
import com.smaato.sdk.interstitial.InterstitialRequestError;

import app.ads.AppServices;
import errors.AdErrorCode;
import errors.ErrorReason;
import app.filter.AdapterFilter;
import interstitial.BaseInterstitialAd2;
import ads.marker.LoggerProvider;
import ads.reporting.AdEventListener;
import app.runtime.TaskExecutor;
import app.util.SdkHelper;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;

public class SmaatoInterstitialAd extends BaseInterstitialAd2 {

    public final SmaatoPlacementData placementData;
    public final SmaatoPayloadData payloadData;
    public final SmaatoSdkInitializer sdkInitializer;
    public final SmaatoErrorMapper errorMapper;
    public final SdkHelper adLoader;

    public InterstitialAd interstitialAd;
    public EventListener eventListener;

    public SmaatoInterstitialAd(String adUnitId, String adNetworkInternalName, boolean isPaid, int placementId,
                                List<AdapterFilter> globalAdapterFilters, AppServices appService,
                                TaskExecutor taskExecutor, AdEventListener adEventListener, Map<String, String> placementData,
                                Map<String, Object> payloadData, SmaatoSdkInitializer sdkInitializer, SdkHelper adLoader,
                                double ecpm) {

        super(adUnitId, adNetworkInternalName, isPaid, placementId, globalAdapterFilters, appService, taskExecutor,
                adEventListener, ecpm);
        this.placementData = SmaatoPlacementData.Companion.parse(placementData);
        this.payloadData = SmaatoPayloadData.Companion.fromMap(payloadData);
        this.sdkInitializer = sdkInitializer;
        this.adLoader = adLoader;
        errorMapper = new SmaatoErrorMapper();
    }

    /**
     * Only drops references; nothing is destroyed in the SDK.
     */
    @Override
    public void cleanup() {
        interstitialAd = null;
        eventListener = null;
    }


    @Override
    public void loadAd(Activity activity) {
        sdkInitializer.initialize(activity, placementData.getPublisherId());
        adLoader.applyPrivacyConsent(payloadData, appServices, sdkInitializer, enabled, networkName);
        SmaatoInterstitialListener listener = new SmaatoInterstitialListener();
        // The listener is kept in a field so that it stays referenced while the load is pending.
        eventListener = listener;
        Objects.requireNonNull(sdkInitializer);
        Interstitial.loadAd(placementData.getPlacement(), listener);
    }

    @Override
    public void presentAd(Activity activity) {
        // The failure is posted to the main thread so that callbacks arrive on the same thread as
        // the other notifications.
        if (interstitialAd == null) {
            ErrorReason error = new ErrorReason(AdErrorCode.AD_NOT_READY, "Smaato interstitial not ready to show");
            this.taskExecutor.runOnMainThread(() -> showAd(error));
            return;
        }
        notifyReady();
        InterstitialAd ad = interstitialAd;
        Objects.requireNonNull(sdkInitializer);
        if (ad != null) {
            ad.showAd(activity);
        }
    }

    public class SmaatoInterstitialListener implements EventListener {
        @Override
        public void onAdLoaded(InterstitialAd interstitialAd) {
            Objects.requireNonNull(LoggerProvider.getLogger());
            // The ad becomes showable only once this callback has stored it.
            SmaatoInterstitialAd.this.interstitialAd = interstitialAd;
            closeAd();
        }

        @Override
        public void onAdFailedToLoad(InterstitialRequestError interstitialRequestError) {
            Logger logger = LoggerProvider.getLogger();

            interstitialRequestError.getInterstitialError().name();
            Objects.requireNonNull(logger);
            String errorName = interstitialRequestError.getInterstitialError().name();
            interstitialRequestError.getInterstitialError().toString();
            // Interstitial error names are passed to the banner mapper, so only names that match a
            // BannerError constant are valid; any other name throws.
            showAd(errorMapper.mapBannerError(errorName));
        }

        @Override
        public void onAdTTLExpired(InterstitialAd interstitialAd) {
            Objects.requireNonNull(LoggerProvider.getLogger());
        }

        @Override
        public void onAdImpression(InterstitialAd interstitialAd) {
            Objects.requireNonNull(LoggerProvider.getLogger());
        }

        @Override
        public void onAdError(InterstitialAd interstitialAd, InterstitialError interstitialError) {
            Logger logger = LoggerProvider.getLogger();

            interstitialError.name();
            Objects.requireNonNull(logger);
            // Show-time errors are reported as failures through the expiry mapping, on the main
            // thread.
            ErrorReason error = errorMapper.mapBannerExpiry(interstitialError.name(), interstitialError.toString());
            SmaatoInterstitialAd.this.taskExecutor.runOnMainThread(() -> showAd(error));
        }

        @Override
        public void onAdOpened(InterstitialAd interstitialAd) {
            Objects.requireNonNull(LoggerProvider.getLogger());
            notifyLoadFailed();
        }


        @Override
        public void onAdClicked(InterstitialAd interstitialAd) {
            Objects.requireNonNull(LoggerProvider.getLogger());
            notifyAdLoaded();
        }

        @Override
        public void onAdClosed(InterstitialAd interstitialAd) {
            Objects.requireNonNull(LoggerProvider.getLogger());
            dispatchFlag(true);
        }
    }
}
