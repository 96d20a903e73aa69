package ads.adapters2;

import android.app.Activity;
import android.content.Intent;

import com.ixtenix.inventory.navidad.adapters.superawesome.placements.SuperawesomePlacementData;

import adsdk.AdEvent;
import adsdk.AdEventListener;
import adsdk.LoadTask;
import adsdk.SdkInitializer;

import adloader.AdLoader;

import adsession.AdSession;

import adutils.Commons;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;

import tv.superawesome.lib.samodelspace.saad.SAAd;
import tv.superawesome.lib.samodelspace.saad.SACreativeFormat;
import tv.superawesome.sdk.publisher.SAInterstitialAd;

import app.ads.api.AdAdapter2;
import app.ads.api.AdCallback;

import ads.marker.LoggerProvider;

import errors.AdErrorCode;
import errors.AdErrorInfo;
import errors.ErrorReason;
import errors.SdkErrorCode;

/**
 * Superawesome interstitial adapter. Its listener and per-placement entries live in static fields
 * of SAInterstitialAd, so every instance shares them.
 */
public class SuperawesomeInterstitialAdapter implements AdAdapter2 {

    public final SuperawesomePlacementData placementData;
    public final SuperawesomeSdkManager sdkManager;

    public SAInterstitialAd interstitialAd;
    public AdCallback callback;

    public SuperawesomeInterstitialAdapter(final Map<String, String> adSpecificParams,
                                           final SuperawesomeSdkManager sdkMgr) {
        this.placementData = SuperawesomePlacementData.Companion.create(adSpecificParams);
        this.sdkManager = sdkMgr;
    }

    @Override
    public void load(final Activity activity, final AdCallback aCallback) {
        Objects.requireNonNull(LoggerProvider.getLogger());
        this.callback = aCallback;
        final var listener = new InterstitialListener2(aCallback);
        sdkManager.initialize(activity);
        final var saIntAd = new SAInterstitialAd();

        // Static, so events dispatched through h go to the callback of the most recent load(),
        // whichever adapter made it.
        SAInterstitialAd.h = listener;
        SAInterstitialAd.i = true;
        final var internalPlacementId = placementData.getId();
        final Map<String, String> parsedParams = Collections.emptyMap();
        try {
            SdkInitializer.initialize(activity.getApplication());
        } catch (Exception e) {
            e.getMessage();
        }

        // A placeholder Object goes in first. A second load for the same placement then reports
        // adAlreadyLoaded instead of starting another request.
        if (!SAInterstitialAd.g.containsKey(internalPlacementId)) {
            SAInterstitialAd.g.put(internalPlacementId, new Object());

            final var content = new AdLoader(activity);

            // One static session is replaced each time a new placement is loaded.
            SAInterstitialAd.f = new AdSession(activity);
            SAInterstitialAd.f.moatEnabled = false;
            SAInterstitialAd.f.setConfiguration(SAInterstitialAd.k);

            final var cfg = SAInterstitialAd.f;
            cfg.sizeType = 3;
            cfg.position = 1;
            cfg.placementFormat = 2;
            cfg.orientation = 2;
            cfg.videoSettings = 3;

            // Screen size failures are ignored, and the session keeps its default width and
            // height.
            try {
                final var displayMetrics = Commons.getScreenSize(activity, false);
                final var cfgF = SAInterstitialAd.f;
                cfgF.width = displayMetrics.width;
                cfgF.height = displayMetrics.height;
            } catch (Exception e) {
                // Ignore
            }

            SAInterstitialAd.f.prepare(
                    new LoadTask(content, internalPlacementId, parsedParams, 1));
        } else {
            // Delivered right away, within this call, to the listener set above.
            final AdEvent event = AdEvent.adAlreadyLoaded;
            final AdEventListener inAdListener = SAInterstitialAd.h;
            if (inAdListener != null) {
                inAdListener.onEvent(internalPlacementId, event);
            }
        }
        // Set on both paths. showAd() treats a null value as "not loaded".
        this.interstitialAd = saIntAd;
        Objects.requireNonNull(LoggerProvider.getLogger());
    }

