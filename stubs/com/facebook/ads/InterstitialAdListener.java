// Stand-in for Meta Audience Network SDK (com.facebook.android:audience-network-sdk, not served): only the members this app calls.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);
    void onInterstitialDismissed(Ad ad);
}
