/*
 * Creates a BaseAdSelectorController for the default native unit from eight injected dependencies:
 * adapter and selector registries, ad storage, task executor, app services, extended ads API, a
 * component running controller and a PropertyChangeSupport. The rewarded and splash providers
 * build the same controller type with identical arguments and differ only in the AdUnits key, so
 * the unit constant is what tells them apart. Each get call returns a new instance.
 */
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
import ads.result.store.AdStorage

class NativeAdProvider(
    @JvmField val adAdapterRegistryProvider: javax.inject.Provider<AdAdapterRegistry>,
    @JvmField val adSelectorRegistryProvider: javax.inject.Provider<AdSelectorRegistry>,
    @JvmField val adStorageControllerProvider: javax.inject.Provider<AdStorage>,
    @JvmField val taskExecutorServiceProvider: javax.inject.Provider<TaskExecutor>,
    @JvmField val appServicesProvider: javax.inject.Provider<AppServices>,
    @JvmField val o7AdsNavidadObserverManagerProvider: javax.inject.Provider<ExtendedAdsApi>,
    @JvmField val componentRunningControllerProvider: javax.inject.Provider<ComponentRunningController>,
    @JvmField val propertyChangeSupportProvider: javax.inject.Provider<PropertyChangeSupport>,
) : dagger.internal.Factory<BaseAdSelectorController> {

    override fun get(): BaseAdSelectorController {
        // Arguments follow field order exactly, with AdUnits.DEFAULT_NATIVE appended last as the
        // only fixed value.
        return BaseAdSelectorController(
            adAdapterRegistryProvider.get(),
            adSelectorRegistryProvider.get(),
            adStorageControllerProvider.get(),
            taskExecutorServiceProvider.get(),
            appServicesProvider.get(),
            o7AdsNavidadObserverManagerProvider.get(),
            componentRunningControllerProvider.get(),
            propertyChangeSupportProvider.get(),
            AdUnits.DEFAULT_NATIVE
        )
    }

}
