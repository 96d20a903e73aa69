/*
 * Keeps one InventoryHost per activity in a cache keyed by lifecycle owner. The host is built only
 * on the first request for that activity, and every hook from the host's provider is told it is
 * ready before the host is returned.
 */
package inventory.fullscreen

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import app.di.AppComponent
import app.inventory.InventoryComponent
import app.inventory.InventoryHost
import com.ixtenix.felis.core.util.LifecycleOwnerCache

internal  object InventoryCache {
    private val cache = LifecycleOwnerCache<InventoryHost>()

    fun getInventory(activity: Activity): InventoryHost {
        // The activity must implement LifecycleOwner, otherwise this cast throws
        // ClassCastException.
        return cache.getOrCreate(activity as LifecycleOwner) {

            val inventory = InventoryComponent(
                AppComponent.get(),
                activity,
                (activity as LifecycleOwner).lifecycle,
            )

            // This runs inside the factory, so hooks fire only when a host is created, not when a
            // cached one is returned.
            inventory.hookSetProvider.get().forEach {
                it.onInventoryReady(inventory)
            }

           inventory
        }
    }
}
