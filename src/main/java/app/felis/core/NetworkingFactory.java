/*
 * Dagger factory that builds an ExternalNetworkingService on each get call, putting off creation
 * of the HTTP client and the query-parameter provider until the service first uses them.
 */
package app.felis.core;

import com.ixtenix.felis.core.networking.CommonQueryParamsProvider;
import com.ixtenix.felis.core.networking.ExternalNetworkingService;

import kotlinx.coroutines.CoroutineDispatcher;
import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetworkingFactory implements Factory {
    public final Provider<HttpApi> clientProvider;
    public final Provider<CommonQueryParamsProvider> queryParamsProvider;
    public final Provider<CoroutineDispatcher> dispatcherProvider;

    public NetworkingFactory(Provider<HttpApi> clientProvider,
                             Provider<CommonQueryParamsProvider> queryParamsProvider,
                             Provider<CoroutineDispatcher> dispatcherProvider) {
        this.clientProvider = clientProvider;
        this.queryParamsProvider = queryParamsProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    @Override
    public Object get() {
        // DoubleCheck.lazy creates the value on the first Lazy.get and returns that same value
        // afterwards; each get call makes new wrappers, so this caching holds per service.
        Lazy<HttpApi> clientLazy = DoubleCheck.lazy(clientProvider);
        Lazy<CommonQueryParamsProvider> queryLazy = DoubleCheck.lazy(queryParamsProvider);
        // The dispatcher, by contrast, is resolved right away.
        CoroutineDispatcher dispatcher = dispatcherProvider.get();
        return new ExternalNetworkingService(clientLazy, queryLazy, dispatcher);
    }
}
