// Stand-in for the BidMachine SDK (io.bidmachine:ads, not served): only the members this app calls; BidMachine classes standing in the app's tree are not repeated.
package io.bidmachine.rewarded;

import io.bidmachine.utils.BMError;

public interface RewardedListener {
    void onAdLoaded(RewardedAd ad);
    void onAdLoadFailed(RewardedAd ad, BMError error);
    void onAdImpression(RewardedAd ad);
    void onAdClicked(RewardedAd ad);
    void onAdShowFailed(RewardedAd ad, BMError error);
    void onAdClosed(RewardedAd ad, boolean finished);
    void onAdExpired(RewardedAd ad);
    void onAdRewarded(RewardedAd ad);
}
