/*
 * Wraps the TalbeVio cross-promo unit in the full-screen inventory base and sends load and show to
 * the adapter's TalbeVio calls. Adapter fields decide whether it is enabled and what its placement
 * is called. It keeps no timing of its own: wait and min delay are zero, delays are ignored, and
 * loading resumes only on a new session.
 */
package com.ixtenix.felis.inventory.talbevio

import android.app.Activity
import app.adlisteners.AdAdapter2
import app.adlisteners.AdEventListener
import app.adlisteners.AdLifecycleListener
import app.inventory2.ExtendedFullScreenInventory
import com.ixtenix.felis.core.session.Session
import com.ixtenix.felis.inventory.FullScreenInventoryBase
import inventory.fullscreen.InventoryEvent

class TalbeVioImpl : FullScreenInventoryBase(), ExtendedFullScreenInventory {

    override val resumeEvents: Set<InventoryEvent> = setOf(InventoryEvent.OnNewSession)

    override fun isAvailable(): Boolean {
        // Without an adapter, the unit is reported as unavailable.
        return adapter?.isTalbeVioEnabled ?: false
    }

    override fun getPlacementName(): String? {
        return adapter?.talbeVioIconPath
    }

    override suspend fun getWaitMillis(): Long {
        return 0L
    }

    override fun isCoolingDown(): Boolean {
        // Always reports cooling down, even though the wait is zero.
        return true
    }

    override fun Session.onSessionEvent() {
        setScene(Session.Scene.CrossPromo)
    }

    override fun AdAdapter2.load(
        activity: Activity?,
        callback: AdLifecycleListener
    ): Unit? = adapter?.loadTalbeVio(activity, callback)

    override fun AdAdapter2.show(
        activity: Activity?,
        callback: AdEventListener
    ): Unit? {
        return adapter?.showTalbeVio(activity, callback)
    }

    override fun getMinDelay(): Long {
        return 0L
    }

    override fun setDelay(delay: Long) {
        // no-op
    }
}
