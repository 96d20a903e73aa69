// Stand-in for the InMobi SDK (com.inmobi.monetization:inmobi-ads, not served): only the members this app calls.
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.inmobi.sdk.InMobiSdk;

import java.util.HashMap;
import java.util.Map;

/** Loads for its placement once the SDK is initialized; a ready ad shows once and grants its reward. */
public class InMobiInterstitial {
    private final long placementId;
    private final InterstitialAdEventListener listener;
    private Map<String, String> extras;
    private boolean ready;

    public InMobiInterstitial(Context context, long placementId, InterstitialAdEventListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setExtras(Map<String, String> extras) { this.extras = extras; }
    public boolean isReady() { return ready; }

    public void load() {
        post(() -> {
            if (!InMobiSdk.isSDKInitialized()) {
                listener.onAdLoadFailed(this, new InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.SDK_NOT_INITIALIZED));
            } else if (placementId <= 0) {
                listener.onAdLoadFailed(this, new InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.REQUEST_INVALID, "Invalid placement id"));
            } else {
                ready = true;
                listener.onAdLoadSucceeded(this, new AdMetaInfo(placementId + "-" + System.nanoTime(), 0));
            }
        });
    }

    public void load(byte[] response) {
        load();
    }

    /**
     * The stub opens no full-screen ad: a ready ad reports will-display, displayed, a reward and
     * dismissed in one go, whereas the real SDK reports dismissal only after the user closes its
     * ad.
     */
    public void show() {
        post(() -> {
            if (!ready) {
                listener.onAdDisplayFailed(this);
                return;
            }
            ready = false;
            AdMetaInfo info = new AdMetaInfo(String.valueOf(placementId), 0);
            listener.onAdWillDisplay(this);
            listener.onAdDisplayed(this, info);
            Map<Object, Object> rewards = new HashMap<>();
            rewards.put("reward", 1);
            listener.onRewardsUnlocked(this, rewards);
            listener.onAdDismissed(this);
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
