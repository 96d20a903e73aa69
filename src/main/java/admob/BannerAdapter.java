/*
 * Loads and serves an AdMob banner view for the app's ad layer. The constructor parses the raw
 * placement and runtime maps into typed data. load() then builds a request through
 * AdRequestFactory, creates the AdView with a BannerListener that forwards SDK events to the
 * AdCallback, and attaches a paid-event listener that forwards revenue parameters. show() must
 * follow load(), since it reads the callback and view that load() stores, and destroy() releases
 * the view. The banner size depends on the smart-banner switch in the app services and on the
 * disable-adaptive flag in the payload.
 */
package admob;

import android.app.Activity;
import android.content.Context;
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
import app.ads.api.AdProvider2;

import ad.type.AdSize2;

import app.ads2.AdRevenueParamsKt;

import errors.AdErrorInfo;

public class BannerAdapter implements AdProvider2 {

    /**
     * Source of the smart-banner switch that both createAdView and adMobAdSize consult.
     */
    public final AppServices host;
    public final AdRequestFactory requestFactory;
    public final AdConfigReader configReader;
    public final AdErrorMapper errorMapper;

    public final AdmobPlacementData placementData;
    public final AdmobPayloadData payloadData;
    /**
     * Passed to buildRequest on every load to shape the ad request.
     */
    public final boolean targeted;

    /**
     * Set by load() and read later by show() and by the paid-event listener.
     */
    public AdCallback callback;
    /**
     * Created by load() through the request factory and null until then, which is why destroy()
     * checks it.
     */
    public AdView adView;
    public AdListener adListener;

    public BannerAdapter(
            Map<String, String> placementData,
            Map<String, Object> runtimeConfig,
            boolean targeted,
            AdRequestFactory adRequestFactory,
            AdConfigReader adConfigReader,
            AppServices host
    ) {
        this.host = host;
        this.placementData = AdmobPlacementData.Companion.fromMap(placementData);
        this.payloadData = AdmobPayloadData.Companion.fromMap(runtimeConfig);
        this.requestFactory = adRequestFactory;
        this.configReader = adConfigReader;
        this.errorMapper = new AdErrorMapper();
        this.targeted = targeted;
    }


    /**
     * Forwards AdListener events to the AdCallback through weak references, so the listener does
     * not keep the callback or mapper alive; an event that arrives after either one is collected
     * is dropped.
     */
    public static class BannerListener extends AdListener {

        public final WeakReference<AdCallback> callbackRef;
        public final WeakReference<AdErrorMapper> errorMapperRef;
        /**
         * Shared by onAdOpened and onAdClicked so that one listener reports at most one click;
         * load() makes a new listener, so each load can report one click again.
         */
        public boolean clickReported = false;

        public BannerListener(AdCallback callback, AdErrorMapper errorMapper) {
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
    public AdSize2 createAdView(Context context) {
        if (!host.appContextService.isSmartBannerEnabled()) {
            return AdSize2.NORMAL;
        } else {
            return !Boolean.TRUE.equals(payloadData.getDisableAdaptiveBanners())
                    ? AdSize2.FIT_PARENT
                    : AdSize2.NORMAL;
        }
    }

    @Override
    public void bindActivity(Activity activity) {

    }

    @Override
    public void load(final Activity activity, AdCallback callback) {
        Objects.requireNonNull(LoggerProvider.getLogger());
        this.callback = callback;
        String placement = placementData.getPlacement();
        com.google.android.gms.ads.AdSize admobAdSize = adMobAdSize(activity);
        adListener = new BannerListener(callback, errorMapper);
        AdRequest adRequest = requestFactory.buildRequest(activity.getApplicationContext(), targeted, configReader, payloadData);
        adView = requestFactory.loadBanner(activity, placement, admobAdSize, adListener, adRequest);
        // Each paid event is forwarded to the callback as a HashMap copy of the revenue
        // parameters, built from the ad value and the view's response info.
        adView.setOnPaidEventListener(adValue -> callback.onEvent(new HashMap<>(AdRevenueParamsKt.buildRevenueParams(adValue, adView.getResponseInfo()))));
        Objects.requireNonNull(LoggerProvider.getLogger());
    }

    @Override
    public View show() {
        Objects.requireNonNull(LoggerProvider.getLogger());
        // Reports onAdShown when the view is handed out; throws a NullPointerException if load()
        // never ran.
        callback.onAdShown();
        Objects.requireNonNull(LoggerProvider.getLogger());
        return adView;
    }

    @Override
    public void destroy() {
        Objects.requireNonNull(LoggerProvider.getLogger());
        if (adView != null) {
            adView.destroy();
        }
    }


    /**
     * Chooses BANNER when smart banners are off or adaptive banners are disabled. Otherwise it
     * picks an anchored adaptive size for the current orientation, using the shorter screen side
     * in dp.
     */
    private com.google.android.gms.ads.AdSize adMobAdSize(Activity activity) {

        if (!host.appContextService.isSmartBannerEnabled()) {
            return com.google.android.gms.ads.AdSize.BANNER;
        }

        int height = 0;
        Context context = activity.getApplicationContext();
        // Converts pixels to dp by dividing by the density and truncating; for example, 2400 px at
        // density 3.0 gives 800 dp. If the context, resources or metrics are null, 0 is used.
        int screenYDp = (context == null || context.getResources() == null || context.getResources().getDisplayMetrics() == null ? height : (int) (context.getResources().getDisplayMetrics().heightPixels / context.getResources().getDisplayMetrics().density));
        int screenXDp = (context == null || context.getResources() == null || context.getResources().getDisplayMetrics() == null ? height : (int) (context.getResources().getDisplayMetrics().widthPixels / context.getResources().getDisplayMetrics().density));

        // Takes the smaller side: a 1080x2400 px screen at density 2.625 gives 411 and 914 dp, so
        // 411 is used.
        int     smallest = screenXDp;
        if (screenYDp < screenXDp) {
            smallest = screenYDp;
        }
        com.google.android.gms.ads.AdSize admobAdSize;
        if (Boolean.TRUE.equals(payloadData.getDisableAdaptiveBanners())) {
            admobAdSize = com.google.android.gms.ads.AdSize.BANNER;
        } else {
            admobAdSize = com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity.getApplicationContext(), smallest);
        }
        return admobAdSize;
    }
}
