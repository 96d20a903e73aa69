/*
 * Dagger factory that builds a new AdEventReporter from the AppServices provider on each get call.
 */
package ads.control;

import app.ads.AppServices;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class LoaderProvider implements Factory {
    public final Provider<AppServices> loader;

    public LoaderProvider(Provider<AppServices> provider) {
        this.loader = provider;
    }

    @Override
    public Object get() {
        return new AdEventReporter(this.loader.get());
    }
}
