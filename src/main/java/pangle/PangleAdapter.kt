package pangle

import ad.type.AdType
import app.ads.AppServices
import app.ads.api.AdProvider
import app.ads.api.AdProviderFactory
import com.ixtenix.inventory.navidad.o7.config.AdAdapterType

/**
 * Base factory for the supported Pangle ad types.
 */
internal abstract class PangleAdapter(): AdProviderFactory {
    /**
     * Implementation identifier for this adapter.
     *
     * @see AdProviderFactory.implementationId
     */
    override fun getImplementationId() = "DEFAULT"
    /**
     * The SDK identifier string used in the ad-inventory.
     *
     * @see AdProviderFactory.sdkId
     */
    override fun getSdkId() = "Pangle"

    /**
     * Always false.
     *
     * @see AdProviderFactory.isStaticIntegration
     */
    override fun isStaticIntegration(): Boolean = false

    /**
     * Ad service factory implementation for Pangle-banner ads.
     *
     * @property appServices application services handed to the created ads.
     */
    class BannerAdapter(private val appServices: AppServices): PangleAdapter() {

        /**
         * Identifies the Ad type created by this factory
         *
         * @see AdProviderFactory.adType
         */
        override fun getAdType(): AdType = AdType.BANNER

        /**
         * Factory method for providing Pangle banner ad providers.
         *
         * @param [placements] with the placementId used to load against, parsed to [PanglePlacementData].
         * @param [payload] not used.
         * @param [isTaggedForChildren] passed on as the GDPR flag.
         *
         * @see adType
         * @see AdProviderFactory.create
         */
        override fun create (
            placements: Map<String, String>,
            payload: Map<String, Any?>,
            isTaggedForChildren: Boolean
        ): AdProvider {
            // isTaggedForChildren lands in the regulated parameter, which load() passes to Pangle
            // as the gdpr flag of InitState.Ready. The payload is dropped. Every call returns a
            // new banner with its own stored ad and listener, so providers share no load state.
            return PangleBannerAd(placements, isTaggedForChildren, appServices)
        }
    }
    /**
     * Ad service factory implementation for Pangle-interstitial ads.
     *
     * @property appServices application services handed to the created ads.
     */
    class InterstitialAdapter(private val appServices: AppServices): PangleAdapter() {

        /**
         * Identifies the Ad type created by this factory
         *
         * @see AdProviderFactory.adType
         */
        override fun getAdType(): AdType = AdType.INTERSTITIAL

        /**
         * Factory method for providing Pangle interstitial ad providers.
         *
         * @param [placements] with the placementId used to load against.
         * @param [payload] not used.
         * @param [isTaggedForChildren] passed on to the created ad.
         *
         * @see adType
         * @see AdProviderFactory.create
         */
        override fun create (
            placements: Map<String, String>,
            payload: Map<String, Any?>,
            isTaggedForChildren: Boolean
        ): AdProvider {
            // This factory shares the sdkId "Pangle" and the implementationId "DEFAULT" with the
            // banner and rewarded factories, so only adType tells them apart. The payload is
            // ignored, and isTaggedForChildren is handed over unchanged.
            return PangleInterstitialAd(placements, isTaggedForChildren, appServices)
        }
    }

    /**
     * Ad service factory implementation for Pangle-rewarded interstitial ads.
     *
     * @property appServices application services handed to the created ads.
     */
    class RewardedInterstitialAdapter(private val appServices: AppServices): PangleAdapter() {

        /**
         * Implementation identifier for this adapter.
         *
         * @see AdProviderFactory.implementationId
         */
        override fun getImplementationId() = AdAdapterType.REWARDED_INTERSTITIAL.systemName

        /**
         * Identifies the Ad type created by this factory
         *
         * @see AdProviderFactory.adType
         */
        override fun getAdType(): AdType = AdType.REWARDED

        /**
         * Factory method for providing Pangle rewarded interstitial ad providers.
         *
         * @param [placements] with the placementId used to load against.
         * @param [payload] not used.
         * @param [isTaggedForChildren] passed on to the created ad.
         *
         * @see adType
         * @see AdProviderFactory.create
         */
        override fun create (
            placements: Map<String, String>,
            payload: Map<String, Any?>,
            isTaggedForChildren: Boolean
        ): AdProvider {
            // This factory reports AdType.REWARDED just like RewardedAdapter. Its overridden
            // implementationId, the REWARDED_INTERSTITIAL system name, is therefore the only field
            // separating the two. Without it, both factories would have identical sdkId, adType
            // and implementationId.
            return PangleInterstitialAd2(placements, isTaggedForChildren, appServices)
        }
    }

    /**
     * Ad service factory implementation for Pangle-rewarded ads.
     *
     * @property appServices application services handed to the created ads.
     */
    class RewardedAdapter(private val appServices: AppServices): PangleAdapter() {

        /**
         * Identifies the Ad type created by this factory
         *
         * @see AdProviderFactory.adType
         */
        override fun getAdType(): AdType = AdType.REWARDED

        /**
         * Factory method for providing Pangle rewarded ad providers.
         *
         * @param [placements] with the placementId used to load against.
         * @param [payload] not used.
         * @param [isTaggedForChildren] passed on to the created ad.
         *
         * @see adType
         * @see AdProviderFactory.create
         */
        override fun create (
            placements: Map<String, String>,
            payload: Map<String, Any?>,
            isTaggedForChildren: Boolean
        ): AdProvider {
            // Rewarded ads keep the inherited "DEFAULT" implementationId, which distinguishes them
            // from RewardedInterstitialAdapter because both report AdType.REWARDED. A new instance
            // is created on every call, and the payload is ignored.
            return PangleRewardedAd(placements, isTaggedForChildren, appServices)
        }
    }
}
