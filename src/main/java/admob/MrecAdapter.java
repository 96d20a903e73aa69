/*
 * Loads and serves an AdMob medium-rectangle view. load() stores the callback, builds a request
 * through AdRequestFactory, creates a fixed MEDIUM_RECTANGLE AdView with an MrecListener that
 * forwards SDK events to the AdCallback, and attaches a paid-event listener for revenue. show()
 * hands out that view and reports onAdShown, while dismiss() destroys it and reports onAdClosed;
 * both need load() to have run first.
 */
package admob;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.ixtenix.inventory.navidad.adapters.admob.payloads.AdmobPayloadData;
import com.ixtenix.inventory.navidad.adapters.admob.placements.AdmobPlacementData;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import ads.marker.LoggerProvider;

import app.ads.AppServices;

import app.ads.api.AdCallback;
import app.ads.api.MrecAdProviderProxy;

import app.ads2.AdRevenueParamsKt;

import errors.AdErrorInfo;

public class MrecAdapter implements MrecAdProviderProxy {

    public final AdRequestFactory requestFactory;
    public final AdConfigReader configReader;
    public final AdErrorMapper errorMapper;

    public final AdmobPlacementData placementData;
    public final AdmobPayloadData payloadData;
    public final boolean targeted;

    /**
     * Set by load() and read by show(), dismiss() and the paid-event listener.
     */
    public AdCallback callback;
    /**
     * Created by load(); dismiss() destroys it, while destroy() leaves it untouched.
     */
    public AdView adView;
    public AdListener adListener;

    public MrecAdapter(
            Map<String, String> placementData,
            Map<String, Object> runtimeConfig,
            boolean targeted,
            AdRequestFactory adRequestFactory,
            AdConfigReader adConfigReader,
            AppServices appServices
    ) {
        this.placementData = AdmobPlacementData.Companion.fromMap(placementData);
        this.payloadData = AdmobPayloadData.Companion.fromMap(runtimeConfig);
        this.requestFactory = adRequestFactory;
        this.configReader = adConfigReader;
        this.errorMapper = new AdErrorMapper();
        this.targeted = targeted;
    }

    /**
     * Forwards AdListener events to the AdCallback through weak references, dropping any event
     * that arrives after the callback or mapper is collected.
     */
    public static class MrecListener extends AdListener {
        public final WeakReference<AdCallback> callbackRef;
        public final WeakReference<AdErrorMapper> errorMapperRef;
        /**
         * Shared by onAdOpened and onAdClicked so that each listener, and therefore each load,
         * reports at most one click.
         */
        public boolean clickReported = false;

        public MrecListener(AdCallback callback, AdErrorMapper errorMapper) {
            this.callbackRef = new WeakReference<>(callback);
            this.errorMapperRef = new WeakReference<>(errorMapper);
        }

        @Override
        public void onAdLoaded() {
            Objects.requireNonNull(LoggerProvider.getLogger());
            if (callbackRef.get() != null) {
                callbackRef.get().onAdLoaded();
            }
        }

        @Override
        public void onAdFailedToLoad(LoadAdError dfpAdError) {
            Objects.requireNonNull(LoggerProvider.getLogger());
            if (callbackRef.get() != null && errorMapperRef.get() != null) {
                String errorCode = Integer.toString(dfpAdError.getCode());
                AdErrorInfo error = errorMapperRef.get().mapLoadError(errorCode, dfpAdError);
                callbackRef.get().onLoadError(error);
            }
        }

        @Override
        public void onAdImpression() {
            Objects.requireNonNull(LoggerProvider.getLogger());
            if (callbackRef.get() != null) {
                callbackRef.get().onAdImpression();
            }
        }

        @Override
        public void onAdClosed() {
            Objects.requireNonNull(LoggerProvider.getLogger());
            if (callbackRef.get() != null) {
                callbackRef.get().onAdClosed();
            }
        }

        @Override
        public void onAdOpened() {
            Objects.requireNonNull(LoggerProvider.getLogger());
            if (!clickReported && callbackRef.get() != null) {
                callbackRef.get().onAdClicked();
                clickReported = true;
            }
        }

        @Override
        public void onAdClicked() {
            Objects.requireNonNull(LoggerProvider.getLogger());
            if (!clickReported && callbackRef.get() != null) {
                callbackRef.get().onAdClicked();
                clickReported = true;
            }
        }
    }

    @Override
    public void bindActivity(Activity activity) {

    }

    @Override
    public void dismiss() {
        Objects.requireNonNull(LoggerProvider.getLogger());
        // The view exists only after load(); onAdClosed is still reported when it is absent, and
        // throws a NullPointerException if no callback was stored.
        if (adView != null) {
            adView.destroy();
        }
        callback.onAdClosed();
    }

    @Override
    public void load(final Activity activity, final AdCallback callback) {
        Objects.requireNonNull(LoggerProvider.getLogger());
        this.callback = callback;
        String placement = placementData.getPlacement();
        adListener = new MrecListener(callback, errorMapper);
        // The request is built from the activity itself, whereas the banner adapter passes the
        // application context.
        AdRequest adRequest = requestFactory.buildRequest(activity, targeted, configReader, payloadData);
        // The size is fixed, so no smart-banner or adaptive setting is read here.
        com.google.android.gms.ads.AdSize admobAdSize = com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE;
        adView = requestFactory.loadBanner(activity, placement, admobAdSize, adListener, adRequest);
        // Each paid event is forwarded to the callback as a HashMap copy of the revenue
        // parameters, built from the ad value and the view's response info.
        adView.setOnPaidEventListener(adValue -> callback.onEvent(new HashMap<>(AdRevenueParamsKt.buildRevenueParams(adValue, adView.getResponseInfo()))));
        Objects.requireNonNull(LoggerProvider.getLogger());
    }

    @Override
    public View show() {
        Objects.requireNonNull(LoggerProvider.getLogger());
        // Reports onAdShown when the view is handed out; requires a prior load().
        callback.onAdShown();
        Objects.requireNonNull(LoggerProvider.getLogger());
        return adView;
    }

    @Override
    public void destroy() {
        Objects.requireNonNull(LoggerProvider.getLogger());
    }
}
