/*
 * Dagger factory that builds a new EngineMessengerImpl over a binding from the provider on each
 * get.
 */
package app.engine.messaging

import com.ixtenix.engine.EngineBinding
import dagger.internal.Factory
import javax.inject.Provider

class EngineMessengerFactory(
    @JvmField val engineBindingProvider: Provider<EngineBinding>
) : Factory<EngineMessengerImpl> {

    override fun get(): EngineMessengerImpl = EngineMessengerImpl(engineBindingProvider.get())
}
