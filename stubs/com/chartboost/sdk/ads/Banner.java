// Stand-in for the Chartboost SDK (com.chartboost:chartboost-sdk, not served): only the members this app calls.
package com.chartboost.sdk.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.callbacks.BannerCallback;
import com.chartboost.sdk.events.CacheError;
import com.chartboost.sdk.events.CacheEvent;
import com.chartboost.sdk.events.ClickEvent;
import com.chartboost.sdk.events.ImpressionEvent;
import com.chartboost.sdk.events.ShowError;
import com.chartboost.sdk.events.ShowEvent;

/** A banner view: caches for its location, shows a plain placeholder, reports a click when tapped. */
public class Banner extends FrameLayout implements Ad {
    public enum BannerSize {
        STANDARD(320, 50), MEDIUM(300, 250), LEADERBOARD(728, 90);

        private final int width;
        private final int height;

        BannerSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() { return width; }
        public int getHeight() { return height; }
    }

    private final String location;
    private final BannerSize size;
    private final BannerCallback callback;
    private String cachedAdId;
    private String shownAdId;

    public Banner(Context context, String location, BannerSize size, BannerCallback callback) {
        super(context);
        this.location = location;
        this.size = size;
        this.callback = callback;
        setOnClickListener(v -> {
            if (shownAdId != null) {
                callback.onAdClicked(new ClickEvent(shownAdId, this), null);
            }
        });
    }

    @Override public String getLocation() { return location; }
    @Override public boolean isCached() { return cachedAdId != null; }
    @Override public void clearCache() { cachedAdId = null; }
    public BannerSize getBannerSize() { return size; }

    @Override
    public void cache() {
        runOnMain(() -> {
            if (!Chartboost.isSdkStarted()) {
                callback.onAdLoaded(new CacheEvent(null, this), new CacheError(CacheError.Code.SESSION_NOT_STARTED, new IllegalStateException("Chartboost is not started")));
            } else if (location == null || location.trim().isEmpty()) {
                callback.onAdLoaded(new CacheEvent(null, this), new CacheError(CacheError.Code.NO_AD_FOUND, new IllegalArgumentException("Invalid location")));
            } else {
                // Every cache call fills once the SDK is started and the location is not blank,
                // whereas a served banner request can come back with no ad.
                cachedAdId = location + "-" + System.nanoTime();
                callback.onAdLoaded(new CacheEvent(cachedAdId, this), null);
            }
        });
    }

    @Override
    public void show() {
        final String adId = cachedAdId;
        runOnMain(() -> {
            callback.onAdRequestedToShow(new ShowEvent(adId, this));
            if (adId == null) {
                callback.onAdShown(new ShowEvent(null, this), new ShowError(ShowError.Code.NO_CACHED_AD, new IllegalStateException("No cached ad")));
                return;
            }
            cachedAdId = null;
            shownAdId = adId;
            removeAllViews();
            // A colored text view replaces the creative that Chartboost would render.
            TextView placeholder = new TextView(getContext());
            placeholder.setText("Ad");
            placeholder.setTextColor(Color.WHITE);
            placeholder.setBackgroundColor(Color.rgb(46, 125, 50));
            placeholder.setGravity(Gravity.CENTER);
            addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            callback.onAdShown(new ShowEvent(adId, this), null);
            callback.onImpressionRecorded(new ImpressionEvent(adId, this));
        });
    }

    public void detach() {
        shownAdId = null;
        removeAllViews();
    }

    private static void runOnMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
