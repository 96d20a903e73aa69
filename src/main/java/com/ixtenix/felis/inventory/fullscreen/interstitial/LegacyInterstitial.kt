/*
 * Plugs interstitial ads into the shared full-screen inventory base. It uses the Interstitial
 * scene for session events and forwards load and show to the adapter's interstitial calls. Its
 * wait comes from the time window's duration plus the configured load-fail delay, and loading
 * resumes after a resume or a failed load.
 */
package com.ixtenix.felis.inventory.fullscreen.interstitial

import android.app.Activity
import app.adlisteners.AdAdapter2
import app.adlisteners.AdEventListener
import app.adlisteners.AdLifecycleListener
import com.ixtenix.felis.core.session.Session
import com.ixtenix.felis.inventory.FullScreenInventoryBase
import app.ads.fullscreen.FullScreenAdInventory
import inventory.fullscreen.InventoryEvent

class LegacyInterstitial : FullScreenInventoryBase(), FullScreenAdInventory {

    override val resumeEvents: Set<InventoryEvent> = setOf(InventoryEvent.OnResume, InventoryEvent.OnLoadFailed)

    override suspend fun getWaitMillis(): Long {
        // A missing config counts as zero delay, and a negative remainder is clamped to zero, so
        // callers never get a negative wait.
        return remainingMillis(timeWindow.duration, ads?.interstitial?.loadFailDelay ?: 0L, currentTimeMillis()).coerceAtLeast(0L)
    }

    override fun isCoolingDown(): Boolean {
        // Takes the same inputs as getWaitMillis but without clamping, and any positive remainder
        // means cooling down.
        return remainingMillis(timeWindow.duration, ads?.interstitial?.loadFailDelay ?: 0L, currentTimeMillis()) > 0L
    }

    override fun Session.onSessionEvent() {
        setScene(Session.Scene.Interstitial)
    }

    override fun AdAdapter2.load(activity: Activity?, callback: AdLifecycleListener): Unit? =
        adapter?.loadInterstitial(activity, callback)

    override fun AdAdapter2.show(activity: Activity?, callback: AdEventListener): Unit? =
        adapter?.showInterstitial(activity, callback)

    override fun getMinDelay(): Long = 0L
}
