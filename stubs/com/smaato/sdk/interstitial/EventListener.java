// Stand-in for the Smaato SDK (com.smaato.android.sdks:smaato-sdk, not served): only the public members the app's Smaato adapters call.
package com.smaato.sdk.interstitial;

public interface EventListener {
    void onAdLoaded(InterstitialAd interstitialAd);
    void onAdFailedToLoad(InterstitialRequestError error);
    void onAdError(InterstitialAd interstitialAd, InterstitialError error);
    void onAdOpened(InterstitialAd interstitialAd);
    void onAdClosed(InterstitialAd interstitialAd);
    void onAdClicked(InterstitialAd interstitialAd);
    void onAdImpression(InterstitialAd interstitialAd);
    void onAdTTLExpired(InterstitialAd interstitialAd);
}
