/*
 * Dagger factory that creates a new VerificationRepositoryImpl per get(). It resolves the
 * serializer, verification API, query parameter provider, app environment and coroutine scope at
 * call time.
 */
package billing2;

import com.ixtenix.felis.core.networking.CommonQueryParamsProvider;

import app.json.JsonSerializer;

import app.installedapps.AppEnvironment;

import gd.VerificationApi;

import kotlinx.coroutines.CoroutineScope;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class QueryFactory implements Factory<VerificationRepositoryImpl> {
    public final Provider<JsonSerializer> cacheProvider;
    public final Provider<CommonQueryParamsProvider> queryParamsProvider;
    public final Provider<VerificationApi> storeProvider;
    public final Provider<AppEnvironment> networkProvider;
    public final Provider<CoroutineScope> loggerProvider;

    /**
     * The parameter order (serializer, API, query params, environment, scope) differs from the
     * field declaration order, so callers must pass the VerificationApi provider second.
     */
    public QueryFactory(
            Provider<JsonSerializer> cacheProvider,
            Provider<VerificationApi> storeProvider,
            Provider<CommonQueryParamsProvider> queryParamsProvider,
            Provider<AppEnvironment> networkProvider,
            Provider<CoroutineScope> loggerProvider) {
        this.cacheProvider = cacheProvider;
        this.storeProvider = storeProvider;
        this.queryParamsProvider = queryParamsProvider;
        this.networkProvider = networkProvider;
        this.loggerProvider = loggerProvider;
    }

    /**
     * Values are passed in the constructor's parameter order, which is the order
     * VerificationRepositoryImpl expects.
     */
    @Override
    public VerificationRepositoryImpl get() {
        return new VerificationRepositoryImpl(
                cacheProvider.get(),
                storeProvider.get(),
                queryParamsProvider.get(),
                networkProvider.get(),
                loggerProvider.get());
    }
}
