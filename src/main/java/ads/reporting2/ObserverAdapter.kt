package ads.reporting2

import almemex.AdSelectorRegistry
import almemex.BaseAdSelectorController
import almemex.ExtendedAdsApi
import ads.marker.LoggerProvider
import ads.result.store.AdStorage
import app.adapter.AdAdapterRegistry
import app.ads.AppServices
import app.display.ComponentRunningController
import app.event2.InventoryEvent
import app.runtime.TaskExecutor
import com.ixtenix.inventory.api.core.AdUnits
import java.beans.PropertyChangeSupport
import java.util.Observable

/**
 * Ad Selector controller
 */
class ObserverAdapter(
    adAdapterRegistry: AdAdapterRegistry,
    adSelectorRegistry: AdSelectorRegistry,
    adStorageController: AdStorage, taskExecutorService: TaskExecutor, appServices: AppServices,
    o7AdsNavidadObserverManager: ExtendedAdsApi,
    componentRunningController: ComponentRunningController,
    propertyChangeSupport: PropertyChangeSupport,
    adUnit: AdUnits
) : BaseAdSelectorController(
    adAdapterRegistry,
    adSelectorRegistry, adStorageController, taskExecutorService,
    appServices,
    o7AdsNavidadObserverManager,
    componentRunningController,
    propertyChangeSupport,
    adUnit
) {
    /**
     * Starts the selection when the storage's results changed with none ready (a banner went on
     * display, or the display found none) and hands [InventoryEvent.CLIENT_LIFECYCLE_RESUME] on
     * to the base controller.
     *
     * @param o the observed object
     * @param arg the event
     */
    override fun update(o: Observable, arg: Any) {
        LoggerProvider.getLogger()

        // Only these two events are handled. Any other event is ignored, and the base update is
        // not called for it.
        when (arg) {
            InventoryEvent.AD_UNIT_RESULT_STATE_CHANGED -> {
                LoggerProvider.getLogger()
                // This starts selection here and is never passed to super.update.
                startSelectionInternally()
            }
            InventoryEvent.CLIENT_LIFECYCLE_RESUME -> {
                LoggerProvider.getLogger()
                // Only the resume reaches the base controller.
                super.update(o, arg)
            }
        }
        LoggerProvider.getLogger()
    }
}
