/*
 * Ad contract: a suspending load reports to a lifecycle listener, show reports to an event
 * listener, plus isEnabled.
 */
package app.ads

import android.app.Activity
import app.adlisteners.AdEventListener
import app.adlisteners.AdLifecycleListener

interface AdProvider {
    suspend fun load(activity: Activity?, listener: AdLifecycleListener)
    fun show(activity: Activity?, listener: AdEventListener)
    fun isEnabled(): Boolean
}
