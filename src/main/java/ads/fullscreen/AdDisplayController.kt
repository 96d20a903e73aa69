/*
 * Declares the contract for showing a fullscreen ad on an activity and closing it.
 */
package ads.fullscreen

import android.app.Activity
import app.adlisteners.AdEventListener
import ads.display.DisplayContext

interface AdDisplayController {
    fun show(activity: Activity?, displayContext: DisplayContext, eventListener: AdEventListener)
    fun close()
}
