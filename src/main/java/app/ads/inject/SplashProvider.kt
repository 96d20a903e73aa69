/*
 * Dagger factory whose get builds a new ActivityAdHandler from five provider values, drawn left to
 * right in field order, and returns it as Any.
 */
package app.ads.inject

import javax.inject.Provider
import ads.inventory.AdSink
import ads.inventory.DisplayStrategyProvider
import app.ads.AppServices
import ads.inventory.ActivityAdHandler
import app.runtime.TaskExecutor
import com.ixtenix.inventory.api.core.AdUnits
import sdk.AdSdkInfo
import dagger.internal.Factory

/**
 * Factory for an ActivityAdHandler bound to AdUnits.HOT_SPLASH, the same unit HotSplashProvider
 * uses.
 */
class SplashProvider(
    @JvmField val adDisplayRegistry: Provider<DisplayStrategyProvider>,
    @JvmField val adUnitResultProcessor: Provider<AdSink>,
    @JvmField val taskExecutorService: Provider<TaskExecutor>,
    @JvmField val appServices: Provider<AppServices>,
    @JvmField val adEventUtil: Provider<AdSdkInfo>
) : Factory<Any> {

    override fun get(): Any {
        // The unit goes last, after the five dependencies, matching the argument order that
        // InterstitialProvider and TalbeVioProvider use.
        val adUnit = AdUnits.HOT_SPLASH
        return ActivityAdHandler(adDisplayRegistry.get(), adUnitResultProcessor.get(),
            taskExecutorService.get(), appServices.get(),
            adEventUtil.get(), adUnit)
    }
}
