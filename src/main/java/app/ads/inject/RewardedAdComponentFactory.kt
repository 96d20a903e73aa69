/*
 * Dagger factory that builds an ActivityAdHandler fixed to AdUnits.DEFAULT_REWARDED, reading each
 * of its five providers once per get() call. Its AdSdkInfo type comes from the sdk package, not
 * from app.sdk as in the interstitial factory.
 */
package app.ads.inject

import ads.inventory.ActivityAdHandler
import ads.inventory.AdSink
import ads.inventory.DisplayStrategyProvider
import app.ads.AppServices
import dagger.internal.Factory
import javax.inject.Provider
import app.runtime.TaskExecutor
import sdk.AdSdkInfo
import com.ixtenix.inventory.api.core.AdUnits

class RewardedAdComponentFactory(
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
            AdUnits.DEFAULT_REWARDED
        )
    }
}
