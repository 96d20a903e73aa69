/*
 * Dagger factory that builds a BaseAdSelectorController for AdUnits.TTFTV_INTERSTITIAL. get draws
 * one value from each of the eight providers, left to right in field order, and passes them
 * positionally to the constructor with the unit last. Nothing is cached, so each call yields a new
 * controller typed as Any.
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

class TtftvInterstitialProvider(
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
        // HotSplashProvider builds the same class from the same inputs and differs only in using
        // AdUnits.HOT_SPLASH.
        return BaseAdSelectorController(
            adAdapterRegistry.get(), adSelectorRegistry.get(), adStorageController.get(),
            taskExecutorService.get(), appServices.get(), observerManager.get(),
            componentRunningController.get(), propertyChangeSupport.get(),
            AdUnits.TTFTV_INTERSTITIAL
        )
    }
}
