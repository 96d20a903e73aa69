/*
 * Extends FullScreenInventory with a callback that receives an InventoryHost once it is ready.
 */
package inventory.fullscreen

import app.inventory.InventoryHost
import com.ixtenix.felis.inventory.FullScreenInventory

interface FullScreenInventoryListener : FullScreenInventory {
    fun onInventoryReady(inventory: InventoryHost)
}
