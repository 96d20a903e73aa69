/*
 * Builds a ZenmeViaAdSelectorController for the default auto news ad unit from the eight services
 * that every selector factory here receives. Nothing is cached: each get call fetches every
 * dependency from its provider and constructs a new controller.
 */
package app.ads.inject

import almemex.AdSelectorRegistry
import app.ads.AppServices
import app.ads.news.ZenmeViaAdSelectorController
import app.adapter.AdAdapterRegistry
import app.display.ComponentRunningController
import app.runtime.TaskExecutor
import ads.result.store.AdStorage
import almemex.ExtendedAdsApi
import com.ixtenix.inventory.api.core.AdUnits
import dagger.internal.Factory
import java.beans.PropertyChangeSupport
import javax.inject.Provider

/**
 * A factory for [ZenmeViaAdSelectorController].
 */
class ZenmeViaFactory(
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
        // The unit goes in through the parameter adUnitType, while the other factories use adUnit
        // or controllerAdUnitType, so copied argument lists need renaming.
        // AdUnits.DEFAULT_AUTO_NEWS picks the configured unit this controller serves. The
        // ExtendedAdsApi instance is passed as o7AdsNavidadObserverManager.
        return ZenmeViaAdSelectorController(
            adAdapterRegistry = adAdapterRegistryProvider.get(),
            adSelectorRegistry = adSelectorRegistryProvider.get(),
            adStorageController = adStorageControllerProvider.get(),
            taskExecutorService = taskExecutorServiceProvider.get(),
            appServices = appServicesProvider.get(),
            o7AdsNavidadObserverManager = stateObserverProvider.get(),
            componentRunningController = componentRunningControllerProvider.get(),
            propertyChangeSupport = propertyChangeSupportProvider.get(),
            adUnitType = AdUnits.DEFAULT_AUTO_NEWS
        )
    }
}
