// Stand-in for the Vungle SDK 6.x (com.vungle:publisher-sdk-android, not served): only the members this app calls; SDK classes standing in the app's tree are not repeated.
package com.vungle.warren;

public final class Banners {
    public static void loadBanner(String placementId, BannerAdConfig config, LoadAdCallback callback) {
        loadBanner(placementId, null, config, callback);
    }

    public static void loadBanner(String placementId, String markup, BannerAdConfig config, LoadAdCallback callback) {
        Vungle.loadAd(placementId, markup, config, callback);
    }

    /**
     * Here the size is ignored; the Vungle SDK also checks that the loaded banner has the
     * requested size.
     */
    public static boolean canPlayAd(String placementId, AdConfig.AdSize size) { return Vungle.canPlayAd(placementId); }

    public static boolean canPlayAd(String placementId, String markup, AdConfig.AdSize size) { return Vungle.canPlayAd(placementId); }

    public static VungleBanner getBanner(String placementId, BannerAdConfig config, PlayAdCallback callback) {
        return getBanner(placementId, null, config, callback);
    }

    /** The banner view of a loaded placement, or null when none is loaded. */
    public static VungleBanner getBanner(String placementId, String markup, BannerAdConfig config, PlayAdCallback callback) {
        if (!Vungle.loadedPlacements.remove(placementId) || VungleContext.application == null) {
            return null;
        }
        return new VungleBanner(VungleContext.application, placementId, callback);
    }
}
