package app.servicediscovery;

import android.content.Context;
import android.content.SharedPreferences;

import as.a_2;

import or.b_2;
import or.c_2;

import app.provider2.ApplicationState;

/**
 * Factory that resolves its three providers each time get() is called.
 */
public final class SessionStoreFactory implements c_2 {

    public final a_2<Context> contextProvider;

    public final a_2<ApplicationState> configProvider;

    public final a_2<SharedPreferences> preferencesProvider;

    public SessionStoreFactory(a_2<Context> contextProvider, a_2<ApplicationState> configProvider,
                               a_2<SharedPreferences> preferencesProvider) {
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public Object get() {
        // Builds a new PrefsServiceDiscovery on every call. The preferences provider is passed
        // through b_2.a rather than resolved here, so the SharedPreferences value is not fetched
        // at construction.
        return new PrefsServiceDiscovery(contextProvider.get(), configProvider.get(), b_2.a(preferencesProvider));
    }

}
