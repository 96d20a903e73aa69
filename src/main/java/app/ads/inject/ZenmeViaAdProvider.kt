/*
 * Supplies an ActivityAdHandler bound to AdUnits.DEFAULT_AUTO_NEWS, combining a display strategy
 * provider, an AdSink, the task executor, app services and SDK info, each read from its provider
 * on every get call.
 */
package app.ads.inject

import app.ads.AppServices
import com.ixtenix.inventory.api.core.AdUnits
import ads.inventory.DisplayStrategyProvider
import ads.inventory.AdSink
import ads.inventory.ActivityAdHandler
import app.runtime.TaskExecutor
import sdk.AdSdkInfo

/**
 * Builds the auto news display handler from display registry, result processor and services.
 */
class ZenmeViaAdProvider(
    @JvmField val adDisplayRegistryProvider: javax.inject.Provider<DisplayStrategyProvider>,
    @JvmField val adUnitResultProcessorProvider: javax.inject.Provider<AdSink>,
    @JvmField val taskExecutorServiceProvider: javax.inject.Provider<TaskExecutor>,
    @JvmField val appServicesProvider: javax.inject.Provider<AppServices>,
    @JvmField val adEventUtilProvider: javax.inject.Provider<AdSdkInfo>,
    ) : dagger.internal.Factory<ActivityAdHandler> {

    override fun get(): ActivityAdHandler {
        // Unlike the banner and selector providers, this handler takes no storage or display
        // state; the five provider values go in field order with the unit key last.
        return ActivityAdHandler(
            adDisplayRegistryProvider.get(),
            adUnitResultProcessorProvider.get(),
            taskExecutorServiceProvider.get(),
            appServicesProvider.get(),
            adEventUtilProvider.get(),
            AdUnits.DEFAULT_AUTO_NEWS
        )
    }

}
