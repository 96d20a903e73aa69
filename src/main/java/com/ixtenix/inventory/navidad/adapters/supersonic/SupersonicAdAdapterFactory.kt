/*
 * Builds Supersonic ad adapters from network settings and format defaults, picking the adapter
 * type from an ad type string. Each call to createAdapter first builds the adapter filters. It
 * then subscribes DemandOnlyManager to the demand repository's change support, when both are
 * present. Finally it hands off to one private builder per format. Every builder passes the shared
 * app services, a new AdEventReporter and the bid price, or zero, to the adapter's constructor.
 * Every adapter that is built then gets its fallbackRevenue set from the bid floor.
 */
package com.ixtenix.inventory.navidad.adapters.supersonic

import androidx.annotation.Keep
import com.ixtenix.inventory.navidad.core.adapters.AdAdapter
import com.ixtenix.inventory.navidad.o7.config.AdAdapterType
import com.ixtenix.inventory.navidad.o7.config.NavidAdConfig
import app.runtime.TaskExecutor
import app.ads3.AbstractAdapterFactory
import app.ads3.AdFilterFactory
import app.ads3.FilterProvider
import app.filter.AdapterFilter
import app.factory.FactoryImplementation
import ads.reporting.AdEventReporter
import app.ads.AppServices
import adapter.supersonic.DemandOnlyManager
import adapter.supersonic.SupersonicBannerAdapter2
import adapter.supersonic.SupersonicBannerAdapter
import adapter.supersonic.SupersonicInterstitialAdapter
import adapter.supersonic.SupersonicRewardedAdapter

