/*
 * Passes every dependency unchanged to MrecContainer and overrides only expire. After the base
 * expiry logic runs, the display states are moved to HIDE, whether report is true or false.
 */
package app.garnenor

import ads.view.AdDisplay
import app.ads.AppServices
import app.display.DisplayStateHolder
import app.runtime.TaskExecutor
import almemex.ExtendedAdsApi
import com.ixtenix.inventory.api.core.AdUnits
import com.ixtenix.inventory.navidad.ads.mrec.MrecAdAdapter
import com.ixtenix.inventory.navidad.core.adapters.AdAdapter
import ads.fullscreen.MrecContainer
import ads.inventory.AdSink
import ads.inventory.DisplayStrategyProvider
import ads.result.store.AdStorage
import com.ixtenix.inventory.navidad.core.common.running.ContainerDisplayStates
import sdk.AdSdkInfo

class IxbeVanDisplayController(
  adDisplayRegistry: DisplayStrategyProvider,
  adUnitResultProcessor: AdSink,
  taskExecutorService: TaskExecutor,
  adStorageController: AdStorage,
  appServices: AppServices,
  adEventUtil: AdSdkInfo,
  adContainerChoreographer: AdDisplay<MrecAdAdapter>,
  displayStateController: DisplayStateHolder,
  o7AdsNavidadObserverManager: ExtendedAdsApi,
  adUnit: AdUnits,
  ) : MrecContainer(
  adDisplayRegistry,
  adUnitResultProcessor,
  taskExecutorService,
  adStorageController,
  appServices,
  adEventUtil,
  adContainerChoreographer,
  displayStateController,
  o7AdsNavidadObserverManager,
  adUnit,
){

  override fun expire(report: Boolean) {
    super.expire(report)
    // This runs after super.expire, so HIDE is the last transition applied, whatever state the
    // base expire leaves behind.
    displayStates.transition(ContainerDisplayStates.HIDE)
  }

}
