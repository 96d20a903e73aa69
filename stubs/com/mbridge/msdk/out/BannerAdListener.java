// Stand-in for the Mintegral SDK (com.mbridge.msdk, not served): only the members this app calls.
package com.mbridge.msdk.out;

public interface BannerAdListener {
    void onLoadFailed(MBridgeIds ids, String errorMessage);
    void onLoadSuccessed(MBridgeIds ids);
    void onLogImpression(MBridgeIds ids);
    void onClick(MBridgeIds ids);
    void onLeaveApp(MBridgeIds ids);
    void showFullScreen(MBridgeIds ids);
    void closeFullScreen(MBridgeIds ids);
    void onCloseBanner(MBridgeIds ids);
}
