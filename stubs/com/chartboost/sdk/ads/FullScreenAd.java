// Stand-in for the Chartboost SDK (com.chartboost:chartboost-sdk, not served): only the members this app calls.
package com.chartboost.sdk.ads;

import android.os.Handler;
import android.os.Looper;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.callbacks.DismissibleAdCallback;
import com.chartboost.sdk.events.CacheError;
import com.chartboost.sdk.events.CacheEvent;
import com.chartboost.sdk.events.DismissEvent;
import com.chartboost.sdk.events.ImpressionEvent;
import com.chartboost.sdk.events.ShowError;
import com.chartboost.sdk.events.ShowEvent;

/** Caching and showing shared by the stand-in's interstitial and rewarded ads. */
abstract class FullScreenAd implements Ad {
    private final String location;
    private final DismissibleAdCallback callback;
    private String cachedAdId;

    FullScreenAd(String location, DismissibleAdCallback callback) {
        this.location = location;
        this.callback = callback;
    }

    @Override public String getLocation() { return location; }
    @Override public boolean isCached() { return cachedAdId != null; }
    @Override public void clearCache() { cachedAdId = null; }

    /** Needs a started SDK and a location. */
    @Override
    public void cache() {
        post(() -> {
            if (!Chartboost.isSdkStarted()) {
                callback.onAdLoaded(new CacheEvent(null, this), new CacheError(CacheError.Code.SESSION_NOT_STARTED, new IllegalStateException("Chartboost is not started")));
            } else if (location == null || location.trim().isEmpty()) {
                callback.onAdLoaded(new CacheEvent(null, this), new CacheError(CacheError.Code.NO_AD_FOUND, new IllegalArgumentException("Invalid location")));
            } else {
                cachedAdId = location + "-" + System.nanoTime();
                callback.onAdLoaded(new CacheEvent(cachedAdId, this), null);
            }
        });
    }

    @Override
    public void show() {
        final String adId = cachedAdId;
        // Nothing is displayed; shown, impression, reward and dismiss all fire in one posted task,
        // so the dismiss does not wait for a user to close the ad.
        post(() -> {
            callback.onAdRequestedToShow(new ShowEvent(adId, this));
            if (adId == null) {
                callback.onAdShown(new ShowEvent(null, this), new ShowError(ShowError.Code.NO_CACHED_AD, new IllegalStateException("No cached ad")));
                return;
            }
            cachedAdId = null;
            callback.onAdShown(new ShowEvent(adId, this), null);
            callback.onImpressionRecorded(new ImpressionEvent(adId, this));
            completed(adId);
            callback.onAdDismiss(new DismissEvent(adId, this));
        });
    }

    void completed(String adId) {
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
