/*
 * Reveals the activity's close button and sets closeButtonShown, wiring its click to a
 * CloseButtonClickListener that carries the optional skip action.
 */
package fullscreen2

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.ixtenix.hank2.R
import com.ixtenix.inventory.renderer2.common.FullscreenRendererActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ShowCloseButtonWithSkipCoroutine(
    private val activity: FullscreenRendererActivity,
    private val skipAction: (() -> Unit)?
) {
    suspend fun show() {
        // Views must be touched on the main thread, and show() may be called from any dispatcher.
        withContext(Dispatchers.Main) {
            activity.closeButtonShown = true
            activity.findViewById<AppCompatImageView>(R.id.navidad_close_button).apply {
                // Raised above sibling views so the button is not hidden by renderer content.
                bringToFront()
                visibility = View.VISIBLE
                setOnClickListener(CloseButtonClickListener(skipAction, activity, this))
            }
        }
    }
}
