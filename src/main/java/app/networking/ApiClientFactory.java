/*
 * Dagger factory that builds a FelisHttpClientImpl from seven injected providers, one per
 * constructor argument. The providers are stored at construction and resolved only inside get(),
 * so every call creates a new client from whatever those providers return at that moment.
 */
package app.networking;

import com.ixtenix.felis.core.networking.CommonQueryParamsProvider;
import com.ixtenix.felis.core.networking.cache.StorageCache;
import com.ixtenix.felis.core.networking.client.FelisHttpClientImpl;
import com.ixtenix.felis.core.networking.connectivity.ConnectivityObserver;

import app.json.JsonSerializer;
import app.provider2.ApplicationState;
import app.storage2.CacheStore;

import javax.inject.Provider;
import kotlinx.coroutines.CoroutineDispatcher;

import dagger.internal.Factory;

public final class ApiClientFactory implements Factory {

    public final Provider<JsonSerializer> events;

    public final Provider<CacheStore> key;

    public final Provider<StorageCache> cache;

    public final Provider<ApplicationState> clock;

    public final Provider<ConnectivityObserver> connectivity;

    public final Provider<CommonQueryParamsProvider> queryParams;

    public final Provider<CoroutineDispatcher> scope;

    /**
     * Arguments are stored in order: provider goes to events, provider2 to key, and so on through
     * provider7 to scope. get() passes them to the client in that same order.
     */
    public ApiClientFactory(Provider<JsonSerializer> provider, Provider<CacheStore> provider2, Provider<StorageCache> provider3, Provider<ApplicationState> provider4, Provider<ConnectivityObserver> provider5, Provider<CommonQueryParamsProvider> provider6, Provider<CoroutineDispatcher> provider7) {
        this.events = provider;
        this.key = provider2;
        this.cache = provider3;
        this.clock = provider4;
        this.connectivity = provider5;
        this.queryParams = provider6;
        this.scope = provider7;
    }

    @Override
    public Object get() {
        // All seven providers are resolved on each call. A scoped provider yields its shared
        // instance and an unscoped one a fresh object, while the client itself is never cached
        // here.
        return new FelisHttpClientImpl(this.events.get(), this.key.get(), this.cache.get(), this.clock.get(), this.connectivity.get(), this.queryParams.get(), this.scope.get());
    }
}
