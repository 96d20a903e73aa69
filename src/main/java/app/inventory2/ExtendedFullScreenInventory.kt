/*
 * Full-screen inventory contract that adds a placement name and a settable delay.
 */
package app.inventory2

import com.ixtenix.felis.inventory.FullScreenInventory

interface ExtendedFullScreenInventory : FullScreenInventory {
    override fun isAvailable(): Boolean

    fun getPlacementName(): String?

    fun setDelay(delay: Long)
}
