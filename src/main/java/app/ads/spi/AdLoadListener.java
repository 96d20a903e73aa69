/*
 * A registry of ad provider factories: it looks them up by ad type, or by sdk key, type and
 * implementation, and also lists item providers and adds factories.
 */
package app.ads.spi;

import ad.type.AdType;
import app.ads.api.AdProviderFactory;
import app.ads.api.ItemProvider;

import java.util.List;

public interface AdLoadListener {
    List<AdProviderFactory> getAdapterProxyProviders(AdType adTypes);
    List<ItemProvider> getItemProviders();
    AdProviderFactory getAdapterProxyProvider(String sdkKey, AdType adTypes, String implementation);
    void addAdapterProxyProvider(AdProviderFactory adapterProxyProvider);
}
