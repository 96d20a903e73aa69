/*
 * Dagger factory that creates a new TtftvBanner on each get call from five providers: coroutine
 * scope, main dispatcher, ad adapter, activity and app environment. Unlike BannerFactory it takes
 * no DisplayObstructions or Lifecycle.
 */
package app.banner;

import android.app.Activity;

import com.ixtenix.felis.inventory.banner.TtftvBanner;

import app.adlisteners.AdAdapter2;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import dagger.internal.Factory;
import app.installedapps.AppEnvironment;

import javax.inject.Provider;

/**
 * Factory for creating instance of TtftvBanner
 */
public final class BannerBridgeFactory implements Factory {
    public final Provider<CoroutineScope> scopeProvider;
    public final Provider<CoroutineDispatcher> mainDispatcherProvider;
    public final Provider<AdAdapter2> adAdapterProvider;
    public final Provider<Activity> activityProvider;
    public final Provider<AppEnvironment> appEnvironmentProvider;

    /**
     * Only stores the providers; every lookup is deferred to get.
     */
    public BannerBridgeFactory(Provider<CoroutineScope> scopeProvider,
                               Provider<CoroutineDispatcher> mainDispatcherProvider,
                               Provider<AdAdapter2> adAdapterProvider,
                               Provider<Activity> activityProvider,
                               Provider<AppEnvironment> appEnvironmentProvider) {
        this.scopeProvider = scopeProvider;
        this.mainDispatcherProvider = mainDispatcherProvider;
        this.adAdapterProvider = adAdapterProvider;
        this.activityProvider = activityProvider;
        this.appEnvironmentProvider = appEnvironmentProvider;
    }

    @Override
    public Object get() {
        // Providers are read in constructor order on every call and no result is cached, so two
        // calls yield two separate banners.
        CoroutineScope scope = scopeProvider.get();
        CoroutineDispatcher mainDispatcher = mainDispatcherProvider.get();
        AdAdapter2 adAdapter = adAdapterProvider.get();
        Activity activity = activityProvider.get();
        AppEnvironment appEnvironment = appEnvironmentProvider.get();
        return new TtftvBanner(scope, mainDispatcher, adAdapter, activity, appEnvironment);
    }
}
