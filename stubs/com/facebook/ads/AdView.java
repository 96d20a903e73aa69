// Stand-in for Meta Audience Network SDK (com.facebook.android:audience-network-sdk, not served): only the members this app calls.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A banner: loads for its placement, shows a plain placeholder, reports a click when tapped. */
public class AdView extends FrameLayout implements Ad {
    private final String placementId;
    private final AdSize adSize;
    private final String bidPayload;
    private AdLoadConfig config;
    private boolean destroyed;
    private boolean loaded;

    public AdView(Context context, String placementId, AdSize adSize) {
        this(context, placementId, adSize, null);
    }

    public AdView(Context context, String placementId, String bidPayload) {
        this(context, placementId, AdSize.BANNER_HEIGHT_50, bidPayload);
    }

    private AdView(Context context, String placementId, AdSize adSize, String bidPayload) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
        this.bidPayload = bidPayload;
        setOnClickListener(v -> {
            if (loaded && config != null && config.listener != null) {
                config.listener.onAdClicked(this);
            }
        });
    }

    @Override public String getPlacementId() { return placementId; }
    @Override public boolean isAdInvalidated() { return destroyed; }

    public AdLoadConfig.Builder buildLoadAdConfig() { return new AdLoadConfig.Builder(); }

    @Override
    public void loadAd() { loadAd(new AdLoadConfig(null, bidPayload)); }

    public void loadAd(AdLoadConfig config) {
        this.config = config;
        final AdListener listener = config.listener;
        AudienceNetworkAds.postToMain(() -> {
            if (destroyed || listener == null) {
                return;
            }
            if (placementId == null || placementId.trim().isEmpty()) {
                listener.onError(this, new AdError(AdError.NO_FILL_ERROR_CODE, "No fill"));
                return;
            }
            // Any non-empty placement id loads here with no network request, and a plain
            // placeholder view takes the place of the creative, unlike Audience Network, which
            // fetches and renders a served ad and can fail with no fill.
            loaded = true;
            removeAllViews();
            TextView placeholder = new TextView(getContext());
            placeholder.setText("Ad");
            placeholder.setTextColor(Color.WHITE);
            placeholder.setBackgroundColor(Color.rgb(24, 119, 242));
            placeholder.setGravity(Gravity.CENTER);
            addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            listener.onAdLoaded(this);
            listener.onLoggingImpression(this);
        });
    }

    @Override
    public void destroy() {
        destroyed = true;
        loaded = false;
        removeAllViews();
    }
}
