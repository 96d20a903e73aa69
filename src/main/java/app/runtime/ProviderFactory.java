package app.runtime;

import providers.Provider;

import coroutines.CoroutineScope;
import coroutines.MainDispatcher;

import factories.Factory;

/**
 * Factory that builds a new CoroutinesTaskExecutor from the scope and dispatcher providers on each
 * get call.
 */
public final class ProviderFactory implements Factory {
    public final Provider<CoroutineScope> storeProvider;

    public final Provider<MainDispatcher> settingsProvider;

    public ProviderFactory(Provider<CoroutineScope> storeProvider, Provider<MainDispatcher> settingsProvider) {
        this.storeProvider = storeProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public Object get() {
        // Both providers are queried on every call, so each executor gets the values current at
        // that moment.
        return new CoroutinesTaskExecutor(this.storeProvider.get(), this.settingsProvider.get());
    }
}
