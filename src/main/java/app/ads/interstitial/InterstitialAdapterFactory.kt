/*
 * Registers the interstitial adapter as a static integration with fixed SDK and implementation
 * ids. Each new adapter gets the same engine binding.
 */
package app.ads.interstitial

import ad.type.AdType
import app.ads.api.AdProvider
import app.ads.api.AdProviderFactory
import com.ixtenix.engine.EngineBinding

class InterstitialAdapterFactory(
    private val engineBinding: EngineBinding
) : AdProviderFactory {
    /**
     * placements, payload and networkEnabled are not used, and every call returns a new adapter.
     */
    override fun create(
        placements: Map<String, String>,
        payload: Map<String, Any>,
        networkEnabled: Boolean
    ): AdProvider {
        return InterstitialAdapter(engineBinding)
    }

    override fun getAdType(): AdType {
        return AdType.INTERSTITIAL
    }

    override fun getSdkId(): String {
        return "Outfit7"
    }

    override fun getImplementationId(): String {
        return "DEFAULT"
    }

    override fun isStaticIntegration(): Boolean {
        return true
    }
}
