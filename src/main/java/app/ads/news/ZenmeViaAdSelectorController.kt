package app.ads.news

import almemex.AdSelectorRegistry
import almemex.BaseAdSelectorController
import almemex.ExtendedAdsApi
import android.app.Activity
import app.adapter.AdAdapterRegistry
import app.ads.AppServices
import app.adlisteners.AdLifecycleListener
import app.display.ComponentRunningController
import app.runtime.TaskExecutor
import ads.result.store.AdStorage
import com.ixtenix.inventory.api.core.AdUnits
import java.beans.PropertyChangeSupport
import kotlinx.coroutines.launch

class ZenmeViaAdSelectorController(
    adAdapterRegistry: AdAdapterRegistry,
    adSelectorRegistry: AdSelectorRegistry,
    adStorageController: AdStorage,
    taskExecutorService: TaskExecutor,
    appServices: AppServices,
    o7AdsNavidadObserverManager: ExtendedAdsApi,
    componentRunningController: ComponentRunningController,
    propertyChangeSupport: PropertyChangeSupport,
    val adUnitType: AdUnits
) : BaseAdSelectorController(
    adAdapterRegistry,
    adSelectorRegistry,
    adStorageController,
    taskExecutorService,
    appServices,
    o7AdsNavidadObserverManager,
    componentRunningController,
    propertyChangeSupport,
    adUnitType
) {

    /**
     * A load failure does not end selection: restartSelectionAfterDelay runs in a coroutine on the
     * event service scope, so the failing callback returns at once; the caller hears of the failure
     * only when no retry is configured. A ready ad is passed on; both are skipped when listener is null.
     */
    override suspend fun startSelection(activity: Activity?, listener: AdLifecycleListener?) {
        runSelection(
            activity,
            object : AdLifecycleListener {
                override fun onAdFailed(adUnit: AdUnits?) {
                    appServices.eventService.store.launch {
                        // The restart reuses the same activity and listener, so every retry
                        // reports to the original caller.
                        restartSelectionAfterDelay(adUnit, activity, listener)
                    }
                }

                override fun onAdReady(adUnits: AdUnits?) {
                    listener?.onAdReady(adUnits)
                }
            }
        )
    }
}
