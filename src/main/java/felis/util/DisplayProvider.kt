/*
 * Static helpers, callable from Java, that find the Display an activity is shown on and its full
 * pixel size.
 */
package felis.util

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.hardware.display.DisplayManager
import android.os.Build
import android.view.Display
import com.ixtenix.felis.errorreporting.FelisErrorReporting

class DisplayProvider {
    companion object DisplayUtilCompanion {
        @JvmStatic
        fun getDisplay(activity: Activity): Display =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // On API 30 and up activity.display may be null; that case is reported as a
                // non-fatal error and the default display from DisplayManager is used instead.
                activity.display ?: run {
                    FelisErrorReporting.reportNonFatalError(DisplayUnavailableException())

                    (activity.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager)
                        .getDisplay(
                            Display.DEFAULT_DISPLAY,
                        )
                }
            } else {
                // Activity.getDisplay exists only from API 30, so older versions use the window
                // manager.
                @Suppress("DEPRECATION")
                activity.windowManager.defaultDisplay
            }

        /**
         * The display's full size in pixels, system decorations included.
         */
        @JvmStatic
        fun getRealSize(display: Display): Point = Point().also { display.getRealSize(it) }
    }

    class DisplayUnavailableException : Exception()
}
