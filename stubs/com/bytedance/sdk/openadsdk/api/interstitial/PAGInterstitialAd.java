// Stand-in for the Pangle SDK (com.pangle.global:ads-sdk, not served): only the members this app calls.
package com.bytedance.sdk.openadsdk.api.interstitial;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.api.PAGRequest;

public class PAGInterstitialAd {
    private PAGInterstitialAdInteractionListener listener;
    private boolean shown;

    PAGInterstitialAd() {
    }

    public static void loadAd(String placementId, PAGInterstitialRequest request, PAGInterstitialAdLoadListener listener) {
        PAGRequest.answer(placementId, listener, new PAGInterstitialAd());
    }

    public void setAdInteractionListener(PAGInterstitialAdInteractionListener listener) { this.listener = listener; }

    /** Shows once: showed, then dismissed. */
    public void show(Activity activity) {
        if (shown) {
            return;
        }
        shown = true;
        final PAGInterstitialAdInteractionListener current = listener;
        // Ignores the activity and displays nothing: dismissed follows showed at once, not when a
        // user closes the ad.
        PAGRequest.post(() -> {
            if (current != null) {
                current.onAdShowed();
                current.onAdDismissed();
            }
        });
    }
}
