/*
 * Sets a window's display cutout mode on API 28 and above.
 */
package app.runtime

import android.app.Activity
import android.os.Build

object WindowCutoutUtils {
    @JvmStatic
    fun setDisplayCutoutMode(activity: Activity?, mode: Int?) {
        // On older APIs or with a missing window, nothing happens. A null mode leaves the current
        // mode as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && activity?.window != null) {
            val window = activity.window
            val layoutParams = window.attributes
            layoutParams?.let {
                if (mode != null) {
                    it.layoutInDisplayCutoutMode = mode
                }
            }
            // Reassigning the attributes makes the window apply the changed layout parameters.
            window.attributes = layoutParams
        }
    }
}
