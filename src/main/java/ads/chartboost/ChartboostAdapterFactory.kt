/*
 * Supplies one AdProviderFactory per Chartboost ad format. Each nested factory keeps the
 * AppServices it was built with and passes the placements map, the test flag and those services
 * into its matching adapter. Every create ignores the payload map. The sealed parent fixes the SDK
 * id, the "DEFAULT" implementation id and static integration for all of them, so subclasses set
 * only the ad type and, in one case, the implementation id.
 */
package ads.chartboost

import ad.type.AdType
import app.ads.AppServices
import app.ads.api.AdProvider
import app.ads.api.AdProviderFactory
import com.ixtenix.inventory.navidad.o7.config.AdAdapterType

/**
 * Sealed, so the only factories are the four nested here.
 */
sealed class ChartboostAdapterFactory : AdProviderFactory {

    override fun getSdkId() = "Chartboost"
    override fun getImplementationId() = "DEFAULT"
    override fun isStaticIntegration() = true

    class InterstitialFactory(private val appServices: AppServices) : ChartboostAdapterFactory() {
        override fun getAdType() = AdType.INTERSTITIAL

        override fun create(
            placements: Map<String, String>,
            payload: Map<String, Any>,
            testMode: Boolean,
        ): AdProvider {
            return ChartboostInterstitialAdapter(placements, testMode, appServices)
        }
    }

    class RewardedFactory(private val appServices: AppServices) : ChartboostAdapterFactory() {

        override fun getAdType() = AdType.REWARDED

        override fun create(
            placements: Map<String, String>,
            payload: Map<String, Any>,
            testMode: Boolean,
        ): AdProvider {
            return ChartboostRewardedAdapter(placements, testMode, appServices)
        }
    }

    class RewardedInterstitialFactory(private val appServices: AppServices) :
        ChartboostAdapterFactory() {

        /**
         * Reports REWARDED just like RewardedFactory, so getImplementationId below is what tells
         * the two apart.
         */
        override fun getAdType() = AdType.REWARDED

        override fun create(
            placements: Map<String, String>,
            payload: Map<String, Any>,
            testMode: Boolean,
        ): AdProvider {
            // Builds the second interstitial adapter, not ChartboostRewardedAdapter, although the
            // ad type is REWARDED.
            return ChartboostInterstitialAdapter2(placements, testMode, appServices)
        }

        /**
         * Replaces the parent's "DEFAULT" with the rewarded-interstitial system name.
         */
        override fun getImplementationId() = AdAdapterType.REWARDED_INTERSTITIAL.systemName
    }

    class BannerFactory(private val appServices: AppServices) : ChartboostAdapterFactory() {

        override fun getAdType() = AdType.BANNER

        override fun create(
            placements: Map<String, String>,
            payload: Map<String, Any>,
            testMode: Boolean,
        ): AdProvider {
            return ChartboostBannerAdapter(placements, testMode, appServices)
        }
    }
}
