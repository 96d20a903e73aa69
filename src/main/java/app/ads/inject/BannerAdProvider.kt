/*
 * Builds a BannerAdController bound to the default banner unit, taking the registry, load
 * strategy, storage, task executor, container, extended ads API, app services, SDK info and
 * display state holder from injected providers. Every get call creates a fresh controller;
 * AdjustableBannerProvider builds the same controller type with a different unit key.
 */
package app.ads.inject

import app.ads.AppServices
import almemex.ExtendedAdsApi
import ads.banner.BannerAdController
import ads.banner.BannerLoadStrategy
import com.ixtenix.inventory.api.core.AdUnits
import ads.inventory.DisplayStrategyProvider
import banners.BannerContainer
import app.runtime.TaskExecutor
import sdk.AdSdkInfo
import app.display.DisplayStateHolder
import ads.result.store.AdStorage

class BannerAdProvider(
    @JvmField val adDisplayRegistryProvider: javax.inject.Provider<DisplayStrategyProvider>,
    @JvmField val adUnitResultProcessorProvider: javax.inject.Provider<BannerLoadStrategy>,
    @JvmField val adStorageControllerProvider: javax.inject.Provider<AdStorage>,
    @JvmField val taskExecutorServiceProvider: javax.inject.Provider<TaskExecutor>,
    @JvmField val bannerAdContainerChoreographerProvider: javax.inject.Provider<BannerContainer>,
    @JvmField val o7AdsNavidadObserverManagerProvider: javax.inject.Provider<ExtendedAdsApi>,
    @JvmField val appServicesProvider: javax.inject.Provider<AppServices>,
    @JvmField val adEventUtilProvider: javax.inject.Provider<AdSdkInfo>,
    @JvmField val displayStateControllerProvider: javax.inject.Provider<DisplayStateHolder>
) : dagger.internal.Factory<BannerAdController> {

    override fun get(): BannerAdController {
        // As in the adjustable variant, storage is passed ahead of the load strategy even though
        // the fields list them the other way round; AdUnits.DEFAULT_BANNER is the only value not
        // drawn from a provider.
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
