package app.remoteconfig;

import com.ixtenix.felis.core.config.RemoteConfigRepositoryImpl;
import com.ixtenix.felis.core.networking.connectivity.ConnectivityObserver;

import analytics2.AnalyticsService;
import identity.UidManager;
import app.installedapps.AppEnvironment;
import app.json.JsonSerializer;
import app.provider2.ApplicationState;
import app.servicediscovery.ServiceDiscovery;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

/**
 * Produces RemoteConfigRepositoryImpl from thirteen dependencies, three of them deferred.
 */
public final class RemoteConfigRepositoryFactory implements Factory {
    public final Provider<UidManager> adsConfigProvider;
    public final Provider<AnalyticsService> billingStoreProvider;
    public final Provider<CacheStore> cacheStoreProvider;
    public final Provider<ConnectivityObserver> connectivityObserverProvider;
    public final Provider<CoroutineDispatcher> deviceInfoProvider;
    public final Provider<CoroutineScope> scopeProvider;
    public final Provider<AppEnvironment> httpClientProvider;
    public final Provider<JsonSerializer> networkClientProvider;
    public final Provider<PreferencesBackedStore> preferencesBackedStoreProvider;
    public final Provider<ReachabilityObserver > reachabilityProvider;
    public final Provider<ApplicationState> remoteSourceProvider;
    public final Provider<ServiceDiscovery> requestInterceptorProvider;
    /**
     * clockProvider and deviceInfoProvider share the type CoroutineDispatcher, so only position tells them apart;
     * they are passed as the last two arguments in that order.
     */
    public final Provider<CoroutineDispatcher> clockProvider;

    /**
     * Parameter order matches the RemoteConfigRepositoryImpl constructor; with two Provider<CoroutineDispatcher>
     * parameters, swapping them would compile and silently exchange the values.
     */
    public RemoteConfigRepositoryFactory(Provider<ApplicationState> remoteSourceProvider, Provider<ReachabilityObserver> reachabilityProvider, Provider<PreferencesBackedStore> preferencesBackedStoreProvider, Provider<JsonSerializer> networkClientProvider, Provider<ConnectivityObserver> connectivityObserverProvider, Provider<CacheStore> cacheStoreProvider, Provider<UidManager> adsConfigProvider, Provider<AppEnvironment> httpClientProvider, Provider<ServiceDiscovery> requestInterceptorProvider, Provider<AnalyticsService> billingStoreProvider, Provider<CoroutineScope> scopeProvider, Provider<CoroutineDispatcher> deviceInfoProvider, Provider<CoroutineDispatcher> clockProvider) {
        this.remoteSourceProvider = remoteSourceProvider;
        this.reachabilityProvider = reachabilityProvider;
        this.preferencesBackedStoreProvider = preferencesBackedStoreProvider;
        this.networkClientProvider = networkClientProvider;
        this.connectivityObserverProvider = connectivityObserverProvider;
        this.cacheStoreProvider = cacheStoreProvider;
        this.adsConfigProvider = adsConfigProvider;
        this.httpClientProvider = httpClientProvider;
        this.requestInterceptorProvider = requestInterceptorProvider;
        this.billingStoreProvider = billingStoreProvider;
        this.scopeProvider = scopeProvider;
        this.deviceInfoProvider = deviceInfoProvider;
        this.clockProvider = clockProvider;
    }

    @Override // javax.inject.Provider
    public Object get() {
        // UidManager, ServiceDiscovery and AnalyticsService are wrapped lazily and resolved at most
        // once on first use; the other ten are resolved now. The ReachabilityObserver and
        // CacheStore fetched here in turn pull in their own eager dependencies.
        return new RemoteConfigRepositoryImpl(this.remoteSourceProvider.get(), this.reachabilityProvider.get(), this.preferencesBackedStoreProvider.get(), this.networkClientProvider.get(), this.connectivityObserverProvider.get(), this.cacheStoreProvider.get(), DoubleCheck.lazy(this.adsConfigProvider), this.httpClientProvider.get(), DoubleCheck.lazy(this.requestInterceptorProvider), DoubleCheck.lazy(this.billingStoreProvider), this.scopeProvider.get(), this.deviceInfoProvider.get(), this.clockProvider.get());
    }
}
