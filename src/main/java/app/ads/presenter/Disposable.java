/*
 * Bridges a renderer's AdEventListener events to two caller callbacks. onError and onDismissed go
 * to the AdPresenterCallback, while warnings, clicks, closes, completion and shows go to the
 * AdViewCallback. loadAd picks a renderer by format and hands it the content. createView later
 * asks that renderer for a view, using the activity held in activityRef. onShown also passes
 * viewHolder's urls to PriceCallback for reporting. reset releases the renderer and drops both
 * callbacks.
 */
package app.ads.presenter;

import android.app.Activity;
import android.view.View;

import ads.callback.AdEventListener;
import ads.callback.BannerViewCallback;
import ads.marker.LoggerProvider;
import app.rtb.BidInfo;
import app.rtb.RtbFetcher;
import app.runtime.TaskExecutor;
import ads.loader.BannerRenderer;
import errors.AdErrorCode;
import errors.SdkErrorCode;
import fullscreen.FullscreenRenderer;
import omid.OmidConfig;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;

public class Disposable implements AdEventListener {

    public AdPresenterCallback callback;
    public AdViewCallback viewCallback;
    public TaskExecutor eventBus;
    public RtbFetcher client;
    public PriceCallback urlReporter;
    public BannerViewCallback adapter;
    public BidInfo viewHolder;
    public String placement;

    /**
     * Starts empty and is not assigned anywhere in this class, so createView returns null until
     * other code replaces activityRef.
     */
    public WeakReference<Activity> activityRef = new WeakReference<>(null);

    public Disposable(String adType, RtbFetcher client, TaskExecutor eventBus, PriceCallback urlReporter) {
        this.placement = adType;
        this.client = client;
        this.eventBus = eventBus;
        this.urlReporter = urlReporter;
    }

    /**
     * adapter.onReady is called before the renderer reference is dropped. Afterwards the
     * forwarding methods find null callbacks and send nothing, and the next loadAd with a known
     * format builds a fresh renderer.
     */
    public void reset() {
        if (adapter != null) {
            adapter.onReady();
        }
        adapter = null;
        callback = null;
        viewCallback = null;
    }

    /**
     * Renderer errors reach the presenter as SdkErrorCode.OTHER carrying the renderer's message.
     * Nothing is sent when no presenter callback is set.
     */
    @Override
    public void onError(String error) {
        org.slf4j.Logger logger = LoggerProvider.getLogger();
        Objects.requireNonNull(logger);

        AdPresenterCallback callback1 = callback;
        if (callback1 != null) {
            callback1.onError(SdkErrorCode.OTHER, error);
        }
    }

    /**
     * Warnings go to the view callback, not the presenter, as AdErrorCode.OTHER.
     */
    @Override
    public void onWarning(String warning) {
        org.slf4j.Logger logger = LoggerProvider.getLogger();
        Objects.requireNonNull(logger);
        AdViewCallback callback1 = viewCallback;
        if (callback1 != null) {
            callback1.onAdEvent(AdErrorCode.OTHER, warning);
        }
    }

    /**
     * A dismissal is reported to the presenter as onReady.
     */
    @Override
    public void onDismissed() {
        org.slf4j.Logger logger = LoggerProvider.getLogger();
        Objects.requireNonNull(logger);
        AdPresenterCallback callback1 = callback;
        if (callback1 != null) {
            callback1.onReady();
        }
    }

    /**
     * Stores the view callback even when no view can be made. With a live activity, the renderer
     * from an earlier loadAd builds the view, so loadAd with a supported format must have run
     * first.
     */
    public View createView(AdViewCallback callback) {
        Logger logger = LoggerProvider.getLogger();
        Objects.requireNonNull(logger);

        Activity activity = activityRef.get();
        viewCallback = callback;

        // Validate that the pointer is still valid:
        if (activity != null) {
            final BannerViewCallback adapter1 = this.adapter;

            final View adView = adapter1.createView(activity);

            return adView;
        } else {
            return null;
        }
    }

    public void loadAd(String content, Map<String, Object> customParams, String adFormat, Activity activity, AdPresenterCallback presenterCallback, boolean isRtb, String omName, String omPartnerVersion) {
        // isVideoFormat is true only for the exact string "video", so the other three fullscreen
        // formats get a non-video FullscreenRenderer. The presenterCallback argument is used only
        // for the error below and is not stored in the callback field.
        boolean isVideoFormat = adFormat.equals("video");

        final OmidConfig omidConfig = new OmidConfig(isRtb, omName, omPartnerVersion);

        // "banner" and the dream bubble's "ixbevan" get an inline renderer and four fullscreen
        // formats share another. Any other format leaves adapter as it was, including a renderer
        // from an earlier load.
        if (adFormat.equals("banner") || adFormat.equals("ixbevan")) {
            // Create the ad view:
            adapter = new BannerRenderer(this, activity, false, customParams, omidConfig);
        } else if (adFormat.equals("interstitial")
                || adFormat.equals("video")
                || adFormat.equals("talbevio")
                || adFormat.equals("zenmevia")) {
            adapter = new FullscreenRenderer(this, activity, isVideoFormat, customParams, omidConfig);
        }

        // With a renderer present, the content is shown on the passed activity. Otherwise, for
        // example on a first load with an unsupported format, the presenter gets
        // SDK_INTERNAL_ERROR.
        BannerViewCallback adapter = this.adapter;
        if (adapter != null) {
            adapter.showAd(activity, content);
        } else if (presenterCallback != null) {
            presenterCallback.onError(SdkErrorCode.SDK_INTERNAL_ERROR, "O7InventoryRenderer not initialised.");
        }
    }

    /**
     * Network failures reach the presenter as SDK_NETWORK_ERROR, unlike renderer errors, which use
     * OTHER.
     */
    public void notifyNetworkError(String error) {
        Logger logger = LoggerProvider.getLogger();
        Objects.requireNonNull(logger);

        AdPresenterCallback callback = this.callback;
        if (callback != null) {
            callback.onError(SdkErrorCode.SDK_NETWORK_ERROR, error);
        }
    }

    @Override
    public void onClicked() {
        Logger logger = LoggerProvider.getLogger();
        Objects.requireNonNull(logger);

        AdViewCallback callback = viewCallback;
        if (callback != null) {
            callback.onAdClicked();
        }
    }

    @Override
    public void onClosed() {
        Logger logger = LoggerProvider.getLogger();
        Objects.requireNonNull(logger);

        AdViewCallback callback = viewCallback;
        if (callback != null) {
            callback.onAdClosed();
        }
    }

    @Override
    public void onCompleted() {
        Logger logger = LoggerProvider.getLogger();
        Objects.requireNonNull(logger);

        AdViewCallback callback = viewCallback;
        if (callback != null) {
            callback.onAdCompleted();
        }
    }

    @Override
    public void onShown() {
        Logger logger = LoggerProvider.getLogger();
        Objects.requireNonNull(logger);

        AdViewCallback callback = viewCallback;
        if (callback != null) {
            callback.onAdShown();
        }

        // Runs after, and regardless of, the view callback, so viewHolder must be set before
        // onShown. A null or empty url list only logs inside PriceCallback.
        urlReporter.reportUrls(viewHolder.urls);
    }
}
