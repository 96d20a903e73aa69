/*
 * Dagger factory that builds an ActivityAdHandler bound to AdUnits.TTFTV_INTERSTITIAL. Each get()
 * reads its five providers once and passes the values in constructor order. Unlike the banner and
 * MREC factories, the handler gets no AdStorage or DisplayStateHolder.
 */
package app.ads.inject

import ads.inventory.ActivityAdHandler
import ads.inventory.AdSink
import ads.inventory.DisplayStrategyProvider
import app.ads.AppServices
import dagger.internal.Factory
import javax.inject.Provider
import app.runtime.TaskExecutor
import app.sdk.AdSdkInfo
import com.ixtenix.inventory.api.core.AdUnits

class InterstitialAdComponentFactory(
    val displayRegistry: Provider<DisplayStrategyProvider>,
    val unitResultProcessor: Provider<AdSink>,
    val taskExecutorService: Provider<TaskExecutor>,
    val appServices: Provider<AppServices>,
    val adEventUtil: Provider<AdSdkInfo>
) : Factory<ActivityAdHandler> {

    override fun get(): ActivityAdHandler {
        return ActivityAdHandler(
            displayRegistry.get(),
            unitResultProcessor.get(),
            taskExecutorService.get(),
            appServices.get(),
            adEventUtil.get(),
            AdUnits.TTFTV_INTERSTITIAL
        )
    }
}
