/*
 * Banner contract: a suspending load with a lifecycle listener, a show within a DisplayContext
 * with an event listener, then hide and release.
 */
package app.ads

import android.app.Activity
import app.adlisteners.AdEventListener
import app.adlisteners.AdLifecycleListener
import ads.display.DisplayContext

interface BannerAd {
    suspend fun load(activity: Activity?, listener: AdLifecycleListener)
    fun show(displayContent: DisplayContext, activity: Activity?, listener: AdEventListener)
    fun hide()
    fun release()
}
