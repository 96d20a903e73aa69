package app.ads.spi;

import adtype.AdType;
import app.ads.api.AdProviderFactory;
import app.ads.api.ItemProvider;

import java.util.List;

/**
 * Supplies ad provider factories per ad type, and creates and removes them.
 */
public interface AdLoadListener {
    List<AdProviderFactory> loadAds(AdType adType);
    List<ItemProvider> getAdInfos();
    AdProviderFactory createAd(String s, AdType type, String placementName);
    void removeAd(AdProviderFactory ad);
}
