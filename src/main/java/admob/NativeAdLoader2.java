/*
 * Adapts one AdMob native ad to the app's NativeAdProviderProxy interface. load builds a request
 * through AdRequestFactory and hands two listeners to the SDK. NativeLoadedListener stores the
 * loaded NativeAd in this loader's nativeAd field, which showNative, hide and destroy then read.
 * showNative fills the app-supplied views from the ad's assets and adds the built NativeAdView to
 * the holder's media container. The listeners hold the callback, loader and error mapper only
 * weakly, so their events are dropped once those objects are collected.
 */
package admob;

import app.ads.api.AdCallback;
import app.ads.api.NativeAdProviderProxy;
import app.ads.api.NativeViewHolder;
import app.ads2.AdRevenueParamsKt;
import ads.marker.LoggerProvider;
import errors.AdErrorCode;
import errors.ErrorReason;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.ixtenix.inventory.navidad.adapters.admob.payloads.AdmobPayloadData;
import com.ixtenix.inventory.navidad.adapters.admob.placements.AdmobPlacementData;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class NativeAdLoader2 implements NativeAdProviderProxy {

    public final AdmobPlacementData placementData;
    public final AdmobPayloadData payloadData;
    public final AdRequestFactory requestFactory;
    public final AdConfigReader config;
    public final AdErrorMapper errorMapper;
    public final boolean childDirected;

    public NativeLoadedListener loadListener;
    public NativeEventListener adListener;

    public AdCallback callback;
    public NativeAd nativeAd;

    /**
     * The two maps are parsed once into placement and payload data, and the payload feeds the
     * content-rating rules of every request.
     */
    public NativeAdLoader2(Map pctMap, Map pcpMap, boolean childDirected, AdRequestFactory requestFactory, AdConfigReader config) {
        this.placementData = AdmobPlacementData.Companion.fromMap(pctMap);
        this.payloadData = AdmobPayloadData.Companion.fromMap(pcpMap);
        this.requestFactory = requestFactory;
        this.config = config;
        this.errorMapper = new AdErrorMapper();
        this.childDirected = childDirected;
    }

    /**
     * load must run first, since callback is only assigned there; onAdClosed is reported even when
     * no ad was loaded.
     */
    @Override
    public void hide() {
        LoggerProvider.getLogger().debug("Hide ad called");
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        callback.onAdClosed();
    }

    /**
     * Unlike hide, it releases the ad without notifying the callback.
     */
    @Override
    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    @Override
    public void bindActivity(Activity activity) {

    }

    @Override
    public void load(Activity activity, AdCallback callback) {
        LoggerProvider.getLogger().debug("Load called");
        this.callback = callback;

        final String placement = placementData.getPlacement();
        // New listeners are made on each load, and these fields keep them reachable while the
        // request runs, since the listeners themselves only hold weak references.
        loadListener = new NativeLoadedListener(this, callback);
        adListener = new NativeEventListener(callback, errorMapper);

        final AdRequest adRequest = requestFactory.buildRequest(activity.getApplicationContext(), childDirected, config, payloadData);

        requestFactory.loadNativeAd(activity, placement, loadListener, adListener, adRequest);
        LoggerProvider.getLogger().debug("Request sent");
    }

    @Override
    public void showNative(final Activity activity, NativeViewHolder viewHolder) {
        LoggerProvider.getLogger().debug("showNative called");

        // nativeAd is set only by NativeLoadedListener, so a show before the load completes ends
        // in an OTHER show error.
        if (nativeAd == null) {
            LoggerProvider.getLogger().warn("Native no onAdLoaded callback");
            callback.onShowError(new ErrorReason(AdErrorCode.OTHER, "Admob native not ready to show"));
            return;
        }

        // The holder's views must be these view types, with a LinearLayout as the media container,
        // or the casts throw ClassCastException.
        ImageView imageView = (ImageView) viewHolder.iconView;
        LinearLayout linearLayout = (LinearLayout) viewHolder.mediaView;
        TextView tvTitle = (TextView) viewHolder.titleView;
        Button btAdNativeCallToAction = (Button) viewHolder.ctaButton;
        TextView tvDescription = (TextView) viewHolder.descriptionView;

        if (nativeAd.getIcon() != null && nativeAd.getIcon().getDrawable() != null) {
            imageView.setImageDrawable(nativeAd.getIcon().getDrawable());
        }

        // Headline and call to action are required: if either is null the show fails with
        // AD_INCOMPLETE or OTHER and no ad view is added. A missing body only hides the
        // description.
        if (nativeAd.getHeadline() != null) {
            tvTitle.setText(nativeAd.getHeadline());
        } else {
            LoggerProvider.getLogger().debug("Admob headline empty");
            callback.onShowError(new ErrorReason(AdErrorCode.AD_INCOMPLETE, "Admob unifiedNativeAd headline empty, returning false"));
            return;
        }

        if (nativeAd.getCallToAction() != null) {
            btAdNativeCallToAction.setText(nativeAd.getCallToAction());
        } else {
            LoggerProvider.getLogger().debug("Admob callToAction empty");
            callback.onShowError(new ErrorReason(AdErrorCode.OTHER, "Admob unifiedNativeAd callToAction empty, returning false"));
            return;
        }

        if (nativeAd.getBody() != null) {
            tvDescription.setText(nativeAd.getBody());
        } else {
            tvDescription.setVisibility(View.GONE);
            LoggerProvider.getLogger().debug("Admob body empty");
        }

        // onAdShown fires before the ad view is built and added to the container.
        callback.onAdShown();

        NativeAdView adView = requestFactory.buildNativeAdView(activity, nativeAd, imageView, tvTitle, btAdNativeCallToAction);

        linearLayout.addView(adView);
        LoggerProvider.getLogger().debug("showNative success");
    }


    public static class NativeLoadedListener implements NativeAd.OnNativeAdLoadedListener {

        public final WeakReference<AdCallback> listener;
        public final WeakReference<NativeAdLoader2> owner;

        public NativeLoadedListener(NativeAdLoader2 owner, AdCallback callback) {
            this.listener = new WeakReference<>(callback);
            this.owner = new WeakReference<>(owner);
        }

        @Override
        public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
            LoggerProvider.getLogger().debug("Ad nativeAd loaded");

            // The ad is written into the owner before onAdLoaded reaches the callback, so a
            // showNative started from there finds it. Paid events are forwarded as a copied map of
            // revenue parameters built from the ad value and response info.
            if (owner.get() != null) {
                owner.get().nativeAd = nativeAd;
                owner.get().nativeAd.setOnPaidEventListener(adValue -> {
                    if (listener.get() != null) {
                        listener.get().onEvent(new HashMap<>(AdRevenueParamsKt.buildRevenueParams(adValue, nativeAd.getResponseInfo())));
                    }
                });
            }

            if (listener.get() != null) {
                listener.get().onAdLoaded();
            }
        }
    }

    public static class NativeEventListener extends AdListener {

        public final WeakReference<AdCallback> listener;
        public final WeakReference<AdErrorMapper> errorMapper;

        public NativeEventListener(AdCallback callback, AdErrorMapper errorMapper) {
            this.listener = new WeakReference<>(callback);
            this.errorMapper = new WeakReference<>(errorMapper);
        }

        @Override
        public void onAdClicked() {
            LoggerProvider.getLogger().debug("Ad clicked");
            if (listener.get() != null) {
                listener.get().onAdClicked();
            }
        }

        @Override
        public void onAdFailedToLoad(LoadAdError error) {
            LoggerProvider.getLogger().debug("Ad onAdFailedToLoad error:" + String.valueOf(error.getCode()));
            // The failure is passed on as a string code together with the full error, and it is
            // dropped if the callback or mapper has been collected.
            if (listener.get() != null && errorMapper.get() != null) {
                final String code = Integer.toString(error.getCode());
                listener.get().onLoadError(errorMapper.get().mapLoadError(code, error));
            }
        }

        @Override
        public void onAdImpression() {
            LoggerProvider.getLogger().debug("Ad impression");
            if (listener.get() != null) {
                listener.get().onAdImpression();
            }
        }

        /**
         * Closed and opened are only logged; closing reaches the callback through hide.
         */
        @Override
        public void onAdClosed() {
            LoggerProvider.getLogger().debug("Ad closed");
        }

        @Override
        public void onAdOpened() {
            LoggerProvider.getLogger().debug("Ad opened");
        }

    }
}
