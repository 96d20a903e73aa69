// Stand-in for the Pangle SDK (com.pangle.global:ads-sdk, not served): only the members this app calls.
package com.bytedance.sdk.openadsdk.api.reward;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.api.PAGRequest;

public class PAGRewardedAd {
    private PAGRewardedAdInteractionListener listener;
    private boolean shown;

    PAGRewardedAd() {
    }

    public static void loadAd(String placementId, PAGRewardedRequest request, PAGRewardedAdLoadListener listener) {
        PAGRequest.answer(placementId, listener, new PAGRewardedAd());
    }

    public void setAdInteractionListener(PAGRewardedAdInteractionListener listener) { this.listener = listener; }

    /** Shows once: showed, the reward earned, then dismissed. */
    public void show(Activity activity) {
        if (shown) {
            return;
        }
        shown = true;
        final PAGRewardedAdInteractionListener current = listener;
        PAGRequest.post(() -> {
            if (current != null) {
                current.onAdShowed();
                // A fixed amount and name; Pangle takes these from the placement's reward
                // settings.
                current.onUserEarnedReward(new PAGRewardItem(1, "reward"));
                current.onAdDismissed();
            }
        });
    }
}
