package app.ads.inject

import app.ads.AppServices
import almemex.ExtendedAdsApi
import ads.banner.BannerAdController
import ads.banner.BannerLoadStrategy
import com.ixtenix.inventory.api.core.AdUnits
import container.BannerContainerChoreographer
import display.AdDisplayRegistry
import app.runtime.TaskExecutor
import sdk.AdSdkInfo
import app.display.DisplayStateHolder
import storage.AdStorage

/**
 * Builds a banner controller bound to the default banner unit.
 */
class BannerAdProvider(
    @JvmField val adDisplayRegistryProvider: `as`.a_2<AdDisplayRegistry>,
    @JvmField val adUnitResultProcessorProvider: `as`.a_2<BannerLoadStrategy>,
    @JvmField val adStorageControllerProvider: `as`.a_2<AdStorage>,
    @JvmField val taskExecutorServiceProvider: `as`.a_2<TaskExecutor>,
    @JvmField val bannerAdContainerChoreographerProvider: `as`.a_2<BannerContainerChoreographer>,
    @JvmField val o7AdsNavidadObserverManagerProvider: `as`.a_2<ExtendedAdsApi>,
    @JvmField val appServicesProvider: `as`.a_2<AppServices>,
    @JvmField val adEventUtilProvider: `as`.a_2<AdSdkInfo>,
    @JvmField val displayStateControllerProvider: `as`.a_2<DisplayStateHolder>
) : or.c_2<BannerAdController> {

    /**
     * Each call creates a new controller.
     */
    override fun get(): BannerAdController {
        // reading the constant initializes the module interface
        val displayBase = BaseConstants.base
        // Storage comes before the load strategy here, unlike the order of the constructor fields.
        return BannerAdController(
            adDisplayRegistryProvider.get(),
            adStorageControllerProvider.get(),
            adUnitResultProcessorProvider.get(),
            taskExecutorServiceProvider.get(),
            bannerAdContainerChoreographerProvider.get(),
            o7AdsNavidadObserverManagerProvider.get(),
            appServicesProvider.get(),
            adEventUtilProvider.get(),
            AdUnits.DEFAULT_BANNER,
            displayStateControllerProvider.get()
        )
    }
}
