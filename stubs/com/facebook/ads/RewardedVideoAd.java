// Stand-in for Meta Audience Network SDK (com.facebook.android:audience-network-sdk, not served): only the members this app calls.
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends FullScreenAdBase {
    public RewardedVideoAd(Context context, String placementId) {
        super(context, placementId);
    }

    @Override
    void presented(AdListener listener) {
        RewardedVideoAdListener rewardedListener = (RewardedVideoAdListener) listener;
        rewardedListener.onLoggingImpression(this);
        // The reward completes at once here; no video plays.
        rewardedListener.onRewardedVideoCompleted();
        rewardedListener.onRewardedVideoClosed();
    }
}
