/*
 * Wraps the EngineBinding from its provider in a new InterstitialAdapterFactory, asking the
 * provider once on each get() call.
 */
package di.providers

import com.ixtenix.engine.EngineBinding
import dagger.internal.Factory
import app.ads.interstitial.InterstitialAdapterFactory
import javax.inject.Provider

class EngineBridgeProvider(
    @JvmField val engineBindingProvider: Provider<EngineBinding>
) : Factory<InterstitialAdapterFactory> {

    override fun get(): InterstitialAdapterFactory = InterstitialAdapterFactory(
        engineBindingProvider.get()
    )
}
