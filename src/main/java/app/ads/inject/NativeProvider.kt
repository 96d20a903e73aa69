/*
 * Dagger factory that, on every get, draws five dependencies from its providers in field order. It
 * passes them positionally to a new AdCacheController with AdUnits.DEFAULT_NATIVE last.
 */
package app.ads.inject

import javax.inject.Provider
import ads.inventory.AdSink
import ads.inventory.DisplayStrategyProvider
import ads.mediation2.AdCacheController
import app.ads.AppServices
import app.runtime.TaskExecutor
import com.ixtenix.inventory.api.core.AdUnits
import sdk.AdSdkInfo
import dagger.internal.Factory

class NativeProvider(
    @JvmField val adDisplayRegistry: Provider<DisplayStrategyProvider>,
    @JvmField val adUnitResultProcessor: Provider<AdSink>,
    @JvmField val taskExecutorService: Provider<TaskExecutor>,
    @JvmField val appServices: Provider<AppServices>,
    @JvmField val adEventUtil: Provider<AdSdkInfo>
) : Factory<Any> {

    override fun get(): Any {
        // The inputs and their order match those the ActivityAdHandler factories use, so only the
        // built class and the unit differ.
        return AdCacheController(
            adDisplayRegistry.get(), adUnitResultProcessor.get(),
            taskExecutorService.get(), appServices.get(), adEventUtil.get(),
            AdUnits.DEFAULT_NATIVE
        )
    }
}
