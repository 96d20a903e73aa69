/*
 * Builds a new ConfigImpl on each get() over a RemoteConfigRepository and a CoroutineScope.
 */
package app.remoteconfig;

import com.ixtenix.felis.core.config.RemoteConfigRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * Produces ConfigImpl over a RemoteConfigRepository and an CoroutineScope scope, each resolved once per
 * get().
 */
public final class RemoteConfigUseCaseFactory implements Factory {
    /**
     * Declared with the RemoteConfigRepository type rather than RemoteConfigRepositoryImpl, so
     * this factory depends only on that declared type.
     */
    public final Provider<RemoteConfigRepository> remoteConfigRepositoryProvider;
    public final Provider<CoroutineScope> scopeProvider;

    public RemoteConfigUseCaseFactory(Provider<RemoteConfigRepository> remoteConfigRepositoryProvider, Provider<CoroutineScope> scopeProvider) {
        this.remoteConfigRepositoryProvider = remoteConfigRepositoryProvider;
        this.scopeProvider = scopeProvider;
    }

    @Override // javax.inject.Provider
    public Object get() {
        // The repository is passed first and the scope second, matching the constructor's
        // parameter order, and every call returns a separate ConfigImpl.
        return new ConfigImpl(this.remoteConfigRepositoryProvider.get(), this.scopeProvider.get());
    }
}
