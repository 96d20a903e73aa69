package billing2;

import com.ixtenix.felis.core.networking.CommonQueryParamsProvider;

import app.json.JsonSerializer;

import app.installedapps.AppEnvironment;

import storage.Store;

import kotlinx.coroutines.CoroutineScope;

import javax.inject.Provider;

import binding.Factory;

public final class QueryFactory implements Factory {
    public final Provider<JsonSerializer> cacheProvider;
    public final Provider<CommonQueryParamsProvider> queryParamsProvider;
    public final Provider<Store> storeProvider;
    public final Provider<AppEnvironment> networkProvider;
    public final Provider<CoroutineScope> loggerProvider;

    /**
     * The constructor takes the store second while the fields declare it third; keep get() in step
     * with the VerificationRepositoryImpl constructor order, not with the field order.
     */
    public QueryFactory(
            Provider<JsonSerializer> cacheProvider,
            Provider<Store> storeProvider,
            Provider<CommonQueryParamsProvider> queryParamsProvider,
            Provider<AppEnvironment> networkProvider,
            Provider<CoroutineScope> loggerProvider) {
        this.cacheProvider = cacheProvider;
        this.storeProvider = storeProvider;
        this.queryParamsProvider = queryParamsProvider;
        this.networkProvider = networkProvider;
        this.loggerProvider = loggerProvider;
    }

    @Override
    public Object get() {
        // Every dependency is resolved eagerly, and a new repository is built on each call.
        return new VerificationRepositoryImpl(
                cacheProvider.get(),
                storeProvider.get(),
                queryParamsProvider.get(),
                networkProvider.get(),
                loggerProvider.get());
    }
}
