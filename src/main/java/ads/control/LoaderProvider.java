package ads.control;

import app.ads.AppServices;

import as.a_2;

import or.c_2;

public final class LoaderProvider implements c_2 {
    public final a_2<AppServices> loader;

    public LoaderProvider(a_2<AppServices> provider) {
        this.loader = provider;
    }

    @Override
    public Object get() {
        // Each call builds a new reporter around whatever the provider returns at that moment; no
        // instance is cached.
        return new AdEventReporter(this.loader.get());
    }
}
