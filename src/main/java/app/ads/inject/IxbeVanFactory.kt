package app.ads.inject

import almemex.AdSelectorRegistry
import app.ads.AppServices
import app.adapter.AdAdapterRegistry
import app.display.ComponentRunningController
import app.garnenor.IxbeVanAdSelectorController
import app.runtime.TaskExecutor
import ads.result.store.AdStorage
import almemex.ExtendedAdsApi
import com.ixtenix.inventory.api.core.AdUnits
import dagger.internal.Factory
import java.beans.PropertyChangeSupport
import javax.inject.Provider

/**
 * A factory for [IxbeVanAdSelectorController].
 */
class IxbeVanFactory(
    private val adAdapterRegistryProvider: Provider<AdAdapterRegistry>,
    private val adSelectorRegistryProvider: Provider<AdSelectorRegistry>,
    private val adStorageControllerProvider: Provider<AdStorage>,
    private val taskExecutorServiceProvider: Provider<TaskExecutor>,
    private val appServicesProvider: Provider<AppServices>,
    private val stateObserverProvider: Provider<ExtendedAdsApi>,
    private val componentRunningControllerProvider: Provider<ComponentRunningController>,
    private val propertyChangeSupportProvider: Provider<PropertyChangeSupport>
) : Factory<Any> {
    /**
     * Each call builds a new IxbeVanAdSelectorController from fresh provider values. The
     * providers match the other selector factories. The fixed DEFAULT_DREAM_BUBBLE unit is what
     * ties this controller to its own inventory entry. Changing it points the controller at
     * another unit's configuration.
     */
    override fun get(): Any {
        return IxbeVanAdSelectorController(
            adAdapterRegistry = adAdapterRegistryProvider.get(),
            adSelectorRegistry = adSelectorRegistryProvider.get(),
            adStorageController = adStorageControllerProvider.get(),
            taskExecutorService = taskExecutorServiceProvider.get(),
            appServices = appServicesProvider.get(),
            o7AdsNavidadObserverManager = stateObserverProvider.get(),
            componentRunningController = componentRunningControllerProvider.get(),
            propertyChangeSupport = propertyChangeSupportProvider.get(),
            adUnit = AdUnits.DEFAULT_DREAM_BUBBLE
        )
    }
}
