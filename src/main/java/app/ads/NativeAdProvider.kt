/*
 * Native ad contract: a suspending load with a lifecycle listener, a show that takes a container
 * ViewGroup and an event listener, and hide.
 */
package app.ads

import android.app.Activity
import android.view.ViewGroup
import app.adlisteners.AdEventListener
import app.adlisteners.AdLifecycleListener

interface NativeAdProvider {
    suspend fun load(activity: Activity?, listener: AdLifecycleListener)

    fun show(activity: Activity?, adContainer: ViewGroup, listener: AdEventListener)
    fun hide()
}
