/*
 * Dagger factory that builds a new NavidAdapterFactory on every get(). It reads the AppServices
 * and AdFilterFactory providers at that moment, not at construction.
 */
package app.ads.dispatch;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class NavidAdapterFactoryProvider implements Factory {
    public final Provider<app.ads.AppServices> appServicesProvider;
    public final Provider<app.ads3.AdFilterFactory> adFilterFactoryProvider;

    public NavidAdapterFactoryProvider(Provider<app.ads.AppServices> appServicesProvider, Provider<app.ads3.AdFilterFactory> adFilterFactoryProvider) {
        this.appServicesProvider = appServicesProvider;
        this.adFilterFactoryProvider = adFilterFactoryProvider;
    }

    @Override
    public Object get() {
        return new app.ads.dispatch.NavidAdapterFactory(appServicesProvider.get(), adFilterFactoryProvider.get());
    }
}
