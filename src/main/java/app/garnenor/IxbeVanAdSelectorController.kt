/*
 * Extends BaseAdSelectorController only to wrap the caller's listener in a SelectionCallback
 * before selection starts. The callback passes onAdReady unchanged to the caller's listener. On
 * onAdFailed it launches restartSelectionAfterDelay in the event service's store scope, and it
 * passes along the original listener so a later retry reports to the same caller.
 */
package app.garnenor

import android.app.Activity
import almemex.AdSelectorRegistry
import almemex.BaseAdSelectorController
import almemex.ExtendedAdsApi
import app.adapter.AdAdapterRegistry
import app.adlisteners.AdLifecycleListener
import app.ads.AppServices
import app.display.ComponentRunningController
import app.runtime.TaskExecutor
import com.ixtenix.inventory.api.core.AdUnits
import java.beans.PropertyChangeSupport
import kotlinx.coroutines.launch
import ads.result.store.AdStorage

class IxbeVanAdSelectorController(
  adAdapterRegistry: AdAdapterRegistry,
  adSelectorRegistry: AdSelectorRegistry,
  adStorageController: AdStorage,
  taskExecutorService: TaskExecutor,
  appServices: AppServices,
  o7AdsNavidadObserverManager: ExtendedAdsApi,
  componentRunningController: ComponentRunningController,
  propertyChangeSupport: PropertyChangeSupport,
  adUnit: AdUnits,
  ) : BaseAdSelectorController(
  adAdapterRegistry,
  adSelectorRegistry,
  adStorageController,
  taskExecutorService,
  appServices,
  o7AdsNavidadObserverManager,
  componentRunningController,
  propertyChangeSupport,
  adUnit) {

  override suspend fun startSelection(activity: Activity?, listener: AdLifecycleListener?){

    // The callback keeps this controller and the activity so that a retry can re-enter selection
    // with the same arguments.
    super.startSelection(activity, SelectionCallback(listener, this, activity))


  }

  class SelectionCallback(
    private val listener: AdLifecycleListener?,
    private val selector: IxbeVanAdSelectorController,
    private val activity: Activity?) : AdLifecycleListener {
    // A failed load starts the selection again instead of reporting the failure.
    override fun onAdFailed(event: AdUnits?) {
      // Because launch returns at once, onAdFailed does not block while the restart waits.
      selector.appServices.eventService.store
        .launch {
          selector.restartSelectionAfterDelay(event, activity, listener)
        }
    }

    override fun onAdReady(event: AdUnits?) {
      // If the listener is null, the ready event is dropped.
      listener?.onAdReady(event)
    }
  }
}
