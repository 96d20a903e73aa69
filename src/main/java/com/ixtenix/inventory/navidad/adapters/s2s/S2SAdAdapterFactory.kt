/*
 * Builds an ad adapter for the "Adx" network from per-network settings and per-format defaults.
 * createAdapter first builds filters from the network settings and app services, then picks a
 * concrete adapter class by the ad type string. Each branch passes the same filters, executor and
 * a new AdEventReporter. Network width, height and max height win over the format defaults
 * whenever they are non-null. An unrecognised type id yields null, so callers must be ready to get
 * no adapter.
 */
package com.ixtenix.inventory.navidad.adapters.s2s

import app.factory.FactoryImplementation

import androidx.annotation.Keep

import app.ads.AppServices
import app.ads3.AbstractAdapterFactory
import app.ads3.AdFilterFactory
import app.ads3.FilterProvider
import app.runtime.TaskExecutor

import com.ixtenix.inventory.navidad.core.adapters.AdAdapter
import com.ixtenix.inventory.navidad.o7.config.NavidAdConfig

import ads.adapters.InterstitialAdapterBase
import ads.adapters.S2SBannerAdapter
import ads.adapters.S2SInterstitialAdapter
import ads.adx.ConsentConfigurer
import ads.reporting.AdEventReporter

@Keep
class S2SAdAdapterFactory(
    val appServices: AppServices,
    val filterFactory: AdFilterFactory
) : AbstractAdapterFactory() {

    /**
     * This id is also the key passed to ConsentConfigurer.getInstance in every branch, so changing
     * it changes which consent instance is fetched.
     */
    override val adNetworkId = "Adx"

    /**
     * Only the TM implementation is declared for this factory.
     */
    override val factoryImplementations = setOf(FactoryImplementation.TM)

    override fun createAdapter(
        adTypeId: String,
        taskExecutorService: TaskExecutor,
        adAdapterConfig: NavidAdConfig.AdNetworkSettings,
        adSelectorConfig: NavidAdConfig.AdFormatDefaults,
        filterProvider: FilterProvider?
    ): AdAdapter? {

        // Filters are built once per call and shared by whichever adapter is then constructed.
        val filters = filterFactory.buildAdapterFilters(adAdapterConfig, appServices)

        // The looked-up implementation is not used further
        FactoryImplementation.fromId(adAdapterConfig.networkName)

        // Matching is an exact, case-sensitive string comparison, so "Banner" falls through to the
        // null branch.
        when (adTypeId) {
            "interstitial" -> {
                ConsentConfigurer.getInstance(adNetworkId)
                // Width falls back to the format default, for example a null network width with a
                // default width of 320 gives the adapter 320.
                return S2SInterstitialAdapter(
                    adAdapterConfig.adUnitId,
                    adAdapterConfig.placementId,
                    adAdapterConfig.testMode,
                    adAdapterConfig.width ?: adSelectorConfig.width,
                    adAdapterConfig.extras,
                    adAdapterConfig.rtbPayload,
                    filters,
                    appServices,
                    taskExecutorService,
                    AdEventReporter(appServices),
                    adAdapterConfig.bidPriceOrZero,
                    adAdapterConfig.bidFloor
                )
            }
            "video" -> {
                ConsentConfigurer.getInstance(adNetworkId)
                // The "video" branch takes the same arguments in the same order as "interstitial";
                // only the adapter class differs.
                return InterstitialAdapterBase(
                    adAdapterConfig.adUnitId,
                    adAdapterConfig.placementId,
                    adAdapterConfig.testMode,
                    adAdapterConfig.width ?: adSelectorConfig.width,
                    adAdapterConfig.extras,
                    adAdapterConfig.rtbPayload,
                    filters,
                    appServices,
                    taskExecutorService,
                    AdEventReporter(appServices),
                    adAdapterConfig.bidPriceOrZero,
                    adAdapterConfig.bidFloor
                )
            }
            "banner" -> {
                // Unlike the other two branches, banner also takes height and a maximum height,
                // which falls back to the format's maxSize, and it receives the consent configurer
                // instance itself as an argument.
                return S2SBannerAdapter(
                    adAdapterConfig.adUnitId,
                    adAdapterConfig.placementId,
                    adAdapterConfig.testMode,
                    adAdapterConfig.width ?: adSelectorConfig.width,
                    adAdapterConfig.height ?: adSelectorConfig.height,
                    adAdapterConfig.maxHeight ?: adSelectorConfig.maxSize,
                    adAdapterConfig.extras,
                    adAdapterConfig.rtbPayload,
                    filters,
                    appServices,
                    taskExecutorService,
                    AdEventReporter(appServices),
                    ConsentConfigurer.getInstance(adNetworkId),
                    adAdapterConfig.bidPriceOrZero,
                    adAdapterConfig.bidFloor
                )
            }
            else -> return null
        }
    }
}
