// Stand-in for the "Dorlebex" ad SDK (com.dorlebex.sdk, not served; written from the app's calls): only the members this app calls.
package com.dorlebex.sdk.api.ui_views.dorlebex_banner;

public interface DorlebexBannerListener {
    void onBannerReady();
    void onBannerNoOffers();
    void onBannerError(String message);
    void onBannerViewAdded();
    void onBannerClose();
}
