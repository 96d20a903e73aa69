/*
 * A Dagger factory for SelsaNixManager: each get asks all five providers, in constructor order,
 * and builds a new manager from their values.
 */
package selsanix

import android.app.Activity
import com.ixtenix.engine.EngineBinding
import com.ixtenix.engine.messaging.EngineMessenger
import com.ixtenix.engine.promo.SelsaNixManager
import com.ixtenix.felis.core.config.Config
import com.ixtenix.felis.inventory.Inventory
import dagger.internal.Factory
import javax.inject.Provider

class SelsaNixManagerFactory(
    @JvmField val activityProvider: Provider<Activity>,
    @JvmField val messengerProvider: Provider<EngineMessenger>,
    @JvmField val engineBindingProvider: Provider<EngineBinding>,
    @JvmField val configProvider: Provider<Config>,
    @JvmField val inventoryProvider: Provider<Inventory>
) : Factory<SelsaNixManager> {

    /**
     * Nothing is cached here; every call returns a new manager built from fresh provider values.
     */
    override fun get(): SelsaNixManager = SelsaNixManager(
        activityProvider.get(),
        messengerProvider.get(),
        engineBindingProvider.get(),
        configProvider.get(),
        inventoryProvider.get()
    )
}
