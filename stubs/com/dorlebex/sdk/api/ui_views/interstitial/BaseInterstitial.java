// Stand-in for the "Dorlebex" ad SDK (com.dorlebex.sdk, not served; written from the app's calls): only the members this app calls.
package com.dorlebex.sdk.api.ui_views.interstitial;

public abstract class BaseInterstitial {
    public interface IOnInterstitialEventListener {
        void onReady();
        void onLoadFailed();
        void onNoOffers();
        void onOpened();
        void onClosed();
    }

    public interface IOnInterstitialRewardedEventListener {
        void onRewardedStarted();
        void onRewardReceived();
    }
}
