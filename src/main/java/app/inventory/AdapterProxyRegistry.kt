/*
 * Registers ad provider factories in one map per ad type, each keyed by the pair of SDK id and
 * implementation id. Registration, lookup and listing all go through proxiesFor, which picks the
 * map from the ad type's ordinal position.
 */
package app.inventory

import app.ads.api.AdProviderFactory
import app.ads.api.ItemProvider
import ad.type.AdType
import app.ads.spi.AdLoadListener

class AdapterProxyRegistry : AdLoadListener {
    val adapterInfos = ArrayList<ItemProvider>()
    val appOpenProxies = HashMap<Pair<String, String>, AdProviderFactory>()
    val bannerProxies = HashMap<Pair<String, String>, AdProviderFactory>()
    val interstitialProxies = HashMap<Pair<String, String>, AdProviderFactory>()
    val mrecProxies = HashMap<Pair<String, String>, AdProviderFactory>()
    val nativeProxies = HashMap<Pair<String, String>, AdProviderFactory>()
    val rewardedProxies = HashMap<Pair<String, String>, AdProviderFactory>()

    /**
     * The choice depends on AdType declaration order, not on its names: an AdType with ordinal 4
     * resolves to the MREC map, and ordinals above 5 throw.
     */
    fun proxiesFor(adType: AdType): MutableMap<Pair<String, String>, AdProviderFactory> {
        return when (adType.ordinal) {
            0 -> appOpenProxies
            1 -> interstitialProxies
            2 -> rewardedProxies
            3 -> nativeProxies
            4 -> mrecProxies
            5 -> bannerProxies
            else -> throw UnsupportedOperationException("Unrecognized ad type " + adType.label)
        }
    }

    override fun getAdapterProxyProviders(adTypes: AdType): List<AdProviderFactory> {
        // Returns a new list holding the current values, so later changes to the map do not show
        // in it.
        return ArrayList(proxiesFor(adTypes).values)
    }

    /**
     * A later factory with the same SDK id, implementation id and ad type replaces the earlier
     * one.
     */
    override fun addAdapterProxyProvider(adapterProxyProvider: AdProviderFactory) {
        val sdkId: String = adapterProxyProvider.getSdkId()
        val implementationId: String = adapterProxyProvider.getImplementationId()
        val key = Pair(sdkId, implementationId)
        val adType: AdType = adapterProxyProvider.getAdType()
        proxiesFor(adType).put(key, adapterProxyProvider)
    }

    override fun getItemProviders(): List<ItemProvider> {
        return adapterInfos
    }

    /**
     * Null when nothing was registered under this pair for the given ad type.
     */
    override fun getAdapterProxyProvider(sdkKey: String, adTypes: AdType, implementation: String): AdProviderFactory? {
        return proxiesFor(adTypes)[Pair(sdkKey, implementation)]
    }
}
