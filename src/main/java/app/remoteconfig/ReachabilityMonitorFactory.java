/*
 * Builds a ReachabilityObserver from eight providers, resolving three at once and handing the rest
 * over as DoubleCheck.lazy wrappers. The deferred ones include a RemoteConfigPostBody and a
 * RequestParamsEnricher, the types that ComplianceFactory and QueryParamsFactory in this package
 * construct.
 */
package app.remoteconfig;

import com.ixtenix.felis.core.networking.connectivity.ConnectivityObserver;

import analytics2.AnalyticsService;
import app.installedapps.AppEnvironment;
import app.servicediscovery.ServiceDiscovery;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlinx.coroutines.CoroutineDispatcher;

public final class ReachabilityMonitorFactory implements Factory {
    /**
     * Names do not match types: billingStoreProvider yields an AnalyticsService, appStateProvider
     * a TalkingFriendsService, complianceManagerProvider a RemoteConfigPostBody,
     * queryParamsProvider a RequestParamsEnricher, httpClientProvider an AppEnvironment,
     * deviceInfoProvider a CoroutineDispatcher and requestInterceptorProvider a ServiceDiscovery.
     */
    public final Provider<AnalyticsService> billingStoreProvider;
    public final Provider<TalkingFriendsService> appStateProvider;
    public final Provider<RemoteConfigPostBody> complianceManagerProvider;
    public final Provider<ConnectivityObserver> connectivityObserverProvider;
    public final Provider<CoroutineDispatcher> deviceInfoProvider;
    public final Provider<AppEnvironment> httpClientProvider;
    public final Provider<RequestParamsEnricher> queryParamsProvider;
    public final Provider<ServiceDiscovery> requestInterceptorProvider;

    /**
     * The constructor only stores the providers, and no dependency, eager or lazy, is touched
     * until get() runs.
     */
    public ReachabilityMonitorFactory(Provider<TalkingFriendsService> appStateProvider, Provider<ServiceDiscovery> requestInterceptorProvider, Provider<ConnectivityObserver> connectivityObserverProvider, Provider<RequestParamsEnricher> queryParamsProvider, Provider<RemoteConfigPostBody> complianceManagerProvider, Provider<AnalyticsService> billingStoreProvider, Provider<AppEnvironment> httpClientProvider, Provider<CoroutineDispatcher> deviceInfoProvider) {
        this.appStateProvider = appStateProvider;
        this.requestInterceptorProvider = requestInterceptorProvider;
        this.connectivityObserverProvider = connectivityObserverProvider;
        this.queryParamsProvider = queryParamsProvider;
        this.complianceManagerProvider = complianceManagerProvider;
        this.billingStoreProvider = billingStoreProvider;
        this.httpClientProvider = httpClientProvider;
        this.deviceInfoProvider = deviceInfoProvider;
    }

    /**
     * Each call creates new Lazy wrappers, so the at-most-once guarantee applies to each
     * ReachabilityObserver separately. Two observers from this factory each resolve their deferred
     * dependencies on their own.
     */
    @Override // javax.inject.Provider
    public Object get() {
        // Only ConnectivityObserver, AppEnvironment and CoroutineDispatcher are resolved now; the other five are
        // lazy and built at most once on first use. Keeping TalkingFriendsService lazy matters if
        // its own graph reaches back to this observer, since resolving it eagerly would then
        // recurse.
        return new ReachabilityObserver(DoubleCheck.lazy(this.appStateProvider), DoubleCheck.lazy(this.requestInterceptorProvider), this.connectivityObserverProvider.get(), DoubleCheck.lazy(this.queryParamsProvider), DoubleCheck.lazy(this.complianceManagerProvider), DoubleCheck.lazy(this.billingStoreProvider), this.httpClientProvider.get(), this.deviceInfoProvider.get());
    }
}
