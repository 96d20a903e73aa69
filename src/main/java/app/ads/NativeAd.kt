/*
 * Native ad facade that forwards every call to one of two controllers. Loading goes through the
 * selector controller and showing, readiness and release go through the display controller, so the
 * order is load, then isReady, then attachViews, and finally release.
 */
package app.ads

import android.app.Activity
import android.view.View
import ads.mediation2.AdController
import almemex.ActivityHandler
import app.adlisteners.AdEventListener
import app.adlisteners.AdLifecycleListener

/**
 * The native ad as the ads core offers it: the selector controller loads it into the unit's
 * storage, the display controller binds the stored ad to the caller's views.
 */
class NativeAd(
    private val selectorController: ActivityHandler,
    private val displayController: AdController,
) : NativeAdRenderer {

    override suspend fun load(activity: Activity?, listener: AdLifecycleListener) {
        // Suspends for as long as startSelection does; the listener receives the load outcome.
        selectorController.startSelection(activity, listener)
    }

    @Suppress("UNCHECKED_CAST")
    override fun attachViews(activity: Activity?, listener: AdEventListener, adViews: Map<String, View?>) {
        // The unchecked cast checks nothing at runtime, so the same map, null values included,
        // reaches show.
        displayController.show(activity, listener, adViews as Map<String, View>)
    }

    /**
     * Ready is decided entirely by the display controller.
     */
    override fun isReady(): Boolean = displayController.isReady()

    override fun release() {
        // Invalidates the display side only; the selector controller is left as it is.
        displayController.invalidate()
    }
}
