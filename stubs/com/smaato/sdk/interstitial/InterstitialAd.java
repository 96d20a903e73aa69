// Stand-in for the Smaato SDK (com.smaato.android.sdks:smaato-sdk, not served): only the public members the app's Smaato adapters call.
package com.smaato.sdk.interstitial;

import android.app.Activity;

import com.smaato.sdk.core.SmaatoSdk;

/** A loaded interstitial: shows once (opened, impression, closed). */
public class InterstitialAd {
    private final String adSpaceId;
    private final EventListener listener;
    private boolean available = true;

    InterstitialAd(String adSpaceId, EventListener listener) {
        this.adSpaceId = adSpaceId;
        this.listener = listener;
    }

    public String getAdSpaceId() { return adSpaceId; }
    public boolean isAvailableForPresentation() { return available; }

    /**
     * The activity is ignored and nothing is displayed in this stub; the three events fire back to
     * back.
     */
    public void showAd(Activity activity) {
        final boolean ready = available;
        available = false;
        SmaatoSdk.post(() -> {
            if (!ready) {
                listener.onAdError(this, InterstitialError.AD_UNLOADED);
                return;
            }
            listener.onAdOpened(this);
            listener.onAdImpression(this);
            listener.onAdClosed(this);
        });
    }
}
