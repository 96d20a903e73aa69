/*
 * Dagger factory that builds an MrecContainer for the AdUnits.TTFTV_MREC unit from nine providers.
 * Each get() reads every provider once and returns a new container.
 */
package app.ads.inject

import ads.fullscreen.MrecContainer
import ads.inventory.AdSink
import ads.inventory.DisplayStrategyProvider
import ads.mrec.view.MrecAdHost
import ads.result.store.AdStorage
import almemex.ExtendedAdsApi
import app.ads.AppServices
import dagger.internal.Factory
import javax.inject.Provider
import app.display.DisplayStateHolder
import app.runtime.TaskExecutor
import app.sdk.AdSdkInfo
import com.ixtenix.inventory.api.core.AdUnits

class MrecAdComponentFactory(
    val displayRegistry: Provider<DisplayStrategyProvider>,
    val unitResultProcessor: Provider<AdSink>,
    val adStorageController: Provider<AdStorage>,
    val taskExecutorService: Provider<TaskExecutor>,
    val mrecContainerChoreographer: Provider<MrecAdHost>,
    val navidadObserverManager: Provider<ExtendedAdsApi>,
    val appServices: Provider<AppServices>,
    val adEventUtil: Provider<AdSdkInfo>,
    val displayStateController: Provider<DisplayStateHolder>
) : Factory<MrecContainer> {

    override fun get(): MrecContainer {
        // The arguments do not follow property order: taskExecutorService comes before
        // adStorageController, and the MrecAdHost, DisplayStateHolder and ExtendedAdsApi follow
        // AdSdkInfo, with the unit last. Match the MrecContainer constructor rather than the field
        // list.
        return MrecContainer(
            displayRegistry.get(),
            unitResultProcessor.get(),
            taskExecutorService.get(),
            adStorageController.get(),
            appServices.get(),
            adEventUtil.get(),
            mrecContainerChoreographer.get(),
            displayStateController.get(),
            navidadObserverManager.get(),
            AdUnits.TTFTV_MREC
        )
    }
}
