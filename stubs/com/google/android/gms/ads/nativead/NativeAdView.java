// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served): only the members this app calls.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** Holds the asset views of a native ad; a tap on a registered asset view counts as a click. */
public final class NativeAdView extends FrameLayout {
    private NativeAd nativeAd;
    private MediaView mediaView;
    private View iconView;
    private View headlineView;
    private View bodyView;
    private View callToActionView;

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaView getMediaView() { return mediaView; }
    public void setMediaView(MediaView mediaView) { this.mediaView = register(mediaView); }
    public View getIconView() { return iconView; }
    public void setIconView(View iconView) { this.iconView = register(iconView); }
    public View getHeadlineView() { return headlineView; }
    public void setHeadlineView(View headlineView) { this.headlineView = register(headlineView); }
    public View getBodyView() { return bodyView; }
    public void setBodyView(View bodyView) { this.bodyView = register(bodyView); }
    public View getCallToActionView() { return callToActionView; }
    public void setCallToActionView(View callToActionView) { this.callToActionView = register(callToActionView); }
    public NativeAd getNativeAd() { return nativeAd; }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
        if (nativeAd != null && mediaView != null) {
            mediaView.setMediaContent(nativeAd.getMediaContent());
        }
    }

    public void destroy() { nativeAd = null; }

    private <V extends View> V register(V view) {
        if (view != null) {
            view.setOnClickListener(v -> {
                if (nativeAd != null) {
                    nativeAd.performClick();
                }
            });
        }
        return view;
    }
}
