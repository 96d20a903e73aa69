/*
 * Forwards a banner view's on-screen bounds to the controller's resize listener on every layout
 * change; the old bounds passed in are not used.
 */
package app.banner

import android.graphics.Rect
import android.view.View
import com.ixtenix.felis.inventory.banner.BannerBase

class BannerLayoutListener(
    private val controller: BannerBase,
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        val resizeListener = controller.resizeListener

        val location = IntArray(2)
        view.getLocationOnScreen(location)

        val (x, y) = location

        // A view that has not been measured yet falls back to the device's screen width
        val width = view.width.takeUnless { it == 0 } ?: controller.environmentInfo.getDeviceInfo().screenSpec.width

        // Example: screen position (10, 200), unmeasured width, height 50 and screen width 1080
        // give Rect(10, 200, 1090, 250).
        resizeListener(Rect(x, y, x + width, y + view.height))
    }
}
