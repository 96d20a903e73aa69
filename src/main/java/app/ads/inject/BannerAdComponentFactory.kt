/*
 * Dagger factory that builds a BannerAdController for the AdUnits.TTFTV_BANNER unit. Each get()
 * reads every provider once and passes the values, plus the fixed unit, to a new controller.
 * Whether two controllers share a dependency depends only on how each provider was bound.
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

class BannerAdComponentFactory(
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
        // The arguments are not in property order: adStorageController goes second and
        // unitResultProcessor third. The call must follow the constructor's parameter order, not
        // the order of the fields above.
        return BannerAdController(
            displayRegistry.get(),
            adStorageController.get(),
            unitResultProcessor.get(),
            taskExecutorService.get(),
            bannerContainerChoreographer.get(),
            navidadObserverManager.get(),
            appServices.get(),
            adEventUtil.get(),
            AdUnits.TTFTV_BANNER,
            displayStateController.get()
        )
    }
}
