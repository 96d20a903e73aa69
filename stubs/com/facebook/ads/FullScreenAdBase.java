// Stand-in for Meta Audience Network SDK (com.facebook.android:audience-network-sdk, not served): only the members this app calls.
package com.facebook.ads;

import android.content.Context;

/** Load and show flow shared by the stand-in's interstitial and rewarded video. */
abstract class FullScreenAdBase implements Ad {
    final Context context;
    final String placementId;
    AdLoadConfig config;
    boolean loaded;
    boolean destroyed;

    FullScreenAdBase(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    @Override public String getPlacementId() { return placementId; }
    @Override public boolean isAdInvalidated() { return destroyed; }
    public boolean isAdLoaded() { return loaded && !destroyed; }

    public AdLoadConfig.Builder buildLoadAdConfig() { return new AdLoadConfig.Builder(); }

    @Override
    public void loadAd() { loadAd(new AdLoadConfig(null, null)); }

    /** An empty placement id fails with no fill; any other loads. */
    public void loadAd(AdLoadConfig config) {
        this.config = config;
        final AdListener listener = config.listener;
        AudienceNetworkAds.postToMain(() -> {
            if (destroyed || listener == null) {
                return;
            }
            if (placementId == null || placementId.trim().isEmpty()) {
                listener.onError(this, new AdError(AdError.NO_FILL_ERROR_CODE, "No fill"));
            } else {
                loaded = true;
                listener.onAdLoaded(this);
            }
        });
    }

    public boolean show() {
        if (!isAdLoaded() || config == null || config.listener == null) {
            return false;
        }
        loaded = false;
        final AdListener listener = config.listener;
        // The whole presentation runs at once in one posted task with no screen shown, unlike
        // Audience Network, which opens a full-screen ad that the user closes.
        AudienceNetworkAds.postToMain(() -> presented(listener));
        return true;
    }

    abstract void presented(AdListener listener);

    @Override
    public void destroy() {
        destroyed = true;
        loaded = false;
    }
}
