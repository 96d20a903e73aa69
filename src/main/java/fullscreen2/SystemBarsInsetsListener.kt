/*
 * Hides the activity window's system bars on every insets pass, so bars that reappear are hidden
 * again.
 */
package fullscreen2

import android.view.View
import android.view.WindowInsets
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.ixtenix.inventory.renderer2.common.FullscreenRendererActivity

internal class SystemBarsInsetsListener(private val activity: FullscreenRendererActivity) :
    View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsets): WindowInsets {
        val controller =
            WindowInsetsControllerCompat(activity.window, activity.window.decorView)
        controller.hide(WindowInsetsCompat.Type.systemBars())
        // Still hands the insets to the view's default handling so normal inset processing goes
        // on.
        return view.onApplyWindowInsets(windowInsets)
    }
}
