/*
 * Connects the engine's game-wall calls to the wall manager and the app navigation. The activity
 * is held only weakly, so each call first checks that it still exists, and UI work is done on the
 * UI thread. The shared inventory's banner is aligned, shown and hidden as the wall opens and
 * closes.
 */
package com.ixtenix.engine.ixbenia

import android.app.Activity
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import app.navigation.Destination
import app.navigation2.navigation
import com.ixtenix.engine.EngineBinding
import com.ixtenix.engine.billing.BillingBinding
import com.ixtenix.engine.messaging.EngineMessenger
import com.ixtenix.felis.inventory.Inventory
import com.ixtenix.felis.inventory.banner.Banner
import ixbenia.IxbeNiaHost
import ixbenia.IxbeNiaManager
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The engine's game wall ("IxbeNia"): owns the wall manager, opens the wall through the
 * navigation, and carries the messenger and inventory that the wall's parts report through.
 */
class IxbeNiaPlugin(
    activity: Activity,
    @JvmField val messenger: EngineMessenger,
    @JvmField val engineBinding: EngineBinding,
    @JvmField val billingBinding: BillingBinding,
    @JvmField val adManager: Inventory
) : IxbeNiaHost {

    /**
     * Weak, so the plugin does not keep a destroyed activity alive; any get() can therefore return
     * null.
     */
    @JvmField
    val activityReference = WeakReference(activity)

    /**
     * Set while a native ad for the wall's video unit is loaded and can be shown.
     */
    @JvmField
    val nativeAdsReady = AtomicBoolean(false)

    /**
     * Built with this plugin passed as its IxbeNiaHost.
     */
    @JvmField
    val ixbeNiaManager = IxbeNiaManager(activity, this)

    /**
     * Engine call: builds the wall and shows it; without an activity the engine hears that the
     * dialog was cancelled.
     */
    fun openIxbeNia() {
        // Only a FragmentActivity can navigate, so any other activity is treated the same as a
        // missing one.
        val activity = activityReference.get() as? FragmentActivity
        if (activity == null) {
            messenger.sendMessage("NativeInterface", "_NativeDialogCancelled", "")
            return
        }
        activity.runOnUiThread {
            ixbeNiaManager.show(activity)
            activity.navigation().navigate(Destination.IxbeNia)
        }
    }

    /**
     * Engine call: the list of mini games as a JSON array.
     */
    fun parseMinigames(json: String) {
        // The call is dropped silently when the activity is gone.
        activityReference.get()?.runOnUiThread { ixbeNiaManager.parseMinigames(json) }
    }

    /**
     * Back pressed on the wall: its banner leaves the wall before the navigation pops it.
     */
    fun back() {
        // The banner is hidden only when the wall's configuration shows one.
        if (ixbeNiaManager.configuration.isShowAdBanner) {
            adManager.banner.hide()
        }
    }

    /**
     * The wall's close button: as back, and the wall is taken off the navigation.
     */
    fun callback() {
        back()
        (activityReference.get() as? FragmentActivity)?.navigation()?.clearBackStack()
    }

    /**
     * A mini game was picked: the wall leaves the screen as on close.
     */
    fun onOpenMinigame() {
        callback()
    }

    fun prepareBanner() {
        // Aligns the shared banner to the top of its parent.
        adManager.banner.align(Banner.Alignment.ALIGN_CHILD_TOP)
    }

    fun showBanner(container: FrameLayout) {
        adManager.banner.show(container)
    }
}
