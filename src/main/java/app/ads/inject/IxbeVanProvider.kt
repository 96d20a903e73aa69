/*
 * get first resolves all nine providers into locals, then hands those locals to the constructor in
 * a different order than the fields, appending the unit last. Every call builds a new instance,
 * returned as Any, and nothing is cached here.
 */
package app.ads.inject

import javax.inject.Provider
import ads.inventory.AdSink
import ads.inventory.DisplayStrategyProvider
import app.ads.AppServices
import app.garnenor.IxbeVanAdProvider
import app.garnenor.IxbeVanDisplayController
import app.display.DisplayStateHolder
import app.runtime.TaskExecutor
import ads.result.store.AdStorage
import almemex.ExtendedAdsApi
import com.ixtenix.inventory.api.core.AdUnits
import sdk.AdSdkInfo
import dagger.internal.Factory

/**
 * Factory for a IxbeVanDisplayController bound to AdUnits.DEFAULT_DREAM_BUBBLE, built from
 * nine injected dependencies.
 */
class IxbeVanProvider(
    @JvmField val adDisplayRegistry: Provider<DisplayStrategyProvider>,
    @JvmField val adUnitResultProcessor: Provider<AdSink>,
    @JvmField val adStorageController: Provider<AdStorage>,
    @JvmField val taskExecutorService: Provider<TaskExecutor>,
    @JvmField val adContainerChoreographer: Provider<IxbeVanAdProvider>,
    @JvmField val appServices: Provider<AppServices>,
    @JvmField val adEventUtil: Provider<AdSdkInfo>,
    @JvmField val observerManager: Provider<ExtendedAdsApi>,
    @JvmField val displayStateController: Provider<DisplayStateHolder>
) : Factory<Any> {

    override fun get(): Any {
        // Providers are resolved here in field order, not in constructor order, so any side
        // effects of resolving them happen in this sequence.
        val adDisplayRegistry = adDisplayRegistry.get()
        val adUnitResultProcessor = adUnitResultProcessor.get()
        val adStorageController = adStorageController.get()
        val taskExecutorService = taskExecutorService.get()
        val adContainerChoreographer = adContainerChoreographer.get()
        val appServices = appServices.get()
        val adEventUtil = adEventUtil.get()
        val observerManager = observerManager.get()
        val displayStateController = displayStateController.get()
        // Argument order must follow the constructor, not the fields: TaskExecutor precedes
        // AdStorage, IxbeVanAdProvider comes after AdSdkInfo, and DisplayStateHolder precedes
        // ExtendedAdsApi. Keep this mapping when editing either side.
        return IxbeVanDisplayController(adDisplayRegistry, adUnitResultProcessor,
            taskExecutorService, adStorageController, appServices,
            adEventUtil, adContainerChoreographer, displayStateController, observerManager,
            AdUnits.DEFAULT_DREAM_BUBBLE)
    }
}
