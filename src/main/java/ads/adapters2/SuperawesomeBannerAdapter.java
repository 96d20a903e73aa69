/*
 * Wraps a SuperAwesome SABannerAd as an AdProvider2. load() keeps the callback and a weak activity
 * reference, initializes the shared SDK manager, then builds a banner and requests the placement
 * whose id comes from the ad parameters. SDK events reach the callback through BannerListener,
 * which turns event ordinals into loaded, load-error, impression, show-error, click and close
 * calls. show() reads the activity reference and banner that load() stored, so load() must run
 * first, and destroy() drops both references.
 */
package ads.adapters2;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.ixtenix.inventory.navidad.adapters.superawesome.placements.SuperawesomePlacementData;



import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Objects;

import tv.superawesome.sdk.publisher.SABannerAd;
import tv.superawesome.sdk.publisher.SAEvent;
import tv.superawesome.sdk.publisher.SAInterface;

import ad.type.AdSize2;

import app.ads.api.AdCallback;
import app.ads.api.AdProvider2;

import ads.marker.LoggerProvider;

import errors.AdErrorCode;
import errors.AdErrorInfo;
import errors.ErrorReason;
import errors.SdkErrorCode;

public class SuperawesomeBannerAdapter implements AdProvider2 {
    /**
     * Built once from the ad-specific parameter map; its id selects the placement that load()
     * requests.
     */
    public final SuperawesomePlacementData placementData;
    public final SuperawesomeSdkManager sdkManager;

    /**
     * Set by load(); show() reports shown or show-error through it.
     */
    public AdCallback callback;
    /**
     * Weak, so the adapter does not keep the activity alive; show() treats a cleared reference as
     * not ready.
     */
    public WeakReference<Activity> activityRef;

    /**
     * Kept after load() so show() can play and return it; destroy() sets it to null.
     */
    public SABannerAd bannerView;

    public SuperawesomeBannerAdapter(final Map<String, String> adSpecificParams,
                                     final SuperawesomeSdkManager sdkMgr) {
        this.placementData = SuperawesomePlacementData.Companion.fromMap(adSpecificParams);
        this.sdkManager = sdkMgr;
    }

    @Override
    public void load(final Activity activity, final AdCallback c) {
        Objects.requireNonNull(LoggerProvider.getLogger());
        this.callback = c;
        this.activityRef = new WeakReference<>(activity);

        // The listener captures the current callback, and each load() builds a new listener for
        // its new banner.
        final var listener = new BannerListener(callback);

        // Runs SDK setup at most once per process.
        sdkManager.initialize(activity);
        // Every load() creates a new banner, which replaces any earlier one held in bannerView.
        final var banner = new SABannerAd(activity);
        banner.setListener(listener);
        banner.load(placementData.getId());

        // Stored after the request starts, so show() always works on the banner from the latest
        // load().
        bannerView = banner;

        Objects.requireNonNull(LoggerProvider.getLogger());
    }

    @Override
    public AdSize2 createAdView(Context context) {
        return AdSize2.NORMAL;
    }

    @Override
    public View show() {
        Objects.requireNonNull(LoggerProvider.getLogger());
        final var activity = activityRef.get();
        if (activity == null) {
            final var errorReason = new ErrorReason(AdErrorCode.AD_NOT_READY, "Banner ad not available");
            // A missing activity is reported as a show error, and no view is returned.
            callback.onShowError(errorReason);
            return null;
        } else {
            // onAdShown is reported before the banner is checked, so it fires even when no ad has
            // loaded yet.
            callback.onAdShown();
        }

        Objects.requireNonNull(LoggerProvider.getLogger());

        final var banner = bannerView;
        // Attach the banner only when it holds a loaded ad
        if (banner != null && banner.hasAdAvailable()) {
            banner.play(activity);
        }
        // Returns the banner whether or not it was played, or null once destroy() has cleared it.
        return banner;
    }

    @Override
    public void destroy() {
        Objects.requireNonNull(LoggerProvider.getLogger());
        // Releases both the view and the activity so neither outlives the adapter; a new load()
        // sets them again.
        bannerView = null;
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }

        Objects.requireNonNull(LoggerProvider.getLogger());
    }

    @Override
    public void bindActivity(final Activity activity) {
    }

    /**
     * Maps SAEvent ordinals to callbacks, so reordering the SAEvent constants changes which
     * callback fires. Ordinals 3, 7 and any above 8 are ignored.
     */
    public static class BannerListener implements SAInterface {

        /**
         * Fixed at construction; each mapped event calls it.
         */
        public final AdCallback callback;

        public BannerListener(final AdCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onEvent(final int i, final SAEvent event) {
            // Both load failures carry NO_FILL and differ only in text: ordinal 1 gives "No fill",
            // while ordinal 2 with i equal to 42 gives "Superawesome failed to load ad from
            // placement 42".
            final SdkErrorCode noFill = SdkErrorCode.NO_FILL;
            switch (event.ordinal()) {
                case 0 -> {
                    Objects.requireNonNull(LoggerProvider.getLogger());
                    callback.onAdLoaded();
                }
                case 1 -> {
                    Objects.requireNonNull(LoggerProvider.getLogger());
                    callback.onLoadError(new AdErrorInfo(noFill, "No fill"));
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
