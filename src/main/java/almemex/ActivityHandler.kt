/*
 * Contract pairing a suspending selection start with a per-activity release; both accept null
 * activities.
 */
package almemex

import android.app.Activity
import app.adlisteners.AdLifecycleListener

interface ActivityHandler {
    suspend fun startSelection(activity: Activity?, listener: AdLifecycleListener?)
    fun release(activity: Activity?)
}
