/*
 * Creates an ObserverAdapter bound to the adjustable banner ad unit, passing it the same eight
 * injected services that the other selector factories use. Every get call fetches each provider
 * again and builds a new adapter; nothing is cached.
 */
package app.ads.inject

import almemex.AdSelectorRegistry
import app.ads.AppServices
import app.adapter.AdAdapterRegistry
import app.display.ComponentRunningController
import app.runtime.TaskExecutor
import ads.result.store.AdStorage
import ads.reporting2.ObserverAdapter
import almemex.ExtendedAdsApi
import com.ixtenix.inventory.api.core.AdUnits
import dagger.internal.Factory
import java.beans.PropertyChangeSupport
import javax.inject.Provider

/**
 * A factory for [ObserverAdapter].
 */
class AdjustableBannerFactory(
    private val adAdapterRegistryProvider: Provider<AdAdapterRegistry>,
    private val adSelectorRegistryProvider: Provider<AdSelectorRegistry>,
    private val adStorageControllerProvider: Provider<AdStorage>,
    private val taskExecutorServiceProvider: Provider<TaskExecutor>,
    private val appServicesProvider: Provider<AppServices>,
    private val stateObserverProvider: Provider<ExtendedAdsApi>,
    private val componentRunningControllerProvider: Provider<ComponentRunningController>,
    private val propertyChangeSupportProvider: Provider<PropertyChangeSupport>
) : Factory<Any> {
    override fun get(): Any {
        // The adUnit argument is the only difference from DefaultBannerFactory, which builds the
        // same ObserverAdapter type with AdUnits.DEFAULT_BANNER. Changing it makes the adapter
        // select for another unit. The ExtendedAdsApi instance goes in as
        // o7AdsNavidadObserverManager.
        return ObserverAdapter(
            adAdapterRegistry = adAdapterRegistryProvider.get(),
            adSelectorRegistry = adSelectorRegistryProvider.get(),
            adStorageController = adStorageControllerProvider.get(),
            taskExecutorService = taskExecutorServiceProvider.get(),
            appServices = appServicesProvider.get(),
            o7AdsNavidadObserverManager = stateObserverProvider.get(),
            componentRunningController = componentRunningControllerProvider.get(),
            propertyChangeSupport = propertyChangeSupportProvider.get(),
            adUnit = AdUnits.ADJUSTABLE_BANNER
        )
    }
}
