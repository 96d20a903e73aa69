// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served): only the members this app calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A banner view: loads for its ad unit id, shows a plain placeholder, reports clicks on it. */
public class BaseAdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;
    private OnPaidEventListener onPaidEventListener;
    private ResponseInfo responseInfo;

    public BaseAdView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (responseInfo != null && adListener != null) {
                adListener.onAdClicked();
                adListener.onAdOpened();
            }
        });
    }

    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }
    public String getAdUnitId() { return adUnitId; }
    public void setAdSize(AdSize adSize) { this.adSize = adSize; }
    public AdSize getAdSize() { return adSize; }
    public void setAdListener(AdListener adListener) { this.adListener = adListener; }
    public AdListener getAdListener() { return adListener; }
    public void setOnPaidEventListener(OnPaidEventListener listener) { this.onPaidEventListener = listener; }
    public OnPaidEventListener getOnPaidEventListener() { return onPaidEventListener; }
    public ResponseInfo getResponseInfo() { return responseInfo; }

    /**
     * The request is ignored and nothing is fetched: any non-blank ad unit id with a size loads a
     * local placeholder, and impression fires right after load instead of when the ad is seen,
     * unlike the SDK.
     */
    public void loadAd(AdRequest request) {
        MobileAds.postToMain(() -> {
            if (adUnitId == null || adUnitId.trim().isEmpty() || adSize == null) {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(LoadAdError.invalidRequest(adUnitId));
                }
                return;
            }
            responseInfo = ResponseInfo.served(adUnitId);
            removeAllViews();
            TextView placeholder = new TextView(getContext());
            placeholder.setText("Ad " + adSize);
            placeholder.setTextColor(Color.BLACK);
            placeholder.setBackgroundColor(Color.rgb(255, 236, 179));
            placeholder.setGravity(Gravity.CENTER);
            addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (adListener != null) {
                adListener.onAdLoaded();
                adListener.onAdImpression();
            }
        });
    }

    public void destroy() {
        removeAllViews();
        adListener = null;
        responseInfo = null;
    }

    public void pause() {}
    public void resume() {}
}
