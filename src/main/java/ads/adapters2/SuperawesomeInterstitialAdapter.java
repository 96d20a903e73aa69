/*
 * Wraps SuperAwesome's static interstitial API as an AdAdapter2. load() keeps the callback,
 * initializes the shared SDK manager, installs InterstitialListener2 as the SDK-wide listener and
 * requests the placement named in the ad parameters. showAd() plays that placement only if load()
 * has stored an instance and the SDK reports an ad for the placement, then reports shown or
 * show-error. Loading, the availability check and playing all go through static methods keyed by
 * placement id, so the stored instance only marks that load() ran, and destroy() clears that mark.
 */
package ads.adapters2;

import android.app.Activity;

import com.ixtenix.inventory.navidad.adapters.superawesome.placements.SuperawesomePlacementData;

import java.util.Map;
import java.util.Objects;

import tv.superawesome.sdk.publisher.SAEvent;
import tv.superawesome.sdk.publisher.SAInterface;
import tv.superawesome.sdk.publisher.SAInterstitialAd;

import app.ads.api.AdAdapter2;
import app.ads.api.AdCallback;

import ads.marker.LoggerProvider;

import errors.AdErrorCode;
import errors.AdErrorInfo;
import errors.ErrorReason;
import errors.SdkErrorCode;

public class SuperawesomeInterstitialAdapter implements AdAdapter2 {

    /**
     * Its id is the key for the load request, the availability check and play.
     */
    public final SuperawesomePlacementData placementData;
    public final SuperawesomeSdkManager sdkManager;

    /**
     * No methods are called on it; non-null only means load() has run since construction or since
     * the last destroy().
     */
    public SAInterstitialAd interstitialAd;
    /**
     * Set by load(); showAd() reports its result through it, so load() must come first.
     */
    public AdCallback callback;

    public SuperawesomeInterstitialAdapter(final Map<String, String> adSpecificParams,
                                           final SuperawesomeSdkManager sdkMgr) {
        this.placementData = SuperawesomePlacementData.Companion.fromMap(adSpecificParams);
        this.sdkManager = sdkMgr;
    }

    @Override
    public void load(final Activity activity, final AdCallback aCallback) {
        Objects.requireNonNull(LoggerProvider.getLogger());
        this.callback = aCallback;
        final var listener = new InterstitialListener2(aCallback);
        sdkManager.initialize(activity);
        // Created only as the marker that showAd() checks; the request itself uses the static API
        // below.
        final var saIntAd = new SAInterstitialAd();

        // Static, so events go to the callback of the most recent load(), whichever adapter made
        // it. A second load for the same placement reports adAlreadyLoaded instead of starting
        // another request.
        SAInterstitialAd.setListener(listener);
        SAInterstitialAd.load(placementData.getId(), activity);
        this.interstitialAd = saIntAd;
        Objects.requireNonNull(LoggerProvider.getLogger());
    }

    @Override
    public void showAd(final Activity activity) {
        Objects.requireNonNull(LoggerProvider.getLogger());

        var hasInterstitialAd = false;
        // Ready only after load() ran and the placement has a loaded ad; each loaded ad is shown
        // at most once, so the next show needs a fresh load().
        if (this.interstitialAd != null && SAInterstitialAd.hasAdAvailable(this.placementData.getId())) {
            SAInterstitialAd.play(this.placementData.getId(), activity);
            hasInterstitialAd = true;
        }

        // onAdShown is reported as soon as play() has been called, without waiting for an SDK
        // event.
        if (hasInterstitialAd) {
            callback.onAdShown();
        } else {
            // Covers both cases: no earlier load(), or no ad available for the placement.
            final var errorReason = new ErrorReason(AdErrorCode.AD_NOT_READY, "Interstitial ad not available");
            callback.onShowError(errorReason);
        }

        Objects.requireNonNull(LoggerProvider.getLogger());
    }

    @Override
    public void destroy() {
        Objects.requireNonNull(LoggerProvider.getLogger());

        // Only clears the load marker and does not remove the static listener installed by load().
        this.interstitialAd = null;

        Objects.requireNonNull(LoggerProvider.getLogger());
    }

    @Override
    public void bindActivity(final Activity activity) {
    }

    /**
     * Same ordinal mapping as the banner listener, so it also depends on SAEvent's constant order.
     */
    public static class InterstitialListener2 implements SAInterface {

        /**
         * Fixed at construction; receives every mapped event.
         */
        public final AdCallback callback;

        public InterstitialListener2(final AdCallback aCallback) {
            this.callback = aCallback;
        }

        @Override
        public void onEvent(final int i, final SAEvent event) {
            // Both load failures carry NO_FILL and differ only in their message text.
            final SdkErrorCode noFill = SdkErrorCode.NO_FILL;
            switch (event.ordinal()) {
                case 0, 3 -> {
                    Objects.requireNonNull(LoggerProvider.getLogger());
                    callback.onAdLoaded();
                }
                case 2 -> {
                    Objects.requireNonNull(LoggerProvider.getLogger());
                    callback.onLoadError(new AdErrorInfo(noFill,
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
                    callback.onShowError(errorReason);
                }
                case 1 -> {
                    Objects.requireNonNull(LoggerProvider.getLogger());
                    callback.onLoadError(new AdErrorInfo(noFill, "No fill"));
                }
                case 6 -> {
                    Objects.requireNonNull(LoggerProvider.getLogger());
                    callback.onAdClicked();
                }
                case 8 -> {
                    Objects.requireNonNull(LoggerProvider.getLogger());
                    callback.onAdClosed();
                }
                default -> {
                    // Ignore
                }
            }
        }
    }

}
