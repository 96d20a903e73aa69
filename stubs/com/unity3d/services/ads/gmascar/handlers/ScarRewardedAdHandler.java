// Stand-in for the Unity Ads SDK and its SCAR handlers (com.unity3d.ads:unity-ads, not served): only the members this app calls.
package com.unity3d.services.ads.gmascar.handlers;

/** Receives the events of a SCAR rewarded ad and keeps its last state. */
public class ScarRewardedAdHandler {
    public String state = "created";
    public boolean rewarded;

    public void onAdLoaded() { state = "loaded"; }
    public void onAdFailedToLoad(int errorCode, String errorMessage) { state = "failed"; }
    public void onAdOpened() { state = "opened"; }
    public void onUserEarnedReward() { rewarded = true; }
    public void onAdClosed() { state = "closed"; }
}
