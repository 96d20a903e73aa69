// Stand-in for the Chartboost SDK (com.chartboost:chartboost-sdk, not served): only the members this app calls.
package com.chartboost.sdk.ads;

import com.chartboost.sdk.callbacks.InterstitialCallback;

public class Interstitial extends FullScreenAd {
    public Interstitial(String location, InterstitialCallback callback) {
        super(location, callback);
    }
}