    @Override
    public void showAd(final Activity activity) {
        Objects.requireNonNull(LoggerProvider.getLogger());

        var hasInterstitialAd = false;
        // Ready only after load() ran and the entry for this placement is an SAAd. A placeholder
        // or missing entry counts as not available.
        if (this.interstitialAd != null
                && SAInterstitialAd.g.get(this.placementData.getId()) instanceof SAAd) {
            final int placementId = this.placementData.getId();
            final Object cachedAd = SAInterstitialAd.g.get(placementId);
            // Video creatives are not started from here; they are reported as failed to show
            if (cachedAd instanceof SAAd && ((SAAd) cachedAd).s.e != SACreativeFormat.video && activity != null) {
                final SAAd ad = (SAAd) cachedAd;
                final Intent intent = new Intent(activity, SAInterstitialAd.class);
                intent.putExtra("ad", ad.a().toString());
                intent.putExtra("closeButton", SAInterstitialAd.e.a);
                // Removed before the activity starts, so each loaded ad is shown at most once. The
                // next show needs a fresh load().
                SAInterstitialAd.g.remove(Integer.valueOf(placementId));
                activity.startActivity(intent);
            } else {
                final AdEventListener adListener = SAInterstitialAd.h;
                if (adListener != null) {
                    adListener.onEvent(placementId, AdEvent.adFailedToShow);
                }
            }
            // Set on the failure path too, so onAdShown fires even when adFailedToShow was sent.
            hasInterstitialAd = true;
        }

        if (hasInterstitialAd) {
            callback.onAdShown();
        } else {
            final var errorReason = new ErrorReason(AdErrorCode.AD_NOT_READY, "Interstitial ad not available");
            // Not-ready is reported through onLoadError, not a show error.
            callback.onLoadError(errorReason);
        }

        Objects.requireNonNull(LoggerProvider.getLogger());
    }

    @Override
    public void destroy() {
        Objects.requireNonNull(LoggerProvider.getLogger());

        // Only this reference is dropped. The static listener and placement entries stay in place
        // for later loads.
        this.interstitialAd = null;

        Objects.requireNonNull(LoggerProvider.getLogger());
    }

    @Override
    public void updateActivity(final Activity activity) {
    }

    /**
     * Same ordinal mapping as the banner listener, so it also depends on AdEvent's constant order.
     */
    public static class InterstitialListener2 implements AdEventListener {

        public final AdCallback callback;

        public InterstitialListener2(final AdCallback aCallback) {
            this.callback = aCallback;
        }

        @Override
        public void onEvent(final int i, final AdEvent event) {
            final SdkErrorCode noFill = SdkErrorCode.NO_FILL;
            switch (event.ordinal()) {
                case 0 -> {
                    Objects.requireNonNull(LoggerProvider.getLogger());
                    callback.onAdLoaded();
                }
                case 2 -> {
                    Objects.requireNonNull(LoggerProvider.getLogger());
                    callback.onShowError(new AdErrorInfo(noFill,
                            "Superawesome failed to load ad from placement " + i));
                }
                case 4 -> {
                    Objects.requireNonNull(LoggerProvider.getLogger());
                    callback.onAdImpression();
                }
                case 5 -> {
                    Objects.requireNonNull(LoggerProvider.getLogger());
                    final var errorReason = new ErrorReason(AdErrorCode.OTHER,
                            "Superawesome failed to show ad from placement " + i);
                    callback.onLoadError(errorReason);
                }
                case 1 -> {
                    Objects.requireNonNull(LoggerProvider.getLogger());
                    callback.onShowError(new AdErrorInfo(noFill, "No fill"));
                }
                case 6 -> {
                    Objects.requireNonNull(LoggerProvider.getLogger());
                    callback.onAdClicked();
                }
                case 8 -> {
                    Objects.requireNonNull(LoggerProvider.getLogger());
                    callback.onAdRewarded();
                }
                default -> {
                    // Ignore
                }
            }
        }
    }

}
