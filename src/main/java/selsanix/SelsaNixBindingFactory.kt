/*
 * A Dagger factory: each get takes one value from each of its three providers, in constructor
 * order, and builds a new SelsaNixBindingImpl.
 */
package selsanix

import com.ixtenix.engine.messaging.EngineMessenger
import com.ixtenix.felis.inventory.Inventory
import dagger.internal.Factory
import javax.inject.Provider

class SelsaNixBindingFactory(
    @JvmField val messengerProvider: Provider<EngineMessenger>,
    @JvmField val legacySelsaNixManagerProvider: Provider<LegacySelsaNixManager>,
    @JvmField val inventoryProvider: Provider<Inventory>
) : Factory<SelsaNixBindingImpl> {

    override fun get(): SelsaNixBindingImpl = SelsaNixBindingImpl(
        messengerProvider.get(),
        legacySelsaNixManagerProvider.get(),
        inventoryProvider.get()
    )
}
