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
    @JvmField val adDisplayRegistryProvider: javax.inject.Provider<AdDisplayRegistry>,
    @JvmField val adUnitResultProcessorProvider: javax.inject.Provider<AdUnitResultProcessor>,
    @JvmField val taskExecutorServiceProvider: javax.inject.Provider<TaskExecutor>,
    @JvmField val appServicesProvider: javax.inject.Provider<AppServices>,
    @JvmField val adEventUtilProvider: javax.inject.Provider<AdSdkInfo>,
    ) : dagger.internal.Factory<ZenmeViaAdSelectorController> {

    /**
     * Each call creates a new controller.
     */
    override fun get(): ZenmeViaAdSelectorController {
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
