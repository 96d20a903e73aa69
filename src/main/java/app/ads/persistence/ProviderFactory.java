/*
 * Dagger factory that builds a new ConfigGatedAnalytics on every get() call, passing it one value
 * taken from each of the three injected providers.
 */
package app.ads.persistence;

import dagger.internal.Factory;
import javax.inject.Provider;
import app.ads.spi.AnalyticsService;

public final class ProviderFactory implements Factory {
    public final Provider<ConfigProvider> configProvider;
    public final Provider<AnalyticsService> settingsProvider;
    public final Provider<RealtimeEventsService> storeProvider;

    public ProviderFactory(Provider<ConfigProvider> configProvider, Provider<AnalyticsService> settingsProvider, Provider<RealtimeEventsService> storeProvider) {
        this.configProvider = configProvider;
        this.settingsProvider = settingsProvider;
        this.storeProvider = storeProvider;
    }

    @Override
    public Object get() {
        // Nothing is cached here; each call asks every provider again, in config, settings, store
        // order.
        return new ConfigGatedAnalytics(this.configProvider.get(), this.settingsProvider.get(), this.storeProvider.get());
    }
}
