package app.ads.inject

import app.ads.AppServices
import com.ixtenix.inventory.api.core.AdUnits
import display.AdDisplayRegistry
import display.AdUnitResultProcessor
import display.ZenmeViaAdSelectorController
import app.runtime.TaskExecutor
import sdk.AdSdkInfo

/**
 * Builds the auto news selector from display registry, result processor and services.
 */
class ZenmeViaAdProvider(
    @JvmField val adDisplayRegistryProvider: `as`.a_2<AdDisplayRegistry>,
    @JvmField val adUnitResultProcessorProvider: `as`.a_2<AdUnitResultProcessor>,
    @JvmField val taskExecutorServiceProvider: `as`.a_2<TaskExecutor>,
    @JvmField val appServicesProvider: `as`.a_2<AppServices>,
    @JvmField val adEventUtilProvider: `as`.a_2<AdSdkInfo>,
    ) : or.c_2<ZenmeViaAdSelectorController> {

    /**
     * Each call creates a new controller.
     */
    override fun get(): ZenmeViaAdSelectorController {
        // reading the constant initializes the module interface
        val displayBase = BaseConstants.base
        return ZenmeViaAdSelectorController(
            adDisplayRegistryProvider.get(),
            adUnitResultProcessorProvider.get(),
            taskExecutorServiceProvider.get(),
            appServicesProvider.get(),
            adEventUtilProvider.get(),
            AdUnits.DEFAULT_AUTO_NEWS
        )
    }

}
