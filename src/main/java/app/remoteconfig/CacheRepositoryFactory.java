/*
 * Builds a CacheStore from a StorageCache and a PreferencesBackedStore resolved at once, plus an
 * AppEnvironment and a ServiceDiscovery handed over as DoubleCheck.lazy wrappers that call their
 * providers only when first read.
 */
package app.remoteconfig;

import com.ixtenix.felis.core.networking.cache.StorageCache;

import app.installedapps.AppEnvironment;
import app.servicediscovery.ServiceDiscovery;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class CacheRepositoryFactory implements Factory {
    public final Provider<StorageCache> cacheProvider;
    public final Provider<PreferencesBackedStore> preferencesBackedStoreProvider;
    /**
     * httpClientProvider supplies an AppEnvironment and requestInterceptorProvider a
     * ServiceDiscovery.
     */
    public final Provider<AppEnvironment> httpClientProvider;
    public final Provider<ServiceDiscovery> requestInterceptorProvider;

    public CacheRepositoryFactory(Provider<StorageCache> cacheProvider, Provider<PreferencesBackedStore> preferencesBackedStoreProvider, Provider<AppEnvironment> httpClientProvider, Provider<ServiceDiscovery> requestInterceptorProvider) {
        this.cacheProvider = cacheProvider;
        this.preferencesBackedStoreProvider = preferencesBackedStoreProvider;
        this.httpClientProvider = httpClientProvider;
        this.requestInterceptorProvider = requestInterceptorProvider;
    }


    @Override // javax.inject.Provider
    public Object get() {
        // New Lazy wrappers are made on every get(), so the at-most-once resolution holds for each
        // CacheStore, not across all the CacheStores this factory returns.
        return new CacheStore(this.cacheProvider.get(), this.preferencesBackedStoreProvider.get(), DoubleCheck.lazy(this.httpClientProvider), DoubleCheck.lazy(this.requestInterceptorProvider));
    }
}
