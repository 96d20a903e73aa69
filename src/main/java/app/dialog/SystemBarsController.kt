/*
 * Configures how an activity's window treats the system bars. applyToActivity forwards to
 * applyToWindow, which reads a store-group string resource. For one value the window keeps fitting
 * inside the system bars; for any other it draws edge to edge with the bars hidden. Instances only
 * carry the activity and content view for SystemUiVisibilityListener.
 */
package app.dialog

import android.app.Activity
import android.view.View
import android.view.Window
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.ixtenix.hank2.R

class SystemBarsController(val activity: Activity, val contentView: View) {

    companion object {
        fun applyToActivity(activity: Activity, contentView: View) {
            applyToWindow(activity.window, contentView)
        }

        fun applyToWindow(window: Window, contentView: View) {
            if ("gauto" == window.context.getString(R.string.felis_app_store_group)) {
                WindowCompat.setDecorFitsSystemWindows(window, true)
            } else {
                // Draw behind the system bars and hide them; a swipe shows them transiently
                WindowCompat.setDecorFitsSystemWindows(window, false)
                WindowInsetsControllerCompat(window, contentView).let { controller ->
                    controller.hide(WindowInsetsCompat.Type.systemBars())
                    controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                }
            }
        }
    }
}
