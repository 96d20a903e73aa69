// Stand-in for the Smaato SDK (com.smaato.android.sdks:smaato-sdk, not served): only the public members the app's Smaato adapters call.
package com.smaato.sdk.rewarded;

import com.smaato.sdk.core.SmaatoSdk;

/** A loaded rewarded ad: shows once (started, reward, closed). */
public class RewardedInterstitialAd {
    private final String adSpaceId;
    private final EventListener listener;
    private boolean available = true;

    RewardedInterstitialAd(String adSpaceId, EventListener listener) {
        this.adSpaceId = adSpaceId;
        this.listener = listener;
    }

    public String getAdSpaceId() { return adSpaceId; }
    public boolean isAvailableForPresentation() { return available; }

    /**
     * Nothing plays in this stub: start, reward and close fire back to back.
     */
    public void showAd() {
        final boolean ready = available;
        available = false;
        SmaatoSdk.post(() -> {
            if (!ready) {
                listener.onAdError(this, RewardedError.AD_UNLOADED);
                return;
            }
            listener.onAdStarted(this);
            listener.onAdReward(this);
            listener.onAdClosed(this);
        });
    }
}
