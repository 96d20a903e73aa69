package com.ixtenix.inventory.navidad.adapters.mobvista

import androidx.annotation.Keep

import app.ads.AppServices
import app.ads.presenter.PriceCallback
import app.ads3.AbstractAdapterFactory
import app.ads3.AdFilterFactory
import app.ads3.FilterProvider
import app.factory.FactoryImplementation
import app.rtb.RtbFetcher
import app.runtime.TaskExecutor

import com.ixtenix.inventory.navidad.core.adapters.AdAdapter
import com.ixtenix.inventory.navidad.o7.config.NavidAdConfig

import ads.reporting.AdEventReporter

import mobvista.rewarded.MobvistaHBInterstitialAdapter
import mobvista.rewarded.MobvistaHBRewardedAdapter

/**
 * Builds the Mintegral header-bidding adapters; each renders a bid the core's auction won.
 */
@Keep
class MobvistaHBAdAdapterFactory(
    private val appServices: AppServices,
    private val filterFactory: AdFilterFactory
) : AbstractAdapterFactory() {

    override val adNetworkId = "Mobvista"

    override val factoryImplementations = setOf(FactoryImplementation.HB, FactoryImplementation.HB_RENDERER)

    override fun createAdapter(
        networkName: String,
        taskExecutor: TaskExecutor,
        adNetworkSettings: NavidAdConfig.AdNetworkSettings,
        adFormatDefaults: NavidAdConfig.AdFormatDefaults,
        filterProvider: FilterProvider?
    ): AdAdapter? {
        val filters = filterFactory.buildAdapterFilters(adNetworkSettings, appServices)
        val priceCallback = PriceCallback(RtbFetcher(), taskExecutor)
        return when (networkName) {
            "interstitial" -> MobvistaHBInterstitialAdapter(
                adNetworkSettings.adUnitId,
                adNetworkSettings.placementId,
                adNetworkSettings.extras,
                adNetworkSettings.toParameterMap(),
                adNetworkSettings.testMode,
                adNetworkSettings.width ?: adFormatDefaults.width,
                filters,
                appServices,
                taskExecutor,
                AdEventReporter(appServices),
                adNetworkSettings.bidPriceOrZero,
                priceCallback
            )
            "video" -> MobvistaHBRewardedAdapter(
                adNetworkSettings.adUnitId,
                adNetworkSettings.placementId,
                adNetworkSettings.extras,
                adNetworkSettings.toParameterMap(),
                adNetworkSettings.testMode,
                adNetworkSettings.width ?: adFormatDefaults.width,
                filters,
                appServices,
                taskExecutor,
                AdEventReporter(appServices),
                adNetworkSettings.bidPriceOrZero,
                priceCallback
            )
            else -> null
        }
    }
}
