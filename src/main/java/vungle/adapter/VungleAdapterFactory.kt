/*
 * Builds Vungle ad adapters for the host framework, one nested factory per ad format. The sealed
 * base sets the SDK id, the default implementation id and static integration for every subclass.
 * Each subclass reports its AdType, and its create wraps the given placements and test flag, plus
 * the AppServices received at construction, in the matching adapter. No create uses the payload
 * argument.
 */
package vungle.adapter

import ad.type.AdType
import app.ads.AppServices
import app.ads.api.AdProvider
import app.ads.api.AdProviderFactory
import com.ixtenix.inventory.navidad.o7.config.AdAdapterType

sealed class VungleAdapterFactory: AdProviderFactory {

    override fun getSdkId(): String =
        "Vungle"

    override fun getImplementationId(): String =
        "DEFAULT"

    override fun isStaticIntegration(): Boolean =
        true

    class InterstitialFactory(val appServices: AppServices) : VungleAdapterFactory() {
        override fun getAdType(): AdType =
            AdType.INTERSTITIAL

        override fun create(
            placements: Map<String, String>,
            payload: Map<String, Any?>,
            testMode: Boolean
        ): AdProvider {
            return VungleInterstitialAdapter(placements, testMode, appServices)
        }
    }

    class RewardedFactory(val appServices: AppServices) : VungleAdapterFactory() {
        override fun getAdType(): AdType =
            AdType.REWARDED

        override fun create(
            placements: Map<String, String>,
            payload: Map<String, Any?>,
            testMode: Boolean
        ): AdProvider {
            return RewardedAdapter(placements, testMode, appServices)
        }
    }

    class RewardedInterstitialFactory(val appServices: AppServices) : VungleAdapterFactory() {
        /**
         * Reports the same REWARDED type as RewardedFactory, so the implementation id below is
         * what tells the two apart.
         */
        override fun getAdType(): AdType =
            AdType.REWARDED

        /**
         * The only factory that overrides the implementation id, using the systemName of
         * REWARDED_INTERSTITIAL instead of DEFAULT.
         */
        override fun getImplementationId(): String =
            AdAdapterType.REWARDED_INTERSTITIAL.systemName

        override fun create(
            placements: Map<String, String>,
            payload: Map<String, Any?>,
            testMode: Boolean
        ): AdProvider {
            // Builds InterstitialAdapter, a different class from the VungleInterstitialAdapter
            // that InterstitialFactory creates.
            return InterstitialAdapter(placements, testMode, appServices)
        }
    }

    class NativeFactory(val appServices: AppServices) : VungleAdapterFactory() {
        override fun getAdType(): AdType =
            AdType.NATIVE

        override fun create(
            placements: Map<String, String>,
            payload: Map<String, Any?>,
            testMode: Boolean
        ): AdProvider {
            return VungleNativeAdapter(placements, testMode, appServices)
        }
    }

    class BannerFactory(val appServices: AppServices) : VungleAdapterFactory() {
        override fun getAdType(): AdType =
            AdType.BANNER

        override fun create(
            placements: Map<String, String>,
            payload: Map<String, Any?>,
            testMode: Boolean
        ): AdProvider {
            // A Map<String, String> is accepted where BannerAdapter expects Map<String, String?>
            // because Kotlin's Map is covariant in its value type.
            return BannerAdapter(placements, testMode, appServices)
        }
    }

    class MrecFactory(val appServices: AppServices) : VungleAdapterFactory() {
        override fun getAdType(): AdType =
            AdType.MREC

        override fun create(
            placements: Map<String, String>,
            payload: Map<String, Any?>,
            testMode: Boolean
        ): AdProvider {
            return VungleMrecAdapter(placements, testMode, appServices)
        }
    }
}
