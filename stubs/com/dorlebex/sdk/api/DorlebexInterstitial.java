// Stand-in for the "Dorlebex" ad SDK (com.dorlebex.sdk, not served; written from the app's calls): only the members this app calls.
package com.dorlebex.sdk.api;

import android.content.Context;

import com.dorlebex.sdk.api.ui_views.interstitial.BaseInterstitial;

/** Loads once the SDK is initialized; a loaded ad shows once (a rewarded video grants its reward). */
public class DorlebexInterstitial extends BaseInterstitial {
    public enum AD_TYPE { INTERSTITIAL, REWARDED_VIDEO }

    private final AD_TYPE adType;
    private IOnInterstitialEventListener eventListener;
    private IOnInterstitialRewardedEventListener rewardedListener;
    private boolean loaded;

    public DorlebexInterstitial(Context context, AD_TYPE adType) {
        this.adType = adType;
    }

    public void setOnInterstitialEventListener(IOnInterstitialEventListener listener) { this.eventListener = listener; }
    public void setOnInterstitialRewardedEventListener(IOnInterstitialRewardedEventListener listener) { this.rewardedListener = listener; }
    public boolean isLoaded() { return loaded; }

    public void loadAd() {
        DorlebexSDK.post(() -> {
            if (eventListener == null) return;
            if (!DorlebexSDK.isInitialized()) {
                eventListener.onLoadFailed();
                return;
            }
            loaded = true;
            eventListener.onReady();
        });
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        DorlebexSDK.post(() -> {
            if (eventListener != null) eventListener.onOpened();
            if (adType == AD_TYPE.REWARDED_VIDEO && rewardedListener != null) {
                rewardedListener.onRewardedStarted();
                rewardedListener.onRewardReceived();
            }
            if (eventListener != null) eventListener.onClosed();
        });
    }
}
