/*
 * Dagger factory that creates a new AnalyticsImpl on each get, resolving its three dependencies
 * from the providers at that moment. The field names don't match their contents: clientProvider
 * gives the LegacyEventMapper, configProvider the CoroutineScope and settingsProvider the
 * VideoCounter.
 */
package analytics2;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;

import video.count.VideoCounter;

public final class InventoryCoreProvider implements Factory {
    public final Provider<LegacyEventMapper> clientProvider;
    public final Provider<CoroutineScope> configProvider;
    public final Provider<VideoCounter> settingsProvider;

    public InventoryCoreProvider(Provider<LegacyEventMapper> legacyEventMapperProvider, Provider<CoroutineScope> coroutineScopeProvider, Provider<VideoCounter> videoCounterProvider) {
        this.clientProvider = legacyEventMapperProvider;
        this.configProvider = coroutineScopeProvider;
        this.settingsProvider = videoCounterProvider;
    }

    @Override
    public Object get() {
        return new AnalyticsImpl(this.clientProvider.get(), this.configProvider.get(), this.settingsProvider.get());
    }
}
