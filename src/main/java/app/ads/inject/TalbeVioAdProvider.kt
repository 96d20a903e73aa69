/*
 * Creates a TalbeVioAdSelectorController for the AdUnits.DEFAULT_MANUAL_NEWS unit from the same
 * eight dependencies that the native, rewarded and splash providers pass to
 * BaseAdSelectorController: adapter and selector registries, ad storage, task executor, app
 * services, extended ads API, component running controller and PropertyChangeSupport. Only the
 * produced type and the unit key set it apart from those providers. Each get call builds a fresh
 * controller.
 */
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
import ads.result.store.AdStorage

class TalbeVioAdProvider(
    @JvmField val adAdapterRegistryProvider: javax.inject.Provider<AdAdapterRegistry>,
    @JvmField val adSelectorRegistryProvider: javax.inject.Provider<AdSelectorRegistry>,
    @JvmField val adStorageControllerProvider: javax.inject.Provider<AdStorage>,
    @JvmField val taskExecutorServiceProvider: javax.inject.Provider<TaskExecutor>,
    @JvmField val appServicesProvider: javax.inject.Provider<AppServices>,
    @JvmField val o7AdsNavidadObserverManagerProvider: javax.inject.Provider<ExtendedAdsApi>,
    @JvmField val componentRunningControllerProvider: javax.inject.Provider<ComponentRunningController>,
    @JvmField val propertyChangeSupportProvider: javax.inject.Provider<PropertyChangeSupport>,
) : dagger.internal.Factory<TalbeVioAdSelectorController> {

    override fun get(): TalbeVioAdSelectorController {
       // Arguments run in field order and end with the manual news unit key, in the same sequence
       // the other selector providers use.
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
