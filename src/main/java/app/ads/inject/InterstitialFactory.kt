/*
 * Builds a BaseAdSelectorController for the default interstitial ad unit from the eight injected
 * services shared by the selector factories in this package. Each get call queries every provider
 * and returns a new controller.
 */
package app.ads.inject

import almemex.AdSelectorRegistry
import almemex.BaseAdSelectorController
import app.ads.AppServices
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
 * A factory for [almemex.BaseAdSelectorController].
 */
class InterstitialFactory(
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
        // Unlike the banner and news factories, this creates the base controller class directly,
        // and it passes the unit under the parameter name controllerAdUnitType.
        // AdUnits.DEFAULT_INTERSTITIAL decides which unit configuration the controller selects
        // for. The ExtendedAdsApi instance is supplied as o7AdsNavidadObserverManager.
        return BaseAdSelectorController(
            adAdapterRegistry = adAdapterRegistryProvider.get(),
            adSelectorRegistry = adSelectorRegistryProvider.get(),
            adStorageController = adStorageControllerProvider.get(),
            taskExecutorService = taskExecutorServiceProvider.get(),
            appServices = appServicesProvider.get(),
            o7AdsNavidadObserverManager = stateObserverProvider.get(),
            componentRunningController = componentRunningControllerProvider.get(),
            propertyChangeSupport = propertyChangeSupportProvider.get(),
            controllerAdUnitType = AdUnits.DEFAULT_INTERSTITIAL
        )
    }
}
