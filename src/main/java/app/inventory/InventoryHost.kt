/*
 * Abstract contract that exposes an Inventory, binds a full-screen inventory and gives a nullable
 * ad service.
 */
package app.inventory

import app.adlisteners.AdAdapter2
import com.ixtenix.felis.inventory.FullScreenInventoryBase
import com.ixtenix.felis.inventory.Inventory

abstract class InventoryHost {
    abstract val inventory: Inventory

    abstract fun bindInventory(inventory: FullScreenInventoryBase)

    abstract fun getAdService(): AdAdapter2?

}
