// Stand-in for the BidMachine SDK (io.bidmachine:ads, not served): only the members this app calls; BidMachine classes standing in the app's tree are not repeated.
package io.bidmachine.rewarded;

import android.content.Context;

import io.bidmachine.BidMachine;
import io.bidmachine.utils.BMError;

/** Loads from a bid payload once the SDK is initialized; a loaded ad shows once. */
public class RewardedAd {
    private RewardedListener listener;
    private boolean loaded;
    private boolean destroyed;
    private boolean expired;

    public RewardedAd(Context context) {
    }

    public RewardedAd setListener(RewardedListener listener) { this.listener = listener; return this; }
    public boolean canShow() { return loaded && !destroyed && !expired; }
    public boolean isExpired() { return expired; }
    public boolean isDestroyed() { return destroyed; }

    public RewardedAd load(RewardedRequest request) {
        final String payload = request.getBidPayload();
        BidMachine.post(() -> {
            if (destroyed || listener == null) return;
            BMError error = BidMachine.loadError(payload);
            if (error != null) {
                listener.onAdLoadFailed(this, error);
            } else {
                loaded = true;
                listener.onAdLoaded(this);
            }
        });
        return this;
    }

    /**
     * No screen opens here: impression, reward and a finished close fire on the next main-looper
     * turn, where the SDK shows the ad full screen; clicks and expiry are never reported.
     */
    public void show() {
        final boolean ready = canShow();
        loaded = false;
        BidMachine.post(() -> {
            if (listener == null) return;
            if (!ready) {
                listener.onAdShowFailed(this, new BMError(BMError.ALREADY_SHOWN, "The ad cannot be shown"));
                return;
            }
            listener.onAdImpression(this);
            listener.onAdRewarded(this);
            listener.onAdClosed(this, true);
        });
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
    }
}
