package analytics2;

import as.a_2;

import app.json.JsonSerializer;

import or.c_2;

public final class NetworkClientProvider implements c_2 {
    public final a_2<JsonSerializer> contextProvider;

    public NetworkClientProvider(a_2<JsonSerializer> jsonSerializerProvider) {
        this.contextProvider = jsonSerializerProvider;
    }

    @Override
    public Object get() {
        // The serializer provider is wrapped by or.b_2.a rather than resolved here, so the
        // serializer is obtained lazily by LegacyEventMapper.
        return new LegacyEventMapper(or.b_2.a(this.contextProvider));
    }
}
