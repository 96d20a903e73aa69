/*
 * Turns one ad network entry from the ad configuration into a ready adapter object. createAdapter
 * first builds the filters and the SDK parameter map shared by every format. It then branches on
 * the format id string, asks the provider service for a matching provider factory through
 * createProvider, and wraps the created provider in the adapter class for that format. Each branch
 * then applies the configured bid floor through setPrice. A failed lookup or an unknown format id
 * leaves the result null, so callers must handle a missing adapter.
 */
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
import com.ixtenix.inventory.navidad.core.adapters.AdAdapter
import com.ixtenix.inventory.navidad.o7.config.AdAdapterType
import com.ixtenix.inventory.navidad.o7.config.NavidAdConfig
import app.ads3.AbstractAdapterFactory
import app.ads3.AdFilterFactory
import app.ads3.FilterProvider

class AdapterFactory(
    private val appServices: AppServices,
    private val filterFactory: AdFilterFactory
) : AbstractAdapterFactory() {

    /**
     * Backing set returned as a mutable set by factoryImplementations, so code holding that
     * reference can change the factory's contents directly.
     */
    private val implementations: MutableSet<FactoryImplementation> = HashSet()

    /**
     * Always null; this factory does not report a network id.
     */
    override val adNetworkId: String?
        get() = null

    override val factoryImplementations: MutableSet<FactoryImplementation>
        get() = implementations

    /**
     * Looks up a provider factory by placement id, ad type and network name, and creates the
     * provider from the config's extras, the prepared SDK parameters and the test-mode flag. When
     * no factory matches, it logs a warning and returns null, and createAdapter then returns null
     * for that format.
     */
    private fun createProvider(
        adType: AdType,
        config: NavidAdConfig.AdNetworkSettings,
        sdkParams: Map<String, Any>,
    ): Pair<AdProviderFactory, AdProvider>? {
        val factory = appServices.adProviderService.getAdapterProxyProvider(
            config.placementId, adType, config.networkName
        )
        if (factory != null) {
            val provider = factory.create(
                config.extras, sdkParams, config.testMode
            )
            return Pair(factory, provider)
        }
        LoggerProvider.getLogger()
            .warn("Unable to create provider of type '{}'", adType)
        return null
    }

    /**
     * Returns false for every input.
     */
    override fun isMatchingFactory(str: String?, factory: FactoryImplementation?): Boolean = false

    /**
     * The result is null unless adTypeId is one of the six handled ids and a provider could be
     * created for it.
     */
    override fun createAdapter(
        adTypeId: String,
        taskExecutorService: TaskExecutor,
        adAdapterConfig: NavidAdConfig.AdNetworkSettings,
        adSelectorConfig: NavidAdConfig.AdFormatDefaults,
        filterProvider: FilterProvider?,
    ): AdAdapter? {
        var adAdapter2: AbstractAdAdapter? = null
        val adFilters = filterFactory.buildAdapterFilters(adAdapterConfig, appServices)
        // Copies the config-level price target and data-sharing flag into the SDK parameters before
        // the provider is created, so factory.create sees them. Data sharing is only ever switched
        // on here, never reset to false.
        val sdkParams: MutableMap<String, Any> = HashMap(adAdapterConfig.rtbPayload?.toMap().orEmpty())
        adAdapterConfig.currency?.let { sdkParams["pT"] = it }
        if (adAdapterConfig.useExternalParams) {
            sdkParams["aDS"] = true
        }
        when (adTypeId) {
            "interstitial" -> {
                // The cast below throws ClassCastException if the created provider is not an
                // AdAdapter2. The same holds for each format-specific cast in the other branches.
                createProvider(AdType.INTERSTITIAL, adAdapterConfig, sdkParams)?.let { (factory, provider) ->
                    adAdapter2 = FullpageAdapter(
                        adAdapterConfig.adUnitId, adAdapterConfig.placementId,
                        adAdapterConfig.testMode, factory.isStaticIntegration,
                        if (adAdapterConfig.width != null) adAdapterConfig.width else adSelectorConfig.width,
                        adFilters, appServices, taskExecutorService, AdEventReporter(appServices),
                        provider as app.ads.api.AdAdapter2, adAdapterConfig.getBidPriceOrZero()
                    )
                    // Applied after construction, so bidFloor is set on top of the bid price
                    // passed to the constructor, which is zero when no bid price is configured.
                    adAdapter2?.setPrice(adAdapterConfig.bidFloor)
                }
            }

            "video" -> {
                val adType = AdType.REWARDED
                val adapterType = adAdapterConfig.adapterType
                // For rewarded-interstitial configs, the keyed lookup is skipped. Instead, the
                // code scans every REWARDED provider factory and takes the first whose
                // implementation id is the rewarded-interstitial system name and whose SDK id
                // equals the placement id. If none matches, it logs a warning and gives null, just
                // as createProvider does.
                val createProvider =
                    if (adapterType != null && adapterType == AdAdapterType.REWARDED_INTERSTITIAL) {
                        appServices.adProviderService.getAdapterProxyProviders(adType)
                            .firstOrNull { factory: AdProviderFactory ->
                                factory.implementationId == AdAdapterType.REWARDED_INTERSTITIAL.systemName &&
                                        factory.sdkId == adAdapterConfig.placementId
                            }?.let { factory: AdProviderFactory ->
                                val create: AdProvider = factory.create(
                                    adAdapterConfig.extras,
                                    sdkParams,
                                    adAdapterConfig.testMode
                                )
                                Pair(factory, create)
                            } ?: run {
                            LoggerProvider.getLogger().warn("Unable to create provider of type '{}'", adType)
                            null
                        }
                    } else {
                        createProvider(adType, adAdapterConfig, sdkParams)
                    }
                createProvider?.let { pair ->
                    val factory = pair.first as AdProviderFactory
                    // The rewarded-interstitial branch and the default branch both go through this
                    // cast, so either path needs a provider that implements AdAdapter2.
                    val provider2 = pair.second as AdAdapter2
                    adAdapter2 = InterstitialAdapter(
                        adAdapterConfig.adUnitId,
                        adAdapterConfig.placementId,
                        adAdapterConfig.testMode,
                        factory.isStaticIntegration,
                        if (adAdapterConfig.width != null) adAdapterConfig.width else adSelectorConfig.width,
                        adFilters,
                        appServices,
                        taskExecutorService,
                        AdEventReporter(appServices),
                        provider2,
                        adAdapterConfig.getBidPriceOrZero()
                    )
                    adAdapter2?.setPrice(adAdapterConfig.bidFloor)
                }
            }

            "mrec" -> {
                createProvider(AdType.MREC, adAdapterConfig, sdkParams)?.let { (factory, provider) ->
                    adAdapter2 = BannerAdapter2(
                        adAdapterConfig.adUnitId, adAdapterConfig.placementId, adAdapterConfig.testMode,
                        factory.isStaticIntegration, if (adAdapterConfig.width != null) adAdapterConfig.width else adSelectorConfig.width,
                        adFilters, appServices, taskExecutorService, AdEventReporter(appServices),
                        provider as MrecAdProviderProxy, adAdapterConfig.getBidPriceOrZero()
                    )
                    adAdapter2?.setPrice(adAdapterConfig.bidFloor)
                }
            }

            "banner" -> {
                // Each size falls back from the network setting to the format default, then to a
                // constant. For example, with a null network width and a default width of 320, the
                // width is 320. If both are null, the width is 0, while height and max height
                // become 1.
                createProvider(AdType.BANNER, adAdapterConfig, sdkParams)?.let { (factory, provider) ->
                    adAdapter2 = BannerAdapter(
                        adAdapterConfig.adUnitId, adAdapterConfig.placementId, adAdapterConfig.testMode,
                        factory.isStaticIntegration, (if (adAdapterConfig.width != null) adAdapterConfig.width else adSelectorConfig.width) ?: 0,
                        (if (adAdapterConfig.maxHeight != null) adAdapterConfig.maxHeight else adSelectorConfig.maxSize) ?: 1,
                        (if (adAdapterConfig.height != null) adAdapterConfig.height else adSelectorConfig.height) ?: 1, adFilters,
                        appServices, taskExecutorService,
                        AdEventReporter(appServices), provider as AdProvider2, adAdapterConfig.getBidPriceOrZero()
                    )
                    adAdapter2?.setPrice(adAdapterConfig.bidFloor)
                }
            }

            "ixbenia" -> {
                // The id "ixbenia" selects the NATIVE ad type.
                createProvider(AdType.NATIVE, adAdapterConfig, sdkParams)?.let { (factory, provider) ->
                    adAdapter2 = NativeAdAdapter(
                        adAdapterConfig.adUnitId, adAdapterConfig.placementId, adAdapterConfig.testMode,
                        factory.isStaticIntegration, if (adAdapterConfig.width != null) adAdapterConfig.width else adSelectorConfig.width,
                        adFilters, appServices, taskExecutorService, AdEventReporter(appServices),
                        provider as NativeAdProviderProxy, adAdapterConfig.getBidPriceOrZero()
                    )
                    adAdapter2?.setPrice(adAdapterConfig.bidFloor)
                }
            }

            "splash" -> {
                // Here a width missing from both the network config and the format defaults
                // becomes 1.
                createProvider(AdType.SPLASH, adAdapterConfig, sdkParams)?.let { (factory, provider) ->
                    adAdapter2 = RewardedAdapter(
                        adAdapterConfig.adUnitId, adAdapterConfig.placementId, adAdapterConfig.testMode,
                        factory.isStaticIntegration, (if (adAdapterConfig.width != null) adAdapterConfig.width else adSelectorConfig.width) ?: 1,
                        adFilters, appServices, taskExecutorService,
                        AdEventReporter(appServices), provider as SplashAdProviderProxy, adAdapterConfig.getBidPriceOrZero()
                    )
                    adAdapter2?.setPrice(adAdapterConfig.bidFloor)
                }
            }
        }
        // Null when adTypeId matched no branch or when provider creation failed.
        return adAdapter2
    }
}
