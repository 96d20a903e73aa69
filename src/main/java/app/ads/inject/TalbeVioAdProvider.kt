package app.ads.inject

import app.adapter.AdAdapterRegistry
import app.ads.AppServices
import almemex.AdSelectorRegistry
import almemex.ExtendedAdsApi
import com.ixtenix.inventory.api.core.AdUnits
import java.beans.PropertyChangeSupport
import app.ads.news.TalbeVioAdSelectorController
import app.runtime.TaskExecutor
import app.display.ComponentRunningController
import storage.AdStorage

/**
 * Builds the manual news selector controller from injected providers.
 */
class TalbeVioAdProvider(
    @JvmField val adAdapterRegistryProvider: `as`.a_2<AdAdapterRegistry>,
    @JvmField val adSelectorRegistryProvider: `as`.a_2<AdSelectorRegistry>,
    @JvmField val adStorageControllerProvider: `as`.a_2<AdStorage>,
    @JvmField val taskExecutorServiceProvider: `as`.a_2<TaskExecutor>,
    @JvmField val appServicesProvider: `as`.a_2<AppServices>,
    @JvmField val o7AdsNavidadObserverManagerProvider: `as`.a_2<ExtendedAdsApi>,
    @JvmField val componentRunningControllerProvider: `as`.a_2<ComponentRunningController>,
    @JvmField val propertyChangeSupportProvider: `as`.a_2<PropertyChangeSupport>,
) : or.c_2<TalbeVioAdSelectorController> {

    /**
     * Every call asks each provider for a value and creates a new controller.
     */
    override fun get(): TalbeVioAdSelectorController {
       // reading the constant initializes the module interface
       val selectorBase = SelectorConstants.base
       return TalbeVioAdSelectorController(
           adAdapterRegistryProvider.get(),
           adSelectorRegistryProvider.get(),
           adStorageControllerProvider.get(),
           taskExecutorServiceProvider.get(),
           appServicesProvider.get(),
           o7AdsNavidadObserverManagerProvider.get(),
           componentRunningControllerProvider.get(),
           propertyChangeSupportProvider.get(),
           AdUnits.DEFAULT_MANUAL_NEWS
       )
    }

}
