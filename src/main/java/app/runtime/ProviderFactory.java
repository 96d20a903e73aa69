/*
 * Dagger factory that builds a CoroutinesTaskExecutor from a coroutine scope and a main
 * dispatcher, both taken from injected providers.
 */
package app.runtime;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.MainCoroutineDispatcher;

import dagger.internal.Factory;

public final class ProviderFactory implements Factory {
    public final Provider<CoroutineScope> storeProvider;

    public final Provider<MainCoroutineDispatcher> settingsProvider;

    public ProviderFactory(Provider<CoroutineScope> storeProvider, Provider<MainCoroutineDispatcher> settingsProvider) {
        this.storeProvider = storeProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public Object get() {
        // Each call reads both providers and builds a new executor, so instances are not shared by
        // this factory.
        return new CoroutinesTaskExecutor(this.storeProvider.get(), this.settingsProvider.get());
    }
}
