/*
 * Dialog button handler that runs the skip action and then calls the activity's onPause; the
 * pressed button is ignored.
 */
package fullscreen2

import android.content.DialogInterface
import com.ixtenix.inventory.renderer2.common.FullscreenRendererActivity

internal class SkipClickListener(
    private val skipAction: () -> Unit,
    private val activity: FullscreenRendererActivity,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        skipAction()
        activity.onPause()
    }
}
