// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served): only the members this app calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import java.util.Collections;

/** Loads native ads: the served ad carries plain text assets and a solid-colour icon. */
public class AdLoader {
    private final Context context;
    private final String adUnitId;
    private final NativeAd.OnNativeAdLoadedListener nativeListener;
    private final AdListener adListener;
    private boolean loading;

    AdLoader(Builder builder) {
        this.context = builder.context;
        this.adUnitId = builder.adUnitId;
        this.nativeListener = builder.nativeListener;
        this.adListener = builder.adListener;
    }

    public boolean isLoading() { return loading; }

    /**
     * Ignores the request and never fetches anything: after one main-thread post it fails only for
     * a blank ad unit id and otherwise hands over a fixed local native ad, whereas the SDK
     * requests one over the network.
     */
    public void loadAd(AdRequest request) {
        loading = true;
        MobileAds.postToMain(() -> {
            loading = false;
            if (adUnitId == null || adUnitId.trim().isEmpty()) {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(LoadAdError.invalidRequest(adUnitId));
                }
                return;
            }
            if (nativeListener != null) {
                nativeListener.onNativeAdLoaded(new ServedNativeAd(adUnitId, adListener));
            }
        });
    }

    public static class Builder {
        final Context context;
        final String adUnitId;
        NativeAd.OnNativeAdLoadedListener nativeListener;
        AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.nativeListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        /**
         * The options are dropped here, whereas the SDK applies them to the native ads it loads.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() { return new AdLoader(this); }
    }

    static final class ServedNativeAd extends NativeAd {
        private final ResponseInfo responseInfo;
        private AdListener adListener;
        private final Image icon = new Image() {
            private final ColorDrawable drawable = new ColorDrawable(Color.rgb(66, 133, 244));
            @Override public Drawable getDrawable() { return drawable; }
            @Override public Uri getUri() { return Uri.EMPTY; }
            @Override public double getScale() { return 1.0; }
        };

        ServedNativeAd(String adUnitId, AdListener adListener) {
            this.responseInfo = new ResponseInfo(adUnitId + "-" + System.nanoTime(),
                    Collections.singletonList(new AdapterResponseInfo("AdMob Network", null)));
            this.adListener = adListener;
        }

        @Override public String getHeadline() { return "Ad headline"; }
        @Override public String getBody() { return "Ad body"; }
        @Override public String getCallToAction() { return "Open"; }
        @Override public Image getIcon() { return icon; }
        @Override public MediaContent getMediaContent() { return null; }
        @Override public ResponseInfo getResponseInfo() { return responseInfo; }
        /**
         * The listener is discarded, so this ad never reports a paid event.
         */
        @Override public void setOnPaidEventListener(OnPaidEventListener listener) {}
        @Override public void destroy() { adListener = null; }

        @Override
        public void performClick() {
            if (adListener != null) {
                adListener.onAdClicked();
                adListener.onAdOpened();
            }
        }
    }
}
