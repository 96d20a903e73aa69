package app.garnenor

import ads.view.AdDisplay
import app.ads.AppServices
import app.display.DisplayStateHolder
import app.runtime.TaskExecutor
import almemex.ExtendedAdsApi
import com.ixtenix.inventory.api.core.AdUnits
import com.ixtenix.inventory.navidad.ads.mrec.MrecAdAdapter
import com.ixtenix.inventory.navidad.core.adapters.AdAdapter
import registry.AdDisplayRegistry
import registry.AdUnitResultProcessor
import events.AdSdkInfo
import display.BaseAdDisplayController
import storage.AdStorage

class IxbeVanDisplayController(
  adDisplayRegistry: AdDisplayRegistry,
  adUnitResultProcessor: AdUnitResultProcessor,
  taskExecutorService: TaskExecutor,
  adStorageController: AdStorage,
  appServices: AppServices,
  adEventUtil: AdSdkInfo,
  adContainerChoreographer: AdDisplay<MrecAdAdapter>,
  displayStateController: DisplayStateHolder,
  o7AdsNavidadObserverManager: ExtendedAdsApi,
  adUnit: AdUnits,
  ) : BaseAdDisplayController<MrecAdAdapter>(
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

  /**
   * After the base removal logic runs, the displaying flag is cleared so a removed dream bubble is
   * never still reported as shown, whether or not it was hidden.
   */
  override fun onAdRemoved(ad: AdAdapter?, hidden: Boolean) {
    super.onAdRemoved(ad, hidden)
    setDisplaying(false)
  }

}
