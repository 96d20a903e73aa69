/*
 * Pauses the engine and hides a visible banner ad while a navigation transition runs, then
 * restores both when it ends. bannerHidden records whether this listener hid the banner, so a
 * banner that was already hidden stays hidden afterwards.
 */
package app.loading

import com.ixtenix.engine.EngineBinding
import com.ixtenix.engine.inventory.InventoryBinding
import com.ixtenix.felis.navigation.Navigation

class EngineNavigationListener(
    private val engineBinding: EngineBinding,
    private val inventoryBinding: InventoryBinding
) : Navigation.VisibilityListener {

    private var bannerHidden = false

    override fun onVisibilityChanged(inTransition: Boolean) {
        if (inTransition) {
            engineBinding.pauseEngine()
            if (inventoryBinding.isBannerAdVisible) {
                bannerHidden = true
                inventoryBinding.setBannerAdVisible(false)
            }
        } else {
            if (bannerHidden) {
                bannerHidden = false
                inventoryBinding.setBannerAdVisible(true)
            }
            engineBinding.resumeEngine()
        }
    }
}
