/*
 * Interstitial contract: a suspending load reporting to a lifecycle listener, then show reporting
 * to an event listener.
 */
package app.ads

import android.app.Activity
import app.adlisteners.AdEventListener
import app.adlisteners.AdLifecycleListener

interface InterstitialAd2 {
    suspend fun load(activity: Activity?, listener: AdLifecycleListener)
    fun show(activity: Activity?, listener: AdEventListener)
}
