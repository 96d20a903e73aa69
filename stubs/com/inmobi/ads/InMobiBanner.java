// Stand-in for the InMobi SDK (com.inmobi.monetization:inmobi-ads, not served): only the members this app calls.
package com.inmobi.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.inmobi.ads.listeners.BannerAdEventListener;
import com.inmobi.sdk.InMobiSdk;

import java.util.Collections;
import java.util.Map;

/** A banner view: loads for its placement, shows a plain placeholder, reports a click when tapped. */
public class InMobiBanner extends FrameLayout {
    private final long placementId;
    private BannerAdEventListener listener;
    private Map<String, String> extras;
    private boolean autoRefresh = true;
    private int widthDp;
    private int heightDp;
    private boolean loaded;

    public InMobiBanner(Context context, long placementId) {
        super(context);
        this.placementId = placementId;
        setOnClickListener(v -> {
            if (loaded && listener != null) listener.onAdClicked(this, Collections.emptyMap());
        });
    }

    public void setListener(BannerAdEventListener listener) { this.listener = listener; }
    public void setExtras(Map<String, String> extras) { this.extras = extras; }
    public void setEnableAutoRefresh(boolean enabled) { this.autoRefresh = enabled; }

    public void setBannerSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    /**
     * Unlike the real SDK, no ad is requested: after the checks a plain view fills the banner, and
     * load success and display are reported at once, with a generated creative id and a bid of 0.
     */
    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (!InMobiSdk.isSDKInitialized()) {
                listener.onAdLoadFailed(this, new InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.SDK_NOT_INITIALIZED));
                return;
            }
            if (placementId <= 0) {
                listener.onAdLoadFailed(this, new InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.REQUEST_INVALID, "Invalid placement id"));
                return;
            }
            loaded = true;
            removeAllViews();
            TextView placeholder = new TextView(getContext());
            placeholder.setText("Ad");
            placeholder.setTextColor(Color.WHITE);
            placeholder.setBackgroundColor(Color.rgb(0, 137, 123));
            placeholder.setGravity(Gravity.CENTER);
            addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            listener.onAdLoadSucceeded(this, new AdMetaInfo(placementId + "-" + System.nanoTime(), 0));
            listener.onAdDisplayed(this);
        });
    }

    public void load(byte[] response) {
        load();
    }

    public void destroy() {
        loaded = false;
        listener = null;
        removeAllViews();
    }
}
