// Stand-in for the Unity Ads SDK and its SCAR handlers (com.unity3d.ads:unity-ads, not served): only the members this app calls.
package com.unity3d.services.ads.gmascar.handlers;

/** Receives the events of a SCAR interstitial and keeps its last state. */
public class ScarInterstitialAdHandler {
    public String state = "created";
    public String lastError;

    public void onAdLoaded() { state = "loaded"; }
    public void onAdFailedToLoad(int errorCode, String errorMessage) { state = "failed"; lastError = errorCode + ": " + errorMessage; }
    public void onAdOpened() { state = "opened"; }
    public void onAdClicked() {}
    public void onAdClosed() { state = "closed"; }
}
