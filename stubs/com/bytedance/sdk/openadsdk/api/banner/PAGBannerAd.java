// Stand-in for the Pangle SDK (com.pangle.global:ads-sdk, not served): only the members this app calls.
package com.bytedance.sdk.openadsdk.api.banner;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.api.PAGRequest;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

/** A banner ad: its view is a plain placeholder, shown once attached; a tap reports a click. */
public class PAGBannerAd {
    private final PAGBannerSize size;
    private PAGBannerAdInteractionListener listener;
    private FrameLayout bannerView;

    PAGBannerAd(PAGBannerSize size) {
        this.size = size;
    }

    public static void loadAd(String placementId, PAGBannerRequest request, PAGBannerAdLoadListener listener) {
        PAGRequest.answer(placementId, listener, new PAGBannerAd(request.getSize()));
    }

    public void setAdInteractionListener(PAGBannerAdInteractionListener listener) { this.listener = listener; }

    /** Built on first use, on the main thread, with the context the SDK was initialized with. */
    public View getBannerView() {
        // A local text view stands in for the creative that Pangle would serve.
        if (bannerView == null) {
            android.content.Context context = PAGSdk.getApplicationContext();
            bannerView = new FrameLayout(context);
            TextView placeholder = new TextView(context);
            placeholder.setText("Ad");
            placeholder.setTextColor(Color.WHITE);
            placeholder.setBackgroundColor(Color.rgb(33, 33, 33));
            placeholder.setGravity(Gravity.CENTER);
            bannerView.addView(placeholder, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            bannerView.setOnClickListener(v -> {
                if (listener != null) listener.onAdClicked();
            });
            PAGRequest.post(() -> {
                if (listener != null) listener.onAdShowed();
            });
        }
        return bannerView;
    }

    public void destroy() {
        if (listener != null && bannerView != null) {
            listener.onAdDismissed();
        }
        listener = null;
        bannerView = null;
    }
}
