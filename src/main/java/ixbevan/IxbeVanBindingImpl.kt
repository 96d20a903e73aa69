package ixbevan

import android.widget.RelativeLayout
import com.ixtenix.engine.inventory.InventoryBinding
import com.ixtenix.engine.messaging.EngineMessenger
import com.ixtenix.felis.inventory.Inventory

/**
 * The engine's dream bubble calls: loads, shows and hides the inventory's dream bubble in the
 * banner host container.
 */
class IxbeVanBindingImpl(
    private val bannerHostContainer: RelativeLayout,
    private val engineMessenger: EngineMessenger,
    private val inventory: Inventory
) : InventoryBinding.IxbeVanBinding {

    override fun loadIxbeVan() {
        inventory.ixbeVan.load()
    }

    /**
     * A failed show is reported to the engine as a cancelled dialog.
     */
    override fun openIxbeVan() {
        inventory.ixbeVan.show(bannerHostContainer, {}, {
            engineMessenger.sendMessage("_NativeDialogCancelled", "")
        })
    }

    override fun closeIxbeVan() {
        inventory.ixbeVan.hide()
    }
}
