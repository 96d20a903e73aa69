/*
 * Dagger factory that builds a new ActivityAdHandler on every get, passing one value from each of
 * its five providers in field order and AdUnits.DEFAULT_MANUAL_NEWS last.
 */
package app.ads.inject

import javax.inject.Provider
import ads.inventory.ActivityAdHandler
import ads.inventory.AdSink
import ads.inventory.DisplayStrategyProvider
import app.ads.AppServices
import app.runtime.TaskExecutor
import com.ixtenix.inventory.api.core.AdUnits
import sdk.AdSdkInfo
import dagger.internal.Factory

class TalbeVioProvider(
    @JvmField val adDisplayRegistry: Provider<DisplayStrategyProvider>,
    @JvmField val adUnitResultProcessor: Provider<AdSink>,
    @JvmField val taskExecutorService: Provider<TaskExecutor>,
    @JvmField val appServices: Provider<AppServices>,
    @JvmField val adEventUtil: Provider<AdSdkInfo>
) : Factory<Any> {

    override fun get(): Any {
        // The construction is the same as in InterstitialProvider and SplashProvider, and only the
        // unit differs, so each factory yields a handler for a separate unit.
        return ActivityAdHandler(
            adDisplayRegistry.get(),
            adUnitResultProcessor.get(),
            taskExecutorService.get(),
            appServices.get(),
            adEventUtil.get(),
            AdUnits.DEFAULT_MANUAL_NEWS
        )
    }
}
