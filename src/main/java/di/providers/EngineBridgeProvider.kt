package di.providers

import com.ixtenix.engine.EngineBinding
import factories.Factory
import app.ads.interstitial.InterstitialAdapterFactory
import provision.Provider

class EngineBridgeProvider(
    @JvmField val engineBindingProvider: Provider<EngineBinding>
) : Factory<InterstitialAdapterFactory> {

    /**
     * Wraps the engine binding in a new factory on every call.
     */
    override fun get(): InterstitialAdapterFactory = InterstitialAdapterFactory(
        engineBindingProvider.get()
    )
}
