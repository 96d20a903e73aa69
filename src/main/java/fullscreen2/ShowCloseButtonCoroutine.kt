/*
 * Waits for the optional delay, with null meaning no wait, then asks the activity to show its
 * close button without a skip action.
 */
package fullscreen2

import com.ixtenix.inventory.renderer2.common.FullscreenRendererActivity
import kotlinx.coroutines.delay
import kotlin.time.Duration

internal class ShowCloseButtonCoroutine(
    private val delayDuration: Duration?,
    private val activity: FullscreenRendererActivity
) {
    suspend fun show() {
        delayDuration?.let { delay(it) }
        activity.showCloseButtonWithSkipAction(null)
    }
}
