// Stand-in for the Chartboost SDK (com.chartboost:chartboost-sdk, not served): only the members this app calls.
package com.chartboost.sdk.ads;

import com.chartboost.sdk.callbacks.RewardedCallback;
import com.chartboost.sdk.events.RewardEvent;

public class Rewarded extends FullScreenAd {
    private final RewardedCallback rewardedCallback;

    public Rewarded(String location, RewardedCallback callback) {
        super(location, callback);
        this.rewardedCallback = callback;
    }

    @Override
    void completed(String adId) {
        // Always a reward of 1, given at once rather than after the user finishes watching.
        rewardedCallback.onRewardEarned(new RewardEvent(adId, this, 1));
    }
}
