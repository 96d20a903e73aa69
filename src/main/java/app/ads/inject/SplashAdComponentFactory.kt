/*
 * Dagger factory for the splash unit's handler. Each get() reads the display strategy, ad sink,
 * task executor, app services and SDK info providers once and passes them in constructor order.
 * Its AdSdkInfo type comes from the sdk package.
 */
package app.ads.inject

import ads.inventory.AdSink
import ads.inventory.DisplayStrategyProvider
import app.ads.AppServices
import ads.inventory.ActivityAdHandler
import dagger.internal.Factory
import javax.inject.Provider
import app.runtime.TaskExecutor
import sdk.AdSdkInfo
import com.ixtenix.inventory.api.core.AdUnits

/**
 * Takes the same inputs as the rewarded and interstitial factories, but builds a
 * ActivityAdHandler fixed to AdUnits.DEFAULT_SPLASH.
 */
class SplashAdComponentFactory(
    val displayRegistry: Provider<DisplayStrategyProvider>,
    val unitResultProcessor: Provider<AdSink>,
    val taskExecutorService: Provider<TaskExecutor>,
    val appServices: Provider<AppServices>,
    val adEventUtil: Provider<AdSdkInfo>
) : Factory<ActivityAdHandler> {

    /**
     * Nothing is cached here, so two calls return two separate handlers; they share dependencies
     * only if the providers return shared objects.
     */
    override fun get(): ActivityAdHandler {
        return ActivityAdHandler(
            displayRegistry.get(),
            unitResultProcessor.get(),
            taskExecutorService.get(),
            appServices.get(),
            adEventUtil.get(),
            AdUnits.DEFAULT_SPLASH
        )
    }
}
