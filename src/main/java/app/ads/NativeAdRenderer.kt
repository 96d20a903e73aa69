/*
 * Native ad contract: after a suspending load, the ad is bound to caller-supplied views keyed by
 * string, with isReady and release.
 */
package app.ads

import android.app.Activity
import android.view.View
import app.adlisteners.AdEventListener
import app.adlisteners.AdLifecycleListener

interface NativeAdRenderer {
    suspend fun load(activity: Activity?, listener: AdLifecycleListener)

    fun attachViews(activity: Activity?, listener: AdEventListener, adViews: Map<String, View?>)

    fun isReady(): Boolean
    fun release()
}
