/*
 * A Dagger Factory that builds an AdAdapterCreator from four providers: the services, the set of
 * adapter factories, the default factory and the fallback factory.
 */
package app.adapter;

import app.ads.AppServices;
import app.ads3.AdapterFactory;

import javax.inject.Provider;

import dagger.internal.Factory;

import java.util.Set;

public final class AdAdapterCreatorFactory implements Factory {
    public final Provider<AppServices> servicesProvider;
    public final Provider<Set<AdapterFactory>> factoriesProvider;
    public final Provider<AdapterFactory> defaultFactoryProvider;
    public final Provider<AdapterFactory> fallbackFactoryProvider;

    public AdAdapterCreatorFactory(Provider<AppServices> servicesProvider, Provider<Set<AdapterFactory>> factoriesProvider, Provider<AdapterFactory> defaultFactoryProvider, Provider<AdapterFactory> fallbackFactoryProvider) {
        this.servicesProvider = servicesProvider;
        this.factoriesProvider = factoriesProvider;
        this.defaultFactoryProvider = defaultFactoryProvider;
        this.fallbackFactoryProvider = fallbackFactoryProvider;
    }

    @Override
    public Object get() {
        // Nothing is cached, so every get call asks each provider again, in constructor-argument
        // order, and returns a distinct AdAdapterCreator. Each one has its own loggedNetworks
        // list, so the once-per-unit record is not shared between instances.
        return new AdAdapterCreator(servicesProvider.get(), factoriesProvider.get(), defaultFactoryProvider.get(), fallbackFactoryProvider.get());
    }
}
