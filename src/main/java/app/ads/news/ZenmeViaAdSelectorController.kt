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
import app.storage.AdStorage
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

    /**
     * A load failure does not end selection: restartSelectionAfterDelay runs in a coroutine on the
     * event service scope, so the failing callback returns at once. Only onAdFailed reaches the
     * caller's listener, and it is skipped when listener is null.
     */
    override suspend fun startSelection(activity: Activity?, listener: AdLifecycleListener?) {
        runSelection(
            this,
            activity,
            object : AdLifecycleListener {
                override fun onAdLoadFailed(adUnit: AdUnits?) {
                    appServices.eventService.scope.launch {
                        // The restart reuses the same activity and listener, so every retry
                        // reports to the original caller.
                        restartSelectionAfterDelay(adUnit, activity, listener)
                    }
                }

                override fun onAdFailed(adUnits: AdUnits?) {
                    listener?.onAdFailed(adUnits)
                }
            }
        )
    }
}
