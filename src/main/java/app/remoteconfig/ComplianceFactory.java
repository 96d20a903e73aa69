/*
 * Builds a RemoteConfigPostBody from ten providers, and every one is resolved inside get(). Each
 * call therefore fetches all ten dependencies and returns a new instance, with none of them
 * deferred through DoubleCheck.lazy.
 */
package app.remoteconfig;

import android.content.Context;

import com.ixtenix.compliance.api.Compliance;
import com.ixtenix.felis.core.config.Config;

import analytics2.AnalyticsService;
import zenvario.ZenvaRio2;
import app.environment.CountryManager;
import app.environment.PushNotifications;
import app.installedapps.AppEnvironment;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlinx.coroutines.CoroutineDispatcher;

public final class ComplianceFactory implements Factory {
    /**
     * Several names differ from their types: billingStoreProvider yields an AnalyticsService,
     * consentStoreProvider a CountryManager, privacyPolicyStoreProvider a PushNotifications,
     * httpClientProvider an AppEnvironment and deviceInfoProvider a CoroutineDispatcher.
     */
    public final Provider<AnalyticsService> billingStoreProvider;
    public final Provider<ZenvaRio2> advertisingIdProvider;
    public final Provider<CountryManager> consentStoreProvider;
    public final Provider<Context> contextProvider;
    public final Provider<Config> configProvider;
    public final Provider<CoroutineDispatcher> deviceInfoProvider;
    public final Provider<AppEnvironment> httpClientProvider;
    public final Provider<InstalledApps> installedAppsRepositoryProvider;
    public final Provider<Compliance> complianceProvider;
    public final Provider<PushNotifications> privacyPolicyStoreProvider;


    /**
     * The parameter order (context, AppEnvironment, config, PushNotifications, CountryManager,
     * InstalledApps, AnalyticsService, Compliance, ZenvaRio2, dispatcher) is not the field
     * declaration order. The body assigns each one by name, so the two orders need not agree.
     */
    public ComplianceFactory(Provider<Context> contextProvider, Provider<AppEnvironment> httpClientProvider, Provider<Config> configProvider, Provider<PushNotifications> privacyPolicyStoreProvider, Provider<CountryManager> consentStoreProvider, Provider<InstalledApps> installedAppsRepositoryProvider, Provider<AnalyticsService> billingStoreProvider, Provider<Compliance> complianceProvider, Provider<ZenvaRio2> advertisingIdProvider, Provider<CoroutineDispatcher> deviceInfoProvider) {

        this.contextProvider = contextProvider;
        this.httpClientProvider = httpClientProvider;
        this.configProvider = configProvider;
        this.privacyPolicyStoreProvider = privacyPolicyStoreProvider;
        this.consentStoreProvider = consentStoreProvider;
        this.installedAppsRepositoryProvider = installedAppsRepositoryProvider;
        this.billingStoreProvider = billingStoreProvider;
        this.complianceProvider = complianceProvider;
        this.advertisingIdProvider = advertisingIdProvider;
        this.deviceInfoProvider = deviceInfoProvider;
    }

    @Override // javax.inject.Provider
    public Object get() {
        // Values are passed in the constructor's parameter order. The ten Provider type arguments
        // are all different, so inside this class no field can be mixed up with another field of
        // the same type.
        return new RemoteConfigPostBody(this.contextProvider.get(), this.httpClientProvider.get(), this.configProvider.get(), this.privacyPolicyStoreProvider.get(), this.consentStoreProvider.get(), this.installedAppsRepositoryProvider.get(), this.billingStoreProvider.get(), this.complianceProvider.get(), this.advertisingIdProvider.get(), this.deviceInfoProvider.get());
    }
}
