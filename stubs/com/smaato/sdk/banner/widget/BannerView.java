// Stand-in for the Smaato SDK (com.smaato.android.sdks:smaato-sdk, not served): only the public members the app's Smaato adapters call.
package com.smaato.sdk.banner.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.smaato.sdk.banner.ad.BannerAdSize;
import com.smaato.sdk.core.SmaatoSdk;

/** A banner view: loads for its ad space, shows a plain placeholder, reports a click when tapped. */
public class BannerView extends FrameLayout {
    public interface EventListener {
        void onAdLoaded(BannerView bannerView);
        void onAdFailedToLoad(BannerView bannerView, BannerError bannerError);
        void onAdImpression(BannerView bannerView);
        void onAdClicked(BannerView bannerView);
        void onAdTTLExpired(BannerView bannerView);
    }

    private EventListener eventListener;
    private boolean loaded;

    public BannerView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (loaded && eventListener != null) eventListener.onAdClicked(this);
        });
    }

    public void setEventListener(EventListener listener) { this.eventListener = listener; }

    /**
     * Here the size is ignored and nothing is fetched: valid ids get a fixed placeholder with load
     * and impression reported together, unlike the Smaato SDK.
     */
    public void loadAd(final String adSpaceId, BannerAdSize size) {
        SmaatoSdk.post(() -> {
            if (eventListener == null) return;
            String error = SmaatoSdk.loadError(adSpaceId);
            if (error != null) {
                eventListener.onAdFailedToLoad(this, BannerError.valueOf(error));
                return;
            }
            loaded = true;
            removeAllViews();
            TextView placeholder = new TextView(getContext());
            placeholder.setText("Ad");
            placeholder.setTextColor(Color.WHITE);
            placeholder.setBackgroundColor(Color.rgb(173, 20, 87));
            placeholder.setGravity(Gravity.CENTER);
            addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            eventListener.onAdLoaded(this);
            eventListener.onAdImpression(this);
        });
    }

    public void destroy() {
        loaded = false;
        eventListener = null;
        removeAllViews();
    }
}
