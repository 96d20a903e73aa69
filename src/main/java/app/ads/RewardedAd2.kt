/*
 * Rewarded ad contract: a suspending load and show with lifecycle and event listeners, plus the
 * unit id and an enabled check.
 */
package app.ads

import android.app.Activity
import app.adlisteners.AdEventListener
import app.adlisteners.AdLifecycleListener

interface RewardedAd2 {
    suspend fun load(activity: Activity?, listener: AdLifecycleListener)
    fun show(activity: Activity?, listener: AdEventListener)

    fun getUnitId(): String?
    fun isEnabled(): Boolean
}
