/*
 * App-open ad contract: a suspending load with a lifecycle listener, a show that takes a
 * DisplayContext and an event listener, and close.
 */
package app.ads

import android.app.Activity
import app.adlisteners.AdEventListener
import app.adlisteners.AdLifecycleListener
import ads.display.DisplayContext

interface AppOpenAd {
    suspend fun load(activity: Activity?, listener: AdLifecycleListener)
    fun show(displayContext: DisplayContext, activity: Activity?, listener: AdEventListener)
    fun close()
}
