/*
 * Dagger factory that builds a BannerAdController for the AdUnits.TTFTV_INLINE_BANNER unit. It
 * takes the same nine providers as BannerAdComponentFactory, and the two differ only in the unit
 * constant. Each get() reads every provider once and returns a new controller.
 */
package app.ads.inject

import ads.banner.BannerAdController
import ads.banner.BannerLoadStrategy
import ads.inventory.DisplayStrategyProvider
import ads.result.store.AdStorage
import almemex.ExtendedAdsApi
import app.ads.AppServices
import dagger.internal.Factory
import javax.inject.Provider
import app.display.DisplayStateHolder
import app.runtime.TaskExecutor
import app.sdk.AdSdkInfo
import banners.StaticBannerContainer
import com.ixtenix.inventory.api.core.AdUnits

class InlineBannerAdComponentFactory(
    val displayRegistry: Provider<DisplayStrategyProvider>,
    val unitResultProcessor: Provider<BannerLoadStrategy>,
    val adStorageController: Provider<AdStorage>,
    val taskExecutorService: Provider<TaskExecutor>,
    val bannerContainerChoreographer: Provider<StaticBannerContainer>,
    val navidadObserverManager: Provider<ExtendedAdsApi>,
    val appServices: Provider<AppServices>,
    val adEventUtil: Provider<AdSdkInfo>,
    val displayStateController: Provider<DisplayStateHolder>
) : Factory<BannerAdController> {

    override fun get(): BannerAdController {
        // The storage and load-strategy arguments are swapped compared with the property order.
        // Keep this call in step with BannerAdComponentFactory so both banner units get the same
        // wiring and differ only in the unit.
        return BannerAdController(
            displayRegistry.get(),
            adStorageController.get(),
            unitResultProcessor.get(),
            taskExecutorService.get(),
            bannerContainerChoreographer.get(),
            navidadObserverManager.get(),
            appServices.get(),
            adEventUtil.get(),
            AdUnits.TTFTV_INLINE_BANNER,
            displayStateController.get()
        )
    }
}
