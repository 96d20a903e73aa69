package ads.adapters2;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.ixtenix.inventory.navidad.adapters.superawesome.placements.SuperawesomePlacementData;

import adsdk.AdEvent;
import adsdk.AdEventListener;
import adsdk.LoadTask;
import adsdk.SdkInitializer;

import adsession.AdSession;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;

import ad.type.AdSize;

import app.ads.api.AdCallback;
import app.ads.api.AdProvider2;

import ads.marker.LoggerProvider;

import errors.AdErrorCode;
import errors.AdErrorInfo;
import errors.ErrorReason;
import errors.SdkErrorCode;

/**
 * Superawesome banner adapter. The activity is held weakly, and the banner view is kept only
 * between load() and destroy().
 */
public class SuperawesomeBannerAdapter implements AdProvider2 {
    public final SuperawesomePlacementData placementData;
    public final SuperawesomeSdkManager sdkManager;

    public AdCallback callback;
    public WeakReference<Activity> activityRef;

    public tv.superawesome.sdk.publisher.a_2 bannerView;

    public SuperawesomeBannerAdapter(final Map<String, String> adSpecificParams,
                                     final SuperawesomeSdkManager sdkMgr) {
        this.placementData = SuperawesomePlacementData.Companion.create(adSpecificParams);
        this.sdkManager = sdkMgr;
    }

    @Override
    public void load(final Activity activity, final AdCallback c) {
        Objects.requireNonNull(LoggerProvider.getLogger());
        this.callback = c;
        // Weak so the adapter does not keep the activity alive. show() reports not-ready once it
        // has been collected.
        this.activityRef = new WeakReference<>(activity);

        final var listener = new BannerListener(callback);

        // Runs SDK setup at most once per process. The direct call below runs on every load, with
        // failures ignored.
        sdkManager.initialize(activity);
        final var banner = new tv.superawesome.sdk.publisher.a_2(activity);
        banner.setListener(listener);
        final var internalPlacementId = placementData.getId();
        final Map<String, String> readerParams = Collections.emptyMap();
        try {
            // The cast holds because the banner was constructed with an Activity.
            SdkInitializer.initialize(((Activity) banner.getContext()).getApplication());
        } catch (Exception e) {
            e.getMessage();
        }
        banner.l = false;
        if (!banner.m) {
            banner.a();
        }
        banner.n = false;
        final AdSession cfg = banner.g;
        cfg.sizeType = 1;
        cfg.position = 1;
        cfg.placementFormat = 1;
        cfg.orientation = 1;
        cfg.videoSettings = 3;
        // Size lookup failures are ignored, and the load goes ahead with whatever size the session
        // already has.
        try {
            cfg.width = banner.getWidth();
            banner.g.height = banner.getHeight();
        } catch (Exception e) {
            // Ignore
        }
        banner.g.prepare(
                new LoadTask(banner, internalPlacementId, readerParams, 0));

        // Assigned only after the load request is issued, so show() before load() returns null.
        bannerView = banner;

        Objects.requireNonNull(LoggerProvider.getLogger());
    }

    @Override
    public AdSize createAdView(Context context) {
        // Always NORMAL, whatever context is passed.
        return AdSize.NORMAL;
    }

    @Override
    public View show() {
        Objects.requireNonNull(LoggerProvider.getLogger());
        // activityRef is set only by load() and cleared by destroy(), so show() must run between
        // them.
        final var activity = activityRef.get();
        if (activity == null) {
            final var errorReason = new ErrorReason(AdErrorCode.AD_NOT_READY, "Banner ad not available");
            // A missing activity is reported through onLoadError, not a show error, and no view is
            // returned.
            callback.onLoadError(errorReason);
            return null;
        } else {
            // Reported as shown whenever the activity is alive, even if no loaded ad is attached
            // below.
            callback.onAdShown();
        }

        Objects.requireNonNull(LoggerProvider.getLogger());

        final var banner = bannerView;
        // Attach the banner only when it holds a loaded ad
        if (banner != null && banner.e != null) {
            banner.c(activity);
        }
        // May be null after destroy() or before load(), and is returned even when no ad was
        // attached.
        return banner;
    }

    @Override
    public void destroy() {
        Objects.requireNonNull(LoggerProvider.getLogger());
        // Drops the view and activity but keeps the callback, so late listener events still reach
        // it.
        bannerView = null;
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }

        Objects.requireNonNull(LoggerProvider.getLogger());
    }

    @Override
    public void updateActivity(final Activity activity) {
    }

    /**
     * Maps AdEvent ordinals to callbacks, so reordering the AdEvent constants changes which
     * callback fires. Ordinals 3, 7 and any above 8 are ignored.
     */
    public static class BannerListener implements AdEventListener {

        public final AdCallback callback;

        public BannerListener(final AdCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onEvent(final int i, final AdEvent event) {
            final SdkErrorCode noFill = SdkErrorCode.NO_FILL;
            switch (event.ordinal()) {
                case 0 -> {
                    Objects.requireNonNull(LoggerProvider.getLogger());
                    callback.onAdLoaded();
                }
                case 1 -> {
                    Objects.requireNonNull(LoggerProvider.getLogger());
                    // No fill is reported as a show error with the NO_FILL code.
                    callback.onShowError(new AdErrorInfo(noFill, "No fill"));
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
                    // A show failure is reported through onLoadError with code OTHER.
                    callback.onLoadError(errorReason);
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
