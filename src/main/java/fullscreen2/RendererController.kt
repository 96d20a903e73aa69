/*
 * Contract for a renderer's status, readiness, start/finish and activity pause/resume callbacks.
 */
package fullscreen2

import android.app.Activity

interface RendererController {
    val status: Int
    val isReady: Boolean

    fun start()
    fun finish()
    fun onResume(activity: Activity)
    fun onPause()
}
