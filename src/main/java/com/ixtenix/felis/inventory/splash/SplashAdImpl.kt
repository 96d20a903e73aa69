package com.ixtenix.felis.inventory.splash

import android.app.Activity
import app.adlisteners.AdAdapter2
import app.adlisteners.AdEventListener
import app.adlisteners.AdLifecycleListener
import com.ixtenix.felis.core.session.Session
import com.ixtenix.felis.inventory.FullScreenInventoryBase
import fullscreen3.FullScreenInventoryContract

/**
 * Splash inventory that reports itself as never active and loads with no wait.
 */
class SplashAdImpl : FullScreenInventoryBase(), FullScreenInventoryContract {
    override fun isCoolingDown(): Boolean = false

    /**
     * Tags the session scene as SplashAd for this inventory.
     */
    override fun Session.onSessionEvent() {
        setScene(Session.Scene.SplashAd)
    }

    override suspend fun getWaitMillis() = 0L
    /**
     * adapter may be null; then nothing is loaded and the call returns null.
     */
    override fun AdAdapter2.load(activity: Activity?, callback: AdLifecycleListener) =
        adapter?.loadSplash(activity, callback)

    override fun AdAdapter2.show(activity: Activity?, callback: AdEventListener) =
        adapter?.showSplash(activity, callback)

    /**
     * Together with the zero load wait, loads and shows start at once.
     */
    override fun getMinDelay(): Long = 0L
}
