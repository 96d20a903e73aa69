// Stand-in for the Smaato SDK (com.smaato.android.sdks:smaato-sdk, not served): only the public members the app's Smaato adapters call.
package com.smaato.sdk.interstitial;

import com.smaato.sdk.core.SmaatoSdk;

public final class Interstitial {
    public static void loadAd(final String adSpaceId, final EventListener listener) {
        // Nothing is fetched here; only the ids decide the outcome.
        SmaatoSdk.post(() -> {
            String error = SmaatoSdk.loadError(adSpaceId);
            if (error != null) {
                listener.onAdFailedToLoad(new InterstitialRequestError(InterstitialError.valueOf(error), adSpaceId));
            } else {
                listener.onAdLoaded(new InterstitialAd(adSpaceId, listener));
            }
        });
    }
}
