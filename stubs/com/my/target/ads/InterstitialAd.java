// Stand-in for the myTarget SDK (com.my.target:mytarget-sdk, not served): only the members this app calls.
package com.my.target.ads;

import android.content.Context;

public final class InterstitialAd extends BaseInterstitialAd {
    public interface InterstitialAdListener {
        void onLoad(InterstitialAd ad);
        void onNoAd(String reason, InterstitialAd ad);
        void onClick(InterstitialAd ad);
        void onDisplay(InterstitialAd ad);
        void onDismiss(InterstitialAd ad);
        void onVideoCompleted(InterstitialAd ad);
    }

    private InterstitialAdListener listener;

    public InterstitialAd(int slotId, Context context) {
        super(slotId, context);
    }

    public void setListener(InterstitialAdListener listener) { this.listener = listener; }
    public InterstitialAdListener getListener() { return listener; }

    @Override void onLoaded() { if (listener != null) listener.onLoad(this); }
    @Override void onNoAd(String reason) { if (listener != null) listener.onNoAd(reason, this); }

    /** Displayed, the video played through, then dismissed. */
    @Override
    void onShown() {
        if (listener != null) {
            // This stub fires all three at once with nothing shown, while myTarget calls onDismiss
            // only after the user closes the ad.
            listener.onDisplay(this);
            listener.onVideoCompleted(this);
            listener.onDismiss(this);
        }
    }
}
