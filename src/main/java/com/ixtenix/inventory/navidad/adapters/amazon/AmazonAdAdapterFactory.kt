/*
 * Creates one Amazon bidding adapter per call from a network's settings and the format defaults.
 * It builds the filter list from the injected filter factory and picks the adapter class by the ad
 * type string. Each adapter gets a new event reporter, the single AmazonBidPricing instance and
 * the configured bid price. Unset sizes fall back to the format defaults.
 */
package com.ixtenix.inventory.navidad.adapters.amazon

import androidx.annotation.Keep

import app.ads.AppServices
import app.ads3.AbstractAdapterFactory
import app.ads3.AdFilterFactory
import app.ads3.FilterProvider
import app.factory.FactoryImplementation
import app.runtime.TaskExecutor

import com.ixtenix.inventory.navidad.core.adapters.AdAdapter
import com.ixtenix.inventory.navidad.o7.config.NavidAdConfig

import ads.amazon.AmazonAdAdapter
import ads.amazon.AmazonBannerAdapter
import ads.amazon.AmazonBidPricing
import ads.amazon.AmazonInterstitialAdapter
import ads.reporting.AdEventReporter

/**
 * Builds the Amazon APS bidding adapters: each gets a bid from the SDK for its slot, and another
 * adapter named in the payload renders it.
 */
@Keep
class AmazonAdAdapterFactory(
    private val appServices: AppServices,
    private val filterFactory: AdFilterFactory
) : AbstractAdapterFactory() {

    override val adNetworkId = "Amazon"

    /**
     * HB_LOADER is the only kind declared here. The Java factories declare DEFAULT, and BidMachine
     * declares the HB and HB_RENDERER pair.
     */
    override val factoryImplementations = setOf(FactoryImplementation.HB_LOADER)

    /**
     * Returns a fresh adapter on each call. Only the banner branch also takes height and
     * maxHeight, which fall back to adFormatDefaults.height and maxSize when the settings leave
     * them null.
     */
    override fun createAdapter(
        networkName: String,
        taskExecutor: TaskExecutor,
        adNetworkSettings: NavidAdConfig.AdNetworkSettings,
        adFormatDefaults: NavidAdConfig.AdFormatDefaults,
        filterProvider: FilterProvider?
    ): AdAdapter? {
        // Built before the type is checked, so an unsupported type still builds filters and then
        // returns null.
        val filters = filterFactory.buildAdapterFilters(adNetworkSettings, appServices)
        val timeout = adNetworkSettings.width ?: adFormatDefaults.width
        // Type strings match exactly: 'banner' works, while 'Banner' or 'rewarded' give null. For
        // example, a banner with a null height and a default height of 50 gets 50.
        return when (networkName) {
            "interstitial" -> AmazonInterstitialAdapter(
                adNetworkSettings.adUnitId,
                adNetworkSettings.placementId,
                adNetworkSettings.testMode,
                timeout,
                adNetworkSettings.extras,
                adNetworkSettings.toParameterMap(),
                filters,
                appServices,
                taskExecutor,
                AdEventReporter(appServices),
                AmazonBidPricing.getInstance(),
                adNetworkSettings.bidPriceOrZero
            )
            "video" -> AmazonAdAdapter(
                adNetworkSettings.adUnitId,
                adNetworkSettings.placementId,
                adNetworkSettings.testMode,
                timeout,
                adNetworkSettings.extras,
                adNetworkSettings.toParameterMap(),
                filters,
                appServices,
                taskExecutor,
                AdEventReporter(appServices),
                AmazonBidPricing.getInstance(),
                adNetworkSettings.bidPriceOrZero
            )
            "banner" -> AmazonBannerAdapter(
                adNetworkSettings.adUnitId,
                adNetworkSettings.placementId,
                adNetworkSettings.testMode,
                timeout,
                adNetworkSettings.height ?: adFormatDefaults.height,
                adNetworkSettings.maxHeight ?: adFormatDefaults.maxSize,
                adNetworkSettings.extras,
                adNetworkSettings.toParameterMap(),
                filters,
                appServices,
                taskExecutor,
                AdEventReporter(appServices),
                AmazonBidPricing.getInstance(),
                adNetworkSettings.bidPriceOrZero
            )
            else -> null
        }
    }
}
