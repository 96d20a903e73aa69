/*
 * Constructs a new IxbeNiaPlugin on each get() call from the activity, engine messenger, engine
 * binding, billing binding and inventory, each taken from its provider.
 */
package di.providers

import android.app.Activity
import com.ixtenix.engine.EngineBinding
import com.ixtenix.engine.billing.BillingBinding
import com.ixtenix.engine.ixbenia.IxbeNiaPlugin
import com.ixtenix.engine.messaging.EngineMessenger
import com.ixtenix.felis.inventory.Inventory
import dagger.internal.Factory
import javax.inject.Provider

class IxbeNiaPluginProvider(
    @JvmField val activityProvider: Provider<Activity>,
    @JvmField val messengerProvider: Provider<EngineMessenger>,
    @JvmField val engineBindingProvider: Provider<EngineBinding>,
    @JvmField val billingBindingProvider: Provider<BillingBinding>,
    @JvmField val inventoryProvider: Provider<Inventory>
) : Factory<IxbeNiaPlugin> {

    /**
     * The providers are called in argument order, so if one throws, those after it are never asked
     * and no plugin is built.
     */
    override fun get(): IxbeNiaPlugin = IxbeNiaPlugin(
        activityProvider.get(),
        messengerProvider.get(),
        engineBindingProvider.get(),
        billingBindingProvider.get(),
        inventoryProvider.get()
    )
}
