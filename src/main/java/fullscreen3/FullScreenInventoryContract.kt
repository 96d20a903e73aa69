/*
 * Declares a contract type that adds nothing beyond the inventory interface it extends.
 */
package fullscreen3

import com.ixtenix.felis.inventory.FullScreenInventory

interface FullScreenInventoryContract : FullScreenInventory
