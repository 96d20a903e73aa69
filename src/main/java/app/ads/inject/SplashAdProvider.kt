package app.ads.inject

import app.adapter.AdAdapterRegistry
import app.ads.AppServices
import almemex.AdSelectorRegistry
import almemex.BaseAdSelectorController
import almemex.ExtendedAdsApi
import com.ixtenix.inventory.api.core.AdUnits
import java.beans.PropertyChangeSupport
import app.runtime.TaskExecutor
import app.display.ComponentRunningController
import storage.AdStorage

/**
 * Builds a selector controller bound to the default splash ad unit.
 */
class SplashAdProvider(
    @JvmField val adAdapterRegistryProvider: `as`.a_2<AdAdapterRegistry>,
    @JvmField val adSelectorRegistryProvider: `as`.a_2<AdSelectorRegistry>,
    @JvmField val adStorageControllerProvider: `as`.a_2<AdStorage>,
    @JvmField val taskExecutorServiceProvider: `as`.a_2<TaskExecutor>,
    @JvmField val appServicesProvider: `as`.a_2<AppServices>,
    @JvmField val o7AdsNavidadObserverManagerProvider: `as`.a_2<ExtendedAdsApi>,
    @JvmField val componentRunningControllerProvider: `as`.a_2<ComponentRunningController>,
    @JvmField val propertyChangeSupportProvider: `as`.a_2<PropertyChangeSupport>,
) : or.c_2<BaseAdSelectorController> {

    /**
     * Each call creates a new controller from fresh provider values.
     */
    override fun get(): BaseAdSelectorController {
        // reading the constant initializes the module interface
        val selectorBase = SelectorConstants.base
        return BaseAdSelectorController(
            adAdapterRegistryProvider.get(),
            adSelectorRegistryProvider.get(),
            adStorageControllerProvider.get(),
            taskExecutorServiceProvider.get(),
            appServicesProvider.get(),
            o7AdsNavidadObserverManagerProvider.get(),
            componentRunningControllerProvider.get(),
            propertyChangeSupportProvider.get(),
            AdUnits.DEFAULT_SPLASH
        )
    }

}
