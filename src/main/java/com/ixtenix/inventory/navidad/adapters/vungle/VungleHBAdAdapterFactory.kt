/*
 * Turns one network's ad settings into bidding adapters for Vungle. createAdapter is the single
 * entry point: it builds the adapter filters and a price callback around a new RtbFetcher, and
 * rejects settings whose networkName does not map to one of the two supported implementation
 * kinds. It then dispatches on the ad type to one of four private builders. Each builder reads the
 * same fields from the network settings, uses the format defaults where the network leaves a size
 * or timing value null, and passes the result to the adapter's constructor. Every adapter created
 * here gets the configured bid floor through setPrice before it is returned.
 */
package com.ixtenix.inventory.navidad.adapters.vungle

import app.factory.FactoryImplementation

import androidx.annotation.Keep

import app.ads.AppServices
import app.filter.AdapterFilter
import app.rtb.RtbFetcher
import app.runtime.TaskExecutor

import ads.reporting.AdEventReporter

import com.ixtenix.inventory.navidad.core.adapters.AdAdapter
import com.ixtenix.inventory.navidad.o7.config.AdAdapterType
import com.ixtenix.inventory.navidad.o7.config.NavidAdConfig

import app.ads.presenter.PriceCallback

import app.ads3.AbstractAdapterFactory
import app.ads3.AdFilterFactory
import app.ads3.FilterProvider

import vungle.adapter.VungleHBBannerAdapter
import vungle.adapter.VungleHBInterstitialAdapter
import vungle.adapter.VungleHbRewardedAdapter
import vungle.adapter.VungleHBRewardedInterstitialAdapter

/**
 * Keeps the app services and filter factory that every adapter it builds shares; each builder
 * makes its own AdEventReporter from the same app services.
 */
