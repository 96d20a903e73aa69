package ads.adapter2

import ad.type.AdType
import app.factory.FactoryImplementation
import app.ads.AppServices
import app.ads.api.AdAdapter2
import app.ads.api.AdProvider
import app.ads.api.AdProvider2
import app.ads.api.AdProviderFactory
import app.ads.api.MrecAdProviderProxy
import app.ads.api.NativeAdProviderProxy
import app.ads.api.SplashAdProviderProxy
import app.adapter.AbstractAdAdapter
import app.runtime.TaskExecutor
import ads.reporting.AdEventReporter
import ads.marker.LoggerProvider
import tuples.Pair2
import com.ixtenix.inventory.navidad.core.adapters.AdAdapter
import com.ixtenix.inventory.navidad.o7.config.AdAdapterType
import com.ixtenix.inventory.navidad.o7.config.NavidAdConfig
import adapterfactory.AbstractAdapterFactory
import adapterfactory.AdFilterFactory
import adapterfactory.FilterProvider

/**
 * Builds the adapter for one ad slot type from its config. It returns null when the type id is
 * unknown or no provider factory matches.
 */
class AdapterFactory(
    private val appServices: AppServices,
    private val filterFactory: AdFilterFactory
) : AbstractAdapterFactory() {

    /**
     * Never filled here. Adapters are built directly in createAdapter rather than looked up from
     * registered implementations.
     */
    private val implementations: MutableSet<FactoryImplementation> = HashSet()

    /**
     * Null because this factory covers many networks; each adapter takes its network from the
     * config's sdkId.
     */
    override val adNetworkId: String?
        get() = null

    override fun getFactoryImplementations(): MutableSet<FactoryImplementation> = implementations

    /**
     * Looks up a factory by sdk id, ad type and adapter name. It returns the factory with its new
     * provider, because callers need both the provider and the factory's isStaticIntegration flag.
     */
    private fun createProvider(
        adType: AdType,
        config: NavidAdConfig.AdAdapterConfig,
    ): Pair2<AdProviderFactory, AdProvider>? {
        val factory = appServices.adProviderService.findFactory(
            config.sdkId, adType, config.adapterName
        )
        if (factory != null) {
            val provider = factory.create(
                config.providerParams, config.sdkParams(), config.isEnabled
            )
            return Pair2(factory, provider)
        }
        // A missing factory is logged and yields null, so createAdapter returns null for this
        // config instead of throwing.
        LoggerProvider.getLogger()
            .warn("Unable to create provider of type '{}'", adType)
        return null
    }

    /**
     * Always false; matching goes through the adTypeId switch in createAdapter instead.
     */
    override fun isMatchingFactory(str: String?, factory: FactoryImplementation?): Boolean = false

    override fun createAdapter(
        adTypeId: String,
        taskExecutorService: TaskExecutor,
        adAdapterConfig: NavidAdConfig.AdAdapterConfig,
        adSelectorConfig: NavidAdConfig.AdSelectorConfig,
        filterProvider: FilterProvider?,
    ): AdAdapter? {
        var adAdapter2: AbstractAdAdapter? = null
        // Filters are built before the type switch, so they are created even when no provider is
        // found and null is returned.
        val adFilters = filterFactory.createFilters(adAdapterConfig, appServices)
        // Copies the config-level price target and data-sharing flag into adSettings before the
        // provider is created, so factory.create sees them. Data sharing is only ever switched on
        // here, never reset to false.
        adAdapterConfig.priceTarget?.let { adAdapterConfig.adSettings.priceTarget = it }
        if (adAdapterConfig.isDataSharingAllowed) {
            adAdapterConfig.adSettings.isDataSharingAllowed = true
        }
        // Unknown type ids match no branch and give null. The request count falls back from the
        // adapter config to the selector config. Some branches add their own defaults when both
        // are null.
        when (adTypeId) {
            "interstitial" -> {
                // The cast assumes an interstitial factory always creates an AdAdapter2; any other
                // provider type throws ClassCastException.
                createProvider(AdType.INTERSTITIAL, adAdapterConfig)?.let { (factory, provider) ->
                    adAdapter2 = FullpageAdapter(
                        adAdapterConfig.adProviderId, adAdapterConfig.sdkId,
                        adAdapterConfig.isEnabled, factory.isStaticIntegration,
                        if (adAdapterConfig.requestCount != null) adAdapterConfig.requestCount else adSelectorConfig?.requestCount,
                        adFilters, appServices, taskExecutorService, AdEventReporter(appServices),
                        provider as app.ads.api.AdAdapter2, adAdapterConfig.bidPrice()
                    )
                    // Fallback revenue is set only after construction, so it applies only when a
                    // provider was found.
                    adAdapter2?.setFallbackRevenue(adAdapterConfig.getFallbackRevenue())
                }
            }

            "video" -> {
                val adType = AdType.REWARDED
                val adapterType = adAdapterConfig.adapterType
                // Rewarded-interstitial adapters bypass findFactory. They take the first external
                // factory for REWARDED whose implementationId and sdkId both match; the adapter
                // name is not used in this lookup.
                val createProvider =
                    if (adapterType != null && adapterType == AdAdapterType.REWARDED_INTERSTITIAL) {
                        appServices.adProviderService.retrieveExternalSdkFactories(adType)
                            .firstOrNull { factory: AdProviderFactory ->
                                factory.implementationId == AdAdapterType.REWARDED_INTERSTITIAL.getSystemName() &&
                                        factory.sdkId == adAdapterConfig.sdkId
                            }?.let { factory: AdProviderFactory ->
                                val create: AdProvider = factory.create(
                                    adAdapterConfig.providerParams,
                                    adAdapterConfig.sdkParams(),
                                    adAdapterConfig.isEnabled
                                )
                                Pair2(factory, create)
                            } ?: run {
                            LoggerProvider.getLogger().warn("Unable to create provider of type '{}'", adType)
                            null
                        }
                    } else {
                        createProvider(adType, adAdapterConfig)
                    }
                createProvider?.let { pair ->
                    val factory = pair.first as AdProviderFactory
                    // The rewarded provider must also be an AdAdapter2, since the video slot
                    // reuses the interstitial adapter shape.
                    val provider2 = pair.second as AdAdapter2
                    adAdapter2 = InterstitialAdapter(
                        adAdapterConfig.adProviderId,
                        adAdapterConfig.sdkId,
                        adAdapterConfig.isEnabled,
                        factory.isStaticIntegration,
                        if (adAdapterConfig.requestCount != null) adAdapterConfig.requestCount else adSelectorConfig?.requestCount,
                        adFilters,
                        appServices,
                        taskExecutorService,
                        AdEventReporter(appServices),
                        provider2,
                        adAdapterConfig.bidPrice()
                    )
                    adAdapter2?.setFallbackRevenue(adAdapterConfig.getFallbackRevenue())
                }
            }

            "mrec" -> {
                createProvider(AdType.MREC, adAdapterConfig)?.let { (factory, provider) ->
                    adAdapter2 = BannerAdapter2(
                        adAdapterConfig.adProviderId, adAdapterConfig.sdkId, adAdapterConfig.isEnabled,
                        factory.isStaticIntegration, if (adAdapterConfig.requestCount != null) adAdapterConfig.requestCount else adSelectorConfig?.requestCount,
                        adFilters, appServices, taskExecutorService, AdEventReporter(appServices),
                        provider as MrecAdProviderProxy, adAdapterConfig.bidPrice()
                    )
                    adAdapter2?.setFallbackRevenue(adAdapterConfig.getFallbackRevenue())
                }
            }

            "banner" -> {
                // Banner defaults when both configs are null: request count 0 and refresh and
                // reload intervals of 1 ms. For example, a selector refresh of 30000 and no
                // adapter value gives 30000.
                createProvider(AdType.BANNER, adAdapterConfig)?.let { (factory, provider) ->
                    adAdapter2 = BannerAdapter(
                        adAdapterConfig.adProviderId, adAdapterConfig.sdkId, adAdapterConfig.isEnabled,
                        factory.isStaticIntegration, (if (adAdapterConfig.requestCount != null) adAdapterConfig.requestCount else adSelectorConfig?.requestCount) ?: 0,
                        (if (adAdapterConfig.refreshIntervalMillis != null) adAdapterConfig.refreshIntervalMillis else adSelectorConfig?.refreshIntervalMillis) ?: 1,
                        (if (adAdapterConfig.reloadIntervalMillis != null) adAdapterConfig.reloadIntervalMillis else adSelectorConfig?.reloadIntervalMillis) ?: 1, adFilters,
                        appServices, taskExecutorService,
                        AdEventReporter(appServices), provider as AdProvider2, adAdapterConfig.bidPrice()
                    )
                    adAdapter2?.setFallbackRevenue(adAdapterConfig.getFallbackRevenue())
                }
            }

            "ixbenia" -> {
                createProvider(AdType.NATIVE, adAdapterConfig)?.let { (factory, provider) ->
                    adAdapter2 = NativeAdAdapter(
                        adAdapterConfig.adProviderId, adAdapterConfig.sdkId, adAdapterConfig.isEnabled,
                        factory.isStaticIntegration, if (adAdapterConfig.requestCount != null) adAdapterConfig.requestCount else adSelectorConfig?.requestCount,
                        adFilters, appServices, taskExecutorService, AdEventReporter(appServices),
                        provider as NativeAdProviderProxy, adAdapterConfig.bidPrice()
                    )
                    adAdapter2?.setFallbackRevenue(adAdapterConfig.getFallbackRevenue())
                }
            }

            "splash" -> {
                // Splash falls back to a request count of 1 when neither config sets one.
                createProvider(AdType.SPLASH, adAdapterConfig)?.let { (factory, provider) ->
                    adAdapter2 = RewardedAdapter(
                        adAdapterConfig.adProviderId, adAdapterConfig.sdkId, adAdapterConfig.isEnabled,
                        factory.isStaticIntegration, (if (adAdapterConfig.requestCount != null) adAdapterConfig.requestCount else adSelectorConfig?.requestCount) ?: 1,
                        adFilters, appServices, taskExecutorService,
                        AdEventReporter(appServices), provider as SplashAdProviderProxy, adAdapterConfig.bidPrice()
                    )
                    adAdapter2?.setFallbackRevenue(adAdapterConfig.getFallbackRevenue())
                }
            }
        }
        return adAdapter2
    }
}
