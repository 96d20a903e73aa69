package com.ixtenix.inventory.navidad.adapters.supersonic

import androidx.annotation.Keep
import com.ixtenix.inventory.navidad.core.adapters.AdAdapter
import com.ixtenix.inventory.navidad.o7.config.AdAdapterType
import com.ixtenix.inventory.navidad.o7.config.NavidAdConfig
import app.runtime.TaskExecutor
import factories.AbstractAdapterFactory
import factories.AdFilterFactory
import factories.FilterProvider
import app.filter.AdapterFilter
import implementations.FactoryImplementation
import ads.reporting.AdEventReporter
import app.ads.AppServices
import adapter.supersonic.DemandOnlyManager
import supersonic.SupersonicAdBannerAdapter
import adapter.supersonic.SupersonicBannerAdapter
import adapter.supersonic.SupersonicInterstitialAdapter
import adapter.supersonic.SupersonicRewardedAdapter
import supersonic.SupersonicRewardedInterstitialAdapter

@Keep
class SupersonicAdAdapterFactory(
    private val appServices: AppServices,
    private val filterFactory: AdFilterFactory
) : AbstractAdapterFactory() {
    /**
     * Identifies this factory's ad network; the value is matched as written, so changing it
     * changes which configs reach this factory.
     */
    override val adNetworkId: String = "SupersonicAds"

    override val factoryImplementations: Set<FactoryImplementation> = setOf(FactoryImplementation.DEFAULT)

    private fun createBannerAdapter(
        taskExecutorService: TaskExecutor,
        adAdapterConfig: NavidAdConfig.AdAdapterConfig,
        adSelectorConfig: NavidAdConfig.AdSelectorConfig,
        adapterFilters: List<AdapterFilter>,
    ): SupersonicAdBannerAdapter {
        // Banner is the only type here that also receives retry limit and timeout; each falls back
        // to the selector default when the adapter config leaves it null.
        return SupersonicAdBannerAdapter(
            adProviderId = adAdapterConfig.adProviderId,
            sdkId = adAdapterConfig.sdkId,
            adAdapterEnabled = adAdapterConfig.enabled,
            adAdapterPriority = adAdapterConfig.priority ?: adSelectorConfig.defaultPriority,
            adAdapterRetryLimit = adAdapterConfig.retryLimit ?: adSelectorConfig.defaultRetryLimit,
            adAdapterTimeout = adAdapterConfig.timeout ?: adSelectorConfig.defaultTimeout,
            adapterFilters = adapterFilters,
            placement = adAdapterConfig.placement,
            appServices = appServices,
            adEventReporter = AdEventReporter(appServices),
            taskExecutorService = taskExecutorService,
            o7ApiFloorPrice = adAdapterConfig.floorPrice()
        )
    }

    private fun createInterstitialAdapter(
        taskExecutorService: TaskExecutor,
        adAdapterConfig: NavidAdConfig.AdAdapterConfig,
        adSelectorConfig: NavidAdConfig.AdSelectorConfig,
        adapterFilters: List<AdapterFilter>,
    ): SupersonicInterstitialAdapter {
        return SupersonicInterstitialAdapter(
            adProviderId = adAdapterConfig.adProviderId,
            sdkId = adAdapterConfig.sdkId,
            adAdapterEnabled = adAdapterConfig.enabled,
            adAdapterPriority = adAdapterConfig.priority ?: adSelectorConfig.defaultPriority,
            adapterFilters = adapterFilters,
            placement = adAdapterConfig.placement,
            appServices = appServices,
            adEventReporter = AdEventReporter(appServices),
            taskExecutorService = taskExecutorService,
            o7ApiFloorPrice = adAdapterConfig.floorPrice()
        )
    }

    private fun createMrecAdapter(
        taskExecutorService: TaskExecutor,
        adAdapterConfig: NavidAdConfig.AdAdapterConfig,
        adSelectorConfig: NavidAdConfig.AdSelectorConfig,
        adapterFilters: List<AdapterFilter>,
    ): SupersonicBannerAdapter {
        // "mrec" is served by SupersonicBannerAdapter, a different class from the one used for
        // "banner".
        return SupersonicBannerAdapter(
            adProviderId = adAdapterConfig.adProviderId,
            sdkId = adAdapterConfig.sdkId,
            adAdapterEnabled = adAdapterConfig.enabled,
            adAdapterPriority = adAdapterConfig.priority ?: adSelectorConfig.defaultPriority,
            adapterFilters = adapterFilters,
            placement = adAdapterConfig.placement,
            appServices = appServices,
            adEventReporter = AdEventReporter(appServices),
            taskExecutorService = taskExecutorService,
            o7ApiFloorPrice = adAdapterConfig.floorPrice()
        )
    }

    private fun createRewardedAdapter(
        taskExecutorService: TaskExecutor,
        adAdapterConfig: NavidAdConfig.AdAdapterConfig,
        adSelectorConfig: NavidAdConfig.AdSelectorConfig,
        adapterFilters: List<AdapterFilter>,
    ): SupersonicRewardedAdapter {
        return SupersonicRewardedAdapter(
            adProviderId = adAdapterConfig.adProviderId,
            sdkId = adAdapterConfig.sdkId,
            adAdapterEnabled = adAdapterConfig.enabled,
            adAdapterPriority = adAdapterConfig.priority ?: adSelectorConfig.defaultPriority,
            adapterFilters = adapterFilters,
            placement = adAdapterConfig.placement,
            appServices = appServices,
            adEventReporter = AdEventReporter(appServices),
            taskExecutorService = taskExecutorService,
            o7ApiFloorPrice = adAdapterConfig.floorPrice()
        )
    }

    private fun createRewardedInterstitialAdapter(
        taskExecutorService: TaskExecutor,
        adAdapterConfig: NavidAdConfig.AdAdapterConfig,
        adSelectorConfig: NavidAdConfig.AdSelectorConfig,
        adapterFilters: List<AdapterFilter>,
    ): SupersonicRewardedInterstitialAdapter {
        return SupersonicRewardedInterstitialAdapter(
            adProviderId = adAdapterConfig.adProviderId,
            sdkId = adAdapterConfig.sdkId,
            adAdapterEnabled = adAdapterConfig.enabled,
            adAdapterPriority = adAdapterConfig.priority ?: adSelectorConfig.defaultPriority,
            adapterFilters = adapterFilters,
            placement = adAdapterConfig.placement,
            appServices = appServices,
            adEventReporter = AdEventReporter(appServices),
            taskExecutorService = taskExecutorService,
            o7ApiFloorPrice = adAdapterConfig.floorPrice()
        )
    }

    /**
     * Builds the Supersonic adapter for the given ad type id, or null when the id is not one of
     * banner, mrec, video or interstitial.
     */
    override fun createAdapter(
        adTypeId: String,
        taskExecutorService: TaskExecutor,
        adAdapterConfig: NavidAdConfig.AdAdapterConfig,
        adSelectorConfig: NavidAdConfig.AdSelectorConfig,
        demandRepository: FilterProvider?,
    ): AdAdapter? {
        // The same filter list is shared by whichever adapter is built below.
        val adapterFilters = filterFactory.create(adAdapterConfig, appServices)

        // -= ONLY DEMAND =-
        DemandOnlyManager.also { onlyManger ->
            demandRepository?.propertyChangeSupport?.also {
                it.addPropertyChangeListener(onlyManger)
            }
        }

        // Unknown ad type ids return null rather than throwing, so callers must handle a missing
        // adapter.
        return when (adTypeId) {
            "banner" ->
                createBannerAdapter(
                    taskExecutorService,
                    adAdapterConfig,
                    adSelectorConfig,
                    adapterFilters
                ).apply {
                    fallbackRevenue = adAdapterConfig.fallbackRevenue
                }
            "mrec" ->
                createMrecAdapter(
                    taskExecutorService,
                    adAdapterConfig,
                    adSelectorConfig,
                    adapterFilters
                ).apply {
                    fallbackRevenue = adAdapterConfig.fallbackRevenue
                }
            "video" ->
                if (AdAdapterType.REWARDED_INTERSTITIAL == adAdapterConfig.adType) {
                    createRewardedInterstitialAdapter(
                        taskExecutorService,
                        adAdapterConfig,
                        adSelectorConfig,
                        adapterFilters
                    ).apply {
                        fallbackRevenue = adAdapterConfig.fallbackRevenue
                    }
                } else {
                    // Unlike the other branches, this one leaves fallbackRevenue unset from the
                    // config.
                    createRewardedAdapter(
                        taskExecutorService,
                        adAdapterConfig,
                        adSelectorConfig,
                        adapterFilters
                    )
                }
            "interstitial" ->
                createInterstitialAdapter(
                    taskExecutorService,
                    adAdapterConfig,
                    adSelectorConfig,
                    adapterFilters
                ).apply {
                    fallbackRevenue = adAdapterConfig.fallbackRevenue
                }
            else -> null
        }
    }
}