@Keep
class VungleHBAdAdapterFactory(
        private val appServices: AppServices,
        private val filterFactory: AdFilterFactory
) : AbstractAdapterFactory() {
    override val adNetworkId: String = "Vungle"

    /**
     * Only these two implementation kinds pass the check in createAdapter; settings that name any
     * other kind yield no adapter.
     */
    override val factoryImplementations: Set<FactoryImplementation> =
            setOf(FactoryImplementation.HB, FactoryImplementation.HB_RENDERER)

    /**
     * Builds the adapter for video slots whose adapter type is REWARDED_INTERSTITIAL. adUnitId,
     * placementId and extras must be non-null, or the !! checks throw NullPointerException before
     * any adapter exists.
     */
    private fun createHBRewardedInterstitialAdapter(
            taskExecutorService: TaskExecutor,
            adAdapterConfig: NavidAdConfig.AdNetworkSettings,
            adSelectorConfig: NavidAdConfig.AdFormatDefaults,
            filters: List<AdapterFilter>,
            priceCallback: PriceCallback
    ) : VungleHBRewardedInterstitialAdapter {
        val adAdapterListener = adAdapterConfig.testMode
        val priceThreshold = adAdapterConfig.bidPriceOrZero
        val extras = adAdapterConfig.toParameterMap()
        val metaData = adAdapterConfig.extras
        val appId = adAdapterConfig.adUnitId
        val placementId = adAdapterConfig.placementId
        // The network's own width wins, and the format default applies only when it is null; for
        // example, null and 300 gives 300.
        val timeoutSeconds = adAdapterConfig.width ?: adSelectorConfig.width
        val adEventReporter = AdEventReporter(appServices)

        return VungleHBRewardedInterstitialAdapter(
                appId!!,
                placementId!!,
                adAdapterListener,
                timeoutSeconds,
                metaData!!,
                extras,
                filters,
                appServices,
                taskExecutorService,
                adEventReporter,
                priceThreshold,
                priceCallback
        )
    }

    /**
     * Unlike the other builders, this one also requires toParameterMap() to be non-null, and it
     * takes a width, a height and a refresh interval, each falling back to the format defaults.
     */
    private fun createHbBannerAdAdapter(
            taskExecutorService: TaskExecutor,
            adAdapterConfig: NavidAdConfig.AdNetworkSettings,
            adSelectorConfig: NavidAdConfig.AdFormatDefaults,
            filters: List<AdapterFilter>,
            priceCallback: PriceCallback
    ) : VungleHBBannerAdapter {
        val adAdapterListener = adAdapterConfig.testMode
        val priceThreshold = adAdapterConfig.bidPriceOrZero
        val extras = adAdapterConfig.toParameterMap()
        val metaData = adAdapterConfig.extras
        val appId = adAdapterConfig.adUnitId
        val placementId = adAdapterConfig.placementId
        val width = adAdapterConfig.width ?: adSelectorConfig.width
        val height = adAdapterConfig.height ?: adSelectorConfig.height
        // The refresh interval comes from the network's maxHeight, or from the format's maxSize
        // when that is null.
        val refreshInterval = adAdapterConfig.maxHeight ?: adSelectorConfig.maxSize
        val adEventReporter = AdEventReporter(appServices)

        return VungleHBBannerAdapter(
            appId!!,
            placementId!!,
            metaData!!,
            extras!!,
            adAdapterListener,
            width,
            height,
            refreshInterval,
            filters,
            appServices,
            taskExecutorService,
            adEventReporter,
            priceThreshold,
            priceCallback
        )
    }

    /**
     * Takes the same inputs and has the same non-null requirements as the rewarded-interstitial
     * builder; only the adapter class differs.
     */
    private fun createHbInterstitialAdAdapter(
            taskExecutorService: TaskExecutor,
            adAdapterConfig: NavidAdConfig.AdNetworkSettings,
            adSelectorConfig: NavidAdConfig.AdFormatDefaults,
            filters: List<AdapterFilter>,
            priceCallback: PriceCallback
    ) : VungleHBInterstitialAdapter {
        val adAdapterListener = adAdapterConfig.testMode
        val priceThreshold = adAdapterConfig.bidPriceOrZero
        val extras = adAdapterConfig.toParameterMap()
        val metaData = adAdapterConfig.extras
        val appId = adAdapterConfig.adUnitId
        val placementId = adAdapterConfig.placementId
        val timeoutSeconds = adAdapterConfig.width ?: adSelectorConfig.width
        val adEventReporter = AdEventReporter(appServices)

        return VungleHBInterstitialAdapter(
                appId!!,
                placementId!!,
                adAdapterListener,
                timeoutSeconds,
                metaData!!,
                extras,
                filters,
                appServices,
                taskExecutorService,
                adEventReporter,
                priceThreshold,
                priceCallback
        )
    }

    /**
     * Used for video slots of every adapter type other than REWARDED_INTERSTITIAL, with the same
     * inputs and non-null requirements as the interstitial builder.
     */
    private fun createHbRewardedAdAdapter(
            taskExecutorService: TaskExecutor,
            adAdapterConfig: NavidAdConfig.AdNetworkSettings,
            adSelectorConfig: NavidAdConfig.AdFormatDefaults,
            filters: List<AdapterFilter>,
            priceCallback: PriceCallback
    ) : VungleHbRewardedAdapter {
        val adAdapterListener = adAdapterConfig.testMode
        val priceThreshold = adAdapterConfig.bidPriceOrZero
        val extras = adAdapterConfig.toParameterMap()
        val metaData = adAdapterConfig.extras
        val appId = adAdapterConfig.adUnitId
        val placementId = adAdapterConfig.placementId
        val timeoutSeconds = adAdapterConfig.width ?: adSelectorConfig.width
        val adEventReporter = AdEventReporter(appServices)

        return VungleHbRewardedAdapter(
                appId!!,
                placementId!!,
                adAdapterListener,
                timeoutSeconds,
                metaData!!,
                extras,
                filters,
                appServices,
                taskExecutorService,
                adEventReporter,
                priceThreshold,
                priceCallback
        )
    }

    /**
     * Returns an adapter with its bid floor already set. Returns null when the implementation kind
     * is unsupported or when adTypeId is none of "banner", "interstitial" or "video".
     */
    override fun createAdapter(
            adTypeId: String,
            taskExecutorService: TaskExecutor,
            adAdapterConfig: NavidAdConfig.AdNetworkSettings,
            adSelectorConfig: NavidAdConfig.AdFormatDefaults,
            priceProvider: FilterProvider?
    ): AdAdapter? {
        // The adapter built by this call receives this filter list and the price callback created
        // below.
        val filters = filterFactory.buildAdapterFilters(adAdapterConfig, appServices)
        val implementationType = adAdapterConfig.networkName
        // The implementation kind is read from the settings' networkName value; any result of
        // fromId outside factoryImplementations is rejected below.
        val factory = FactoryImplementation.fromId(implementationType)
        // A new RtbFetcher is created on each call and wrapped together with the task executor
        // into the callback that goes to the builder.
        val adProvider = RtbFetcher()
        val priceKeyValue = PriceCallback(adProvider, taskExecutorService)

        // This check runs after the filters and the callback have been built, so both are still
        // created for settings that are rejected.
        if (!factoryImplementations.contains(factory)) {
            return null
        }

        // Dispatch uses an exact, case-sensitive string match; "video" is split further by adapter
        // type.
        return when (adTypeId) {
            "banner" -> {
                createHbBannerAdAdapter(
                        taskExecutorService,
                        adAdapterConfig,
                        adSelectorConfig,
                        filters,
                        priceKeyValue
                )
                        .also {
                            // The bid floor is applied after construction, separately from
                            // bidPriceOrZero, which went into the constructor as priceThreshold.
                            it.setPrice(adAdapterConfig.bidFloor)
                        }
            }
            "interstitial" -> {
                createHbInterstitialAdAdapter(
                        taskExecutorService,
                        adAdapterConfig,
                        adSelectorConfig,
                        filters,
                        priceKeyValue
                )
                        .also {
                            it.setPrice(adAdapterConfig.bidFloor)
                        }
            }
            "video" -> {
                // Only REWARDED_INTERSTITIAL takes this branch; every other adapter type gets the
                // rewarded adapter.
                if (adAdapterConfig.adapterType == AdAdapterType.REWARDED_INTERSTITIAL) {
                    createHBRewardedInterstitialAdapter(
                            taskExecutorService,
                            adAdapterConfig,
                            adSelectorConfig,
                            filters,
                            priceKeyValue
                    )
                            .also {
                                it.setPrice(adAdapterConfig.bidFloor)
                            }
                } else {
                    createHbRewardedAdAdapter(
                            taskExecutorService,
                            adAdapterConfig,
                            adSelectorConfig,
                            filters,
                            priceKeyValue
                    )
                            .also {
                                it.setPrice(adAdapterConfig.bidFloor)
                            }
                }
            }
            else -> null
        }
    }
}
