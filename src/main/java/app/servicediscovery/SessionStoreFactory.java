package app.servicediscovery;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import app.provider2.ApplicationState;

/**
 * Factory that resolves its three providers each time get() is called.
 */
public final class SessionStoreFactory implements Factory {

    public final Provider<Context> contextProvider;

    public final Provider<ApplicationState> configProvider;

    public final Provider<SharedPreferences> preferencesProvider;

    public SessionStoreFactory(Provider<Context> contextProvider, Provider<ApplicationState> configProvider,
                               Provider<SharedPreferences> preferencesProvider) {
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public Object get() {
        // Builds a new PrefsServiceDiscovery on every call. The preferences provider is passed
        // through DoubleCheck.lazy rather than resolved here, so the SharedPreferences value is not fetched
        // at construction.
        return new PrefsServiceDiscovery(contextProvider.get(), configProvider.get(), DoubleCheck.lazy(preferencesProvider));
    }

}
