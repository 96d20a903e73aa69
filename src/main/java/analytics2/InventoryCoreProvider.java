package analytics2;

import as.a_2;

import kv.f0_2;

import or.c_2;

import video.count.VideoCounter;

public final class InventoryCoreProvider implements c_2 {
    public final a_2<LegacyEventMapper> clientProvider;
    public final a_2<f0_2> configProvider;
    public final a_2<VideoCounter> settingsProvider;

    public InventoryCoreProvider(a_2<LegacyEventMapper> legacyEventMapperProvider, a_2<f0_2> coroutineScopeProvider, a_2<VideoCounter> videoCounterProvider) {
        this.clientProvider = legacyEventMapperProvider;
        this.configProvider = coroutineScopeProvider;
        this.settingsProvider = videoCounterProvider;
    }

    @Override
    public Object get() {
        // Each call builds a new AnalyticsImpl, resolving all three providers at that moment, so
        // nothing is shared between calls unless a provider returns a shared instance.
        return new AnalyticsImpl(this.clientProvider.get(), this.configProvider.get(), this.settingsProvider.get());
    }
}
