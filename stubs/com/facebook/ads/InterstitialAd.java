// Stand-in for Meta Audience Network SDK (com.facebook.android:audience-network-sdk, not served): only the members this app calls.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends FullScreenAdBase {
    public InterstitialAd(Context context, String placementId) {
        super(context, placementId);
    }

    @Override
    void presented(AdListener listener) {
        InterstitialAdListener interstitialListener = (InterstitialAdListener) listener;
        // Display, impression and dismissal fire together here, with nothing shown.
        interstitialListener.onInterstitialDisplayed(this);
        interstitialListener.onLoggingImpression(this);
        interstitialListener.onInterstitialDismissed(this);
    }
}
