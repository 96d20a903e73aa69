/*
 * Dagger factory that builds a new AdjustableBannerImpl on every get call, drawing each of its
 * seven dependencies from the matching Provider. Scope, dispatcher, adapter, activity, display
 * obstructions, app environment and lifecycle are resolved in that order and passed to the
 * constructor in the same order. Nothing is cached here, so whether two banners share a dependency
 * depends only on how each Provider is scoped.
 */
package app.banner;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;

import com.ixtenix.felis.inventory.banner.AdjustableBannerImpl;

import app.adlisteners.AdAdapter2;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import dagger.internal.Factory;
import app.environment.DisplayObstructions;
import app.installedapps.AppEnvironment;

import javax.inject.Provider;

/**
 * DI factory for adjustable banner ads
 */
public final class AdjustableBannerFactory implements Factory {
    public final Provider<CoroutineScope> scopeProvider;
    public final Provider<CoroutineDispatcher> mainDispatcherProvider;
    public final Provider<AdAdapter2> adAdapterProvider;
    public final Provider<Activity> activityProvider;
    public final Provider<DisplayObstructions> displayObstructionsProvider;
    public final Provider<AppEnvironment> appEnvironmentProvider;
    public final Provider<Lifecycle> lifecycleOwnerProvider;

    /**
     * Only stores the providers; nothing is resolved until get runs, so creating the factory
     * builds no dependencies.
     */
    public AdjustableBannerFactory(Provider<CoroutineScope> scopeProvider,
                                   Provider<CoroutineDispatcher> mainDispatcherProvider,
                                   Provider<AdAdapter2> adAdapterProvider,
                                   Provider<Activity> activityProvider,
                                   Provider<DisplayObstructions> displayObstructionsProvider,
                                   Provider<AppEnvironment> appEnvironmentProvider,
                                   Provider<Lifecycle> lifecycleOwnerProvider) {
        this.scopeProvider = scopeProvider;
        this.mainDispatcherProvider = mainDispatcherProvider;
        this.adAdapterProvider = adAdapterProvider;
        this.activityProvider = activityProvider;
        this.displayObstructionsProvider = displayObstructionsProvider;
        this.appEnvironmentProvider = appEnvironmentProvider;
        this.lifecycleOwnerProvider = lifecycleOwnerProvider;
    }

    @Override
    public Object get() {
        // Each call performs all seven lookups and returns a distinct banner, so a caller that
        // needs the same banner again must keep the result.
        CoroutineScope scope = scopeProvider.get();
        CoroutineDispatcher mainDispatcher = mainDispatcherProvider.get();
        AdAdapter2 adAdapter = adAdapterProvider.get();
        Activity activity = activityProvider.get();
        DisplayObstructions displayObstructions = displayObstructionsProvider.get();
        AppEnvironment appEnvironment = appEnvironmentProvider.get();
        Lifecycle lifecycleOwner = lifecycleOwnerProvider.get();
        // The declared return type is Object, so callers cast to the banner type themselves.
        return new AdjustableBannerImpl(scope, mainDispatcher, adAdapter, activity, displayObstructions, appEnvironment, lifecycleOwner);
    }
}
