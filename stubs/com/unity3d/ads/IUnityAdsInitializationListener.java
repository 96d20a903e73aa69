// Stand-in for the Unity Ads SDK and its SCAR handlers (com.unity3d.ads:unity-ads, not served): only the members this app calls.
package com.unity3d.ads;

public interface IUnityAdsInitializationListener {
    void onInitializationComplete();
    void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message);
}
