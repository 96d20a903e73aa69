package analytics2;

import javax.inject.Provider;

import app.json.JsonSerializer;

import dagger.internal.Factory;

public final class NetworkClientProvider implements Factory {
    public final Provider<JsonSerializer> contextProvider;

    public NetworkClientProvider(Provider<JsonSerializer> jsonSerializerProvider) {
        this.contextProvider = jsonSerializerProvider;
    }

    @Override
    public Object get() {
        // The serializer provider is wrapped by dagger.internal.DoubleCheck.provider rather than resolved here, so the
        // serializer is obtained lazily by LegacyEventMapper.
        return new LegacyEventMapper(dagger.internal.DoubleCheck.provider(this.contextProvider));
    }
}
