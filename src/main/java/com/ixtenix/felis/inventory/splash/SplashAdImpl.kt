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
    override val isActive: Boolean
        get() = false

    /**
     * Tags the session scene as SplashAd for this inventory.
     */
    override fun Session.attachSession() {
        session.scene = Session.Scene.SplashAd
    }

    override suspend fun getLoadDelay() = 0L
    /**
     * adUnits may be null; then nothing is loaded and the call returns null.
     */
    override fun AdAdapter2.loadAdUnits(activity: Activity?, callback: AdLifecycleListener) =
        adUnits?.loadSplash(activity, callback)

    override fun AdAdapter2.showAd(activity: Activity?, callback: AdEventListener) =
        adUnits?.showSplash(activity, callback)

    /**
     * Together with the zero load delay, loads and retries start at once.
     */
    override fun getRetryDelay(): Long = 0L
}
