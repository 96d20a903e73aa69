/*
 * Handles taps on the close button: with a skip action it passes that action, plus the button's
 * root view context, to activity.showSkipAction; otherwise it reports the close result to the
 * activity's receiver and closes.
 */
package fullscreen2

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.ixtenix.inventory.renderer2.common.FullscreenRendererActivity

internal class CloseButtonClickListener(
    private val skipAction: (() -> Unit)?,
    private val activity: FullscreenRendererActivity,
    private val closeButton: AppCompatImageView
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (skipAction != null) {
            activity.showSkipAction(closeButton.rootView.context, skipAction)
        } else {
            // 6 is the result code reported when the renderer is closed.
            activity.resultReceiver.send(6, null)
            activity.close()
        }
    }
}
