package app.remoteconfig;

import com.ixtenix.felis.core.config.RemoteConfigRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

import kv.f0_2;

/**
 * Produces ConfigImpl over a RemoteConfigRepository and an f0_2 scope, each resolved once per
 * get().
 */
public final class RemoteConfigUseCaseFactory implements Factory {
    public final Provider<RemoteConfigRepository> remoteConfigRepositoryProvider;
    public final Provider<f0_2> scopeProvider;

    public RemoteConfigUseCaseFactory(Provider<RemoteConfigRepository> remoteConfigRepositoryProvider, Provider<f0_2> scopeProvider) {
        this.remoteConfigRepositoryProvider = remoteConfigRepositoryProvider;
        this.scopeProvider = scopeProvider;
    }

    @Override // javax.inject.Provider
    public Object get() {
        // The repository is resolved eagerly here, so building a ConfigImpl also builds the
        // repository graph if it is not already scoped.
        return new ConfigImpl(this.remoteConfigRepositoryProvider.get(), this.scopeProvider.get());
    }
}
