/*
 * Dagger factory that builds an ObserverAdapter for AdUnits.TTFTV_BANNER. get draws one value from
 * each of the eight providers, left to right in field order, and passes them positionally with the
 * unit last. Each call returns a new adapter typed as Any.
 */
package app.ads.inject

import javax.inject.Provider
import almemex.AdSelectorRegistry
import almemex.ExtendedAdsApi
import app.adapter.AdAdapterRegistry
import app.ads.AppServices
import app.display.ComponentRunningController
import app.runtime.TaskExecutor
import ads.reporting2.ObserverAdapter
import ads.result.store.AdStorage
import com.ixtenix.inventory.api.core.AdUnits
import dagger.internal.Factory
import java.beans.PropertyChangeSupport

class TtftvBannerProvider(
    @JvmField val adAdapterRegistry: Provider<AdAdapterRegistry>,
    @JvmField val adSelectorRegistry: Provider<AdSelectorRegistry>,
    @JvmField val adStorageController: Provider<AdStorage>,
    @JvmField val taskExecutorService: Provider<TaskExecutor>,
    @JvmField val appServices: Provider<AppServices>,
    @JvmField val observerManager: Provider<ExtendedAdsApi>,
    @JvmField val componentRunningController: Provider<ComponentRunningController>,
    @JvmField val propertyChangeSupport: Provider<PropertyChangeSupport>
) : Factory<Any> {

    override fun get(): Any {
        // InlineBannerProvider builds the same class from the same inputs, using
        // AdUnits.TTFTV_INLINE_BANNER instead.
        return ObserverAdapter(
            adAdapterRegistry.get(), adSelectorRegistry.get(), adStorageController.get(),
            taskExecutorService.get(), appServices.get(), observerManager.get(),
            componentRunningController.get(), propertyChangeSupport.get(),
            AdUnits.TTFTV_BANNER
        )
    }
}