@Keep
class SupersonicAdAdapterFactory(
    private val appServices: AppServices,
    private val filterFactory: AdFilterFactory
) : AbstractAdapterFactory() {
    /**
     * Identifies the ad network whose adapters this factory builds.
     */
    override val adNetworkId: String = "SupersonicAds"

    /**
     * Only the default implementation is declared for this factory.
     */
    override val factoryImplementations: Set<FactoryImplementation> = setOf(FactoryImplementation.DEFAULT)

    /**
     * A null width, height or max height in the network settings falls back to the format default.
     * For example, a null width with a default of 320 gives 320. Max height falls back to maxSize.
     */
    private fun createBannerAdapter(
        taskExecutorService: TaskExecutor,
        adAdapterConfig: NavidAdConfig.AdNetworkSettings,
        adSelectorConfig: NavidAdConfig.AdFormatDefaults,
        adapterFilters: List<AdapterFilter>,
    ): SupersonicBannerAdapter2 {
        return SupersonicBannerAdapter2(
            adAdapterConfig.adUnitId,
            adAdapterConfig.placementId,
            adAdapterConfig.testMode,
            adAdapterConfig.width ?: adSelectorConfig.width,
            adAdapterConfig.height ?: adSelectorConfig.height,
            adAdapterConfig.maxHeight ?: adSelectorConfig.maxSize,
            adAdapterConfig.extras,
            adapterFilters,
            appServices,
            taskExecutorService,
            AdEventReporter(appServices),
            adAdapterConfig.getBidPriceOrZero()
        )
    }

    /**
     * Only the width is forwarded here, with the same fallback to the format default, and no
     * height is passed.
     */
    private fun createInterstitialAdapter(
        taskExecutorService: TaskExecutor,
        adAdapterConfig: NavidAdConfig.AdNetworkSettings,
        adSelectorConfig: NavidAdConfig.AdFormatDefaults,
        adapterFilters: List<AdapterFilter>,
    ): SupersonicInterstitialAdapter {
        return SupersonicInterstitialAdapter(
            adAdapterConfig.adUnitId,
            adAdapterConfig.placementId,
            adAdapterConfig.testMode,
            adAdapterConfig.width ?: adSelectorConfig.width,
            adAdapterConfig.extras,
            adapterFilters,
            appServices,
            taskExecutorService,
            AdEventReporter(appServices),
            adAdapterConfig.getBidPriceOrZero()
        )
    }

    /**
     * MREC uses SupersonicBannerAdapter rather than the SupersonicBannerAdapter2 used for banners,
     * and gets no height or max height.
     */
    private fun createMrecAdapter(
        taskExecutorService: TaskExecutor,
        adAdapterConfig: NavidAdConfig.AdNetworkSettings,
        adSelectorConfig: NavidAdConfig.AdFormatDefaults,
        adapterFilters: List<AdapterFilter>,
    ): SupersonicBannerAdapter {
        return SupersonicBannerAdapter(
            adAdapterConfig.adUnitId,
            adAdapterConfig.placementId,
            adAdapterConfig.testMode,
            adAdapterConfig.width ?: adSelectorConfig.width,
            adAdapterConfig.extras,
            adapterFilters,
            appServices,
            taskExecutorService,
            AdEventReporter(appServices),
            adAdapterConfig.getBidPriceOrZero()
        )
    }

    /**
     * Builds the same adapter class with the same arguments as the rewarded-interstitial builder;
     * the two differ only in which branch calls them.
     */
    private fun createRewardedAdapter(
        taskExecutorService: TaskExecutor,
        adAdapterConfig: NavidAdConfig.AdNetworkSettings,
        adSelectorConfig: NavidAdConfig.AdFormatDefaults,
        adapterFilters: List<AdapterFilter>,
    ): SupersonicRewardedAdapter {
        return SupersonicRewardedAdapter(
            adAdapterConfig.adUnitId,
            adAdapterConfig.placementId,
            adAdapterConfig.testMode,
            adAdapterConfig.width ?: adSelectorConfig.width,
            adAdapterConfig.extras,
            adapterFilters,
            appServices,
            taskExecutorService,
            AdEventReporter(appServices),
            adAdapterConfig.getBidPriceOrZero()
        )
    }

    /**
     * Identical to createRewardedAdapter; only the adapterType check in createAdapter decides
     * which one runs.
     */
    private fun createRewardedInterstitialAdapter(
        taskExecutorService: TaskExecutor,
        adAdapterConfig: NavidAdConfig.AdNetworkSettings,
        adSelectorConfig: NavidAdConfig.AdFormatDefaults,
        adapterFilters: List<AdapterFilter>,
    ): SupersonicRewardedAdapter {
        return SupersonicRewardedAdapter(
            adAdapterConfig.adUnitId,
            adAdapterConfig.placementId,
            adAdapterConfig.testMode,
            adAdapterConfig.width ?: adSelectorConfig.width,
            adAdapterConfig.extras,
            adapterFilters,
            appServices,
            taskExecutorService,
            AdEventReporter(appServices),
            adAdapterConfig.getBidPriceOrZero()
        )
    }

    override fun createAdapter(
        adTypeId: String,
        taskExecutorService: TaskExecutor,
        adAdapterConfig: NavidAdConfig.AdNetworkSettings,
        adSelectorConfig: NavidAdConfig.AdFormatDefaults,
        demandRepository: FilterProvider?,
    ): AdAdapter? {
        // Built once per call and shared by whichever adapter the type dispatch creates.
        val adapterFilters = filterFactory.buildAdapterFilters(adAdapterConfig, appServices)

        // -= ONLY DEMAND =-
        DemandOnlyManager.also { onlyManger ->
            demandRepository?.changeSupport?.also {
                // Runs on every call before adTypeId is checked, so even an unknown type
                // subscribes the manager. A null repository or null changeSupport skips the
                // subscription.
                it.addPropertyChangeListener(onlyManger)
            }
        }

        // Matches adTypeId exactly, so a different case or spelling falls through to null.
        return when (adTypeId) {
            "banner" ->
                createBannerAdapter(
                    taskExecutorService,
                    adAdapterConfig,
                    adSelectorConfig,
                    adapterFilters
                ).apply {
                    // Set after construction from bidFloor, separately from the bid price the
                    // constructor received.
                    fallbackRevenue = adAdapterConfig.bidFloor
                }
            "mrec" ->
                createMrecAdapter(
                    taskExecutorService,
                    adAdapterConfig,
                    adSelectorConfig,
                    adapterFilters
                ).apply {
                    fallbackRevenue = adAdapterConfig.bidFloor
                }
            "video" ->
                if (AdAdapterType.REWARDED_INTERSTITIAL == adAdapterConfig.adapterType) {
                    createRewardedInterstitialAdapter(
                        taskExecutorService,
                        adAdapterConfig,
                        adSelectorConfig,
                        adapterFilters
                    ).apply {
                        fallbackRevenue = adAdapterConfig.bidFloor
                    }
                } else {
                    // Like the other branches, this one sets fallbackRevenue from the config.
                    createRewardedAdapter(
                        taskExecutorService,
                        adAdapterConfig,
                        adSelectorConfig,
                        adapterFilters
                    ).apply {
                        fallbackRevenue = adAdapterConfig.bidFloor
                    }
                }
            "interstitial" ->
                createInterstitialAdapter(
                    taskExecutorService,
                    adAdapterConfig,
                    adSelectorConfig,
                    adapterFilters
                ).apply {
                    fallbackRevenue = adAdapterConfig.bidFloor
                }
            else -> null
        }
    }
}
