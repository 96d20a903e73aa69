// Stand-in for the Unity Ads SDK and its SCAR handlers (com.unity3d.ads:unity-ads, not served): only the members this app calls.
package com.unity3d.ads;

public interface IUnityAdsShowListener {
    void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message);
    void onUnityAdsShowStart(String placementId);
    void onUnityAdsShowClick(String placementId);
    void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state);
}
