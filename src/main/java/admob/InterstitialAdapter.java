/*
 * Loads and shows an AdMob interstitial for the app's ad layer. load() stores the callback and
 * asks the request factory to load the ad with an InterstitialLoadCallback; when the SDK delivers
 * the ad, that callback stores it on this adapter and attaches a paid-event listener. showAd()
 * then checks readiness through the request factory, reports onAdShown and shows the ad with an
 * InterstitialContentCallback, which maps dismiss, click, impression and show failures onto the
 * AdCallback. The SDK callbacks hold only weak references, so events that arrive after their
 * targets are collected are dropped.
 */
package admob;

import app.ads2.AdRevenueParamsKt;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.ixtenix.inventory.navidad.adapters.admob.payloads.AdmobPayloadData;
import com.ixtenix.inventory.navidad.adapters.admob.placements.AdmobPlacementData;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import ads.marker.LoggerProvider;

import app.ads.api.AdAdapter2;
import app.ads.api.AdCallback;

import errors.AdErrorCode;
import errors.AdErrorInfo;
import errors.ErrorReason;

public class InterstitialAdapter implements AdAdapter2 {

    public final AdRequestFactory requestFactory;
    public final AdConfigReader configReader;
    public final AdErrorMapper errorMapper;

    public final AdmobPlacementData placementData;
    public final AdmobPayloadData payloadData;
    public final boolean targeted;

    public AdCallback callback;
    /**
     * Null until InterstitialLoadCallback.onAdLoaded assigns it; showAd passes it to isAdReady.
     */
    public InterstitialAd interstitialAd;
    /**
     * Kept in fields so the adapter holds the listener objects strongly, while the listeners point
     * back only through weak references.
     */
    public InterstitialLoadCallback loadListener;
    public InterstitialContentCallback contentListener;

    public InterstitialAdapter(
            Map placementData,
            Map runtimeConfig,
            boolean targeted,
            AdRequestFactory adRequestFactory,
            AdConfigReader adConfigReader
    ) {
        this.placementData = AdmobPlacementData.Companion.fromMap(placementData);
        this.payloadData = AdmobPayloadData.Companion.fromMap(runtimeConfig);
        this.requestFactory = adRequestFactory;
        this.configReader = adConfigReader;
        this.errorMapper = new AdErrorMapper();
        this.targeted = targeted;
    }

    /**
     * Receives the SDK load result; because the adapter reference is weak, a delivered ad is
     * stored only if the adapter is still reachable.
     */
    public static class InterstitialLoadCallback  extends InterstitialAdLoadCallback {
        public final WeakReference<InterstitialAdapter> interstitialRef;
        public final WeakReference<AdCallback> callbackRef;
        public final WeakReference<AdErrorMapper> errorMapperRef;

        public InterstitialLoadCallback(InterstitialAdapter interstitial, AdCallback callback, AdErrorMapper errorMapper) {
            this.interstitialRef = new WeakReference<>(interstitial);
            this.callbackRef = new WeakReference<>(callback);
            this.errorMapperRef = new WeakReference<>(errorMapper);
        }

        @Override
        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
            Objects.requireNonNull(LoggerProvider.getLogger());
            if (interstitialRef.get() != null) {
                // The ad is stored before onAdLoaded is reported, so a showAd call made from that
                // handler can see it.
                interstitialRef.get().interstitialAd = interstitialAd;
                interstitialRef.get().interstitialAd.setOnPaidEventListener(adValue -> {
                    if (callbackRef.get() != null) {
                        // Revenue is forwarded only while the callback is reachable, as a HashMap
                        // copy of parameters built from the ad value and this ad's response info.
                        callbackRef.get().onEvent(new HashMap<>(AdRevenueParamsKt.buildRevenueParams(adValue, interstitialAd.getResponseInfo())));
                    }
                });
            }
            // Success is reported even when the adapter was already collected and the ad was not
            // stored.
            if (callbackRef.get() != null) {
                callbackRef.get().onAdLoaded();
            }
        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError dfpAdError) {
            Objects.requireNonNull(LoggerProvider.getLogger());
            if (callbackRef.get() != null && errorMapperRef.get() != null) {
                // Converts the integer SDK code to a string for mapLoadError; for example, code 2
                // becomes "2" and maps to SDK_NETWORK_ERROR.
                String errorCode = Integer.toString(dfpAdError.getCode());
                AdErrorInfo error = errorMapperRef.get().mapLoadError(errorCode, dfpAdError);
                callbackRef.get().onLoadError(error);
            }
        }
    }

    public static class InterstitialContentCallback extends FullScreenContentCallback {
        public final WeakReference<AdCallback> callbackRef;
        public final WeakReference<AdErrorMapper> errorMapperRef;

        public InterstitialContentCallback(AdCallback callback, AdErrorMapper errorMapper) {
            this.callbackRef = new WeakReference<>(callback);
            this.errorMapperRef = new WeakReference<>(errorMapper);
        }

        @Override
        public void onAdShowedFullScreenContent() {
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            Objects.requireNonNull(LoggerProvider.getLogger());
            if (callbackRef.get() != null && errorMapperRef.get() != null) {
                // SDK show code 0 becomes AD_INCOMPLETE and any other code becomes OTHER, keeping
                // the SDK message.
                ErrorReason reason = errorMapperRef.get().mapShowError(adError.getCode(), adError.getMessage());
                callbackRef.get().onShowError(reason);
            }
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            Objects.requireNonNull(LoggerProvider.getLogger());
            if (callbackRef.get() != null) {
                callbackRef.get().onAdClosed();
            }
        }

        @Override
        public void onAdClicked() {
            Objects.requireNonNull(LoggerProvider.getLogger());
            if (callbackRef.get() != null) {
                callbackRef.get().onAdClicked();
            }
        }

        @Override
        public void onAdImpression() {
            Objects.requireNonNull(LoggerProvider.getLogger());
            if (callbackRef.get() != null) {
                callbackRef.get().onAdImpression();
            }
        }
    }

    @Override
    public void bindActivity(Activity activity) {

    }

    @Override
    public void showAd(Activity activity) {
        Objects.requireNonNull(LoggerProvider.getLogger());
        if (requestFactory.isAdReady(interstitialAd)) {
            contentListener = new InterstitialContentCallback(callback, errorMapper);
            // onAdShown is reported before the ad is shown, and throws a NullPointerException if
            // load() never ran.
            callback.onAdShown();
            requestFactory.showInterstitial(activity, interstitialAd, contentListener);
        } else {
            callback.onShowError(new ErrorReason(AdErrorCode.AD_NOT_READY, "Admob interstitial not ready to show"));
        }
        Objects.requireNonNull(LoggerProvider.getLogger());
    }

    @Override
    public void load(final Activity activity, final AdCallback callback) {
        Objects.requireNonNull(LoggerProvider.getLogger());
        this.callback = callback;
        loadListener = new InterstitialLoadCallback(this, callback, errorMapper);
        AdRequest adRequest = requestFactory.buildRequest(activity.getApplicationContext(), targeted, configReader, payloadData);
        String placement = placementData.getPlacement();
        requestFactory.loadInterstitial(activity, placement, adRequest, loadListener);
        Objects.requireNonNull(LoggerProvider.getLogger());
    }

    @Override
    public void destroy() {
        Objects.requireNonNull(LoggerProvider.getLogger());
    }
}
