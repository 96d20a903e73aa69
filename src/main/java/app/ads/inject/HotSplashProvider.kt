/*
 * Dagger factory that builds a BaseAdSelectorController for AdUnits.HOT_SPLASH. Each of the eight
 * fields is a Provider, and get draws one value from each, left to right in declaration order,
 * then passes them positionally to the constructor with the ad unit appended last. Nothing is
 * cached here, so every get yields a new controller, returned as Any.
 */
package app.ads.inject

import javax.inject.Provider
import almemex.AdSelectorRegistry
import almemex.BaseAdSelectorController
import almemex.ExtendedAdsApi
import app.adapter.AdAdapterRegistry
import app.ads.AppServices
import app.display.ComponentRunningController
import app.runtime.TaskExecutor
import ads.result.store.AdStorage
import com.ixtenix.inventory.api.core.AdUnits
import dagger.internal.Factory
import java.beans.PropertyChangeSupport

class HotSplashProvider(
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
        // TtftvInterstitialProvider builds the same class from the same eight inputs and differs
        // only in the unit.
        return BaseAdSelectorController(
            adAdapterRegistry.get(), adSelectorRegistry.get(), adStorageController.get(),
            taskExecutorService.get(), appServices.get(), observerManager.get(),
            componentRunningController.get(), propertyChangeSupport.get(),
            AdUnits.HOT_SPLASH
        )
    }
}
