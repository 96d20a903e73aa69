/*
 * Handles inventory events for one ad unit as a selector controller. A dismissal starts a new
 * selection only if the first stored ad exists and has the ENDING cache policy. A click goes to
 * the base controller's update. Every other event is ignored.
 */
package ads.control

import app.adapter.AdAdapterRegistry
import app.ads.AppServices
import app.display.ComponentRunningController
import app.event2.InventoryEvent
import app.runtime.TaskExecutor
import com.ixtenix.inventory.api.core.AdUnits
import almemex.AdSelectorRegistry
import com.ixtenix.inventory.navidad.core.selection.BaseAdSelectorController
import almemex.ExtendedAdsApi
import java.beans.PropertyChangeSupport
import java.util.Observable
import ads.marker.LoggerProvider
import ads.storage.AdStorage
import ads.storage.CachePolicy

class AdStateObserver(
    adAdapterRegistry: AdAdapterRegistry,
    adSelectorRegistry: AdSelectorRegistry,
    adStorageController: AdStorage,
    taskExecutorService: TaskExecutor,
    appServices: AppServices,
    o7AdsNavidadObserverManager: ExtendedAdsApi,
    componentRunningController: ComponentRunningController,
    propertyChangeSupport: PropertyChangeSupport,
    adUnit: AdUnits
) : BaseAdSelectorController(
    adAdapterRegistry,
    adSelectorRegistry,
    adStorageController,
    taskExecutorService,
    appServices,
    o7AdsNavidadObserverManager,
    componentRunningController,
    propertyChangeSupport,
    adUnit
) {

    override fun update(o: Observable, arg: Any) {
        LoggerProvider.logger.let {

            // An argument that is not an InventoryEvent becomes null and reaches the empty else
            // branch.
            val event = arg as? InventoryEvent
            when (event) {
                InventoryEvent.DISMISSED -> {
                    LoggerProvider.logger.let {
                        // Only the first stored entry is checked. With empty storage no new
                        // selection starts.
                        val adData = adStorageController.findFirst(null)
                        if (adData == null) {
                            // let is inline, so these returns leave update itself and skip
                            // startSelectionInternally.
                            LoggerProvider.logger.let {
                            }
                            return
                        }

                        // Any cache policy other than ENDING ends the handling here.
                        if (adData.policy != CachePolicy.ENDING) {
                            LoggerProvider.logger.let {
                            }
                            return
                        }
                    }
                    // Reached only for DISMISSED when the first stored ad is ENDING.
                    startSelectionInternally()
                }

                InventoryEvent.CLICKED -> {
                    LoggerProvider.logger.let {
                        // The click is passed on unchanged, with the same observable and argument.
                        super.update(o, arg)
                    }
                }

                else -> {}
            }
            LoggerProvider.logger.let {

            }
        }
    }
}
