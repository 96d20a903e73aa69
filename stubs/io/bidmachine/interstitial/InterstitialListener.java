// Stand-in for the BidMachine SDK (io.bidmachine:ads, not served): only the members this app calls; BidMachine classes standing in the app's tree are not repeated.
package io.bidmachine.interstitial;

import io.bidmachine.utils.BMError;

public interface InterstitialListener {
    void onAdLoaded(InterstitialAd ad);
    void onAdLoadFailed(InterstitialAd ad, BMError error);
    void onAdImpression(InterstitialAd ad);
    void onAdClicked(InterstitialAd ad);
    void onAdShowFailed(InterstitialAd ad, BMError error);
    void onAdClosed(InterstitialAd ad, boolean finished);
    void onAdExpired(InterstitialAd ad);
}
