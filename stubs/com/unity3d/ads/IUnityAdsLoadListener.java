// Stand-in for the Unity Ads SDK and its SCAR handlers (com.unity3d.ads:unity-ads, not served): only the members this app calls.
package com.unity3d.ads;

public interface IUnityAdsLoadListener {
    void onUnityAdsAdLoaded(String placementId);
    void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message);
}
