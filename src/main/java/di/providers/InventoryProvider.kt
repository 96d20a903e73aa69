/*
 * Fetches the Inventory that InventoryCache keeps for the injected activity.
 */
package di.providers

import androidx.fragment.app.FragmentActivity
import com.ixtenix.felis.inventory.Inventory
import dagger.internal.Factory
import inventory.fullscreen.InventoryCache
import java.util.Objects
import javax.inject.Provider

class InventoryProvider(
    @JvmField val activityProvider: Provider<FragmentActivity>
) : Factory<Inventory> {

    override fun get(): Inventory {
        val activity = activityProvider.get()
        // getInventory is looked up by the activity. If the entry it returns holds a null
        // inventory, requireNonNull throws a NullPointerException with the message below.
        return Objects.requireNonNull(
            InventoryCache.getInventory(activity).inventory,
            "Cannot return null from a non-@Nullable @Provides method"
        )
    }
}
