/*
 * Builds a new ConnectivityWatcher on each get() from a Context and a JsonSerializer, both
 * resolved at call time. The field named connectivityProvider is the one that holds the
 * JsonSerializer.
 */
package app.remoteconfig;

import android.content.Context;

import app.json.JsonSerializer;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ConnectivityFactory implements Factory {
    public final Provider<Context> contextProvider;
    public final Provider<JsonSerializer> connectivityProvider;

    public ConnectivityFactory(Provider<Context> contextProvider, Provider<JsonSerializer> connectivityProvider) {
        this.contextProvider = contextProvider;
        this.connectivityProvider = connectivityProvider;
    }


    @Override // javax.inject.Provider
    public Object get() {
        return new ConnectivityWatcher(this.contextProvider.get(), this.connectivityProvider.get());
    }
}
