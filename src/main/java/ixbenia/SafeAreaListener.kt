/*
 * Applies display obstruction insets to one of two UIs, chosen by kind. For an IxbeNiaManager, it
 * shows the frame and logo and pushes the ad banner container below the top inset. It also turns
 * the logo into a bar of that inset's height, filled with the header notch color, and in landscape
 * shifts the arrow, back and close icons clear of the side and top insets. For a
 * LegacyBindingActivity, it pads the main view by all four insets on the main thread and sends the
 * engine a message with the DisplayObstructions cache key.
 */
package ixbenia

import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.display2.DisplayObstructions
import app.display2.ObstructionInsets
import app.util2.MainThreadHelper
import com.ixtenix.hank2.R
import com.ixtenix.sabretooth.LegacyBindingActivity

class SafeAreaListener(
    private val target: Any,
    private val kind: Int,
) : DisplayObstructions.ObstructionListener {
    override fun onObstructionsChanged(obstructionInsets: ObstructionInsets) {
        // Kind 0 means target is a IxbeNiaManager; every other kind treats target as a
        // LegacyBindingActivity, and a mismatched target throws ClassCastException.
        when (kind) {
            0 -> {
                val activeFrame = target as IxbeNiaManager
                activeFrame.frameContainer.visibility = View.VISIBLE
                activeFrame.logoImage.visibility = View.VISIBLE

                val adBannerContainerParams =
                    activeFrame.adBannerContainer.layoutParams as FrameLayout.LayoutParams

                // Sets only the top margin; left, right and bottom are forced to 0, replacing any
                // earlier margins.
                adBannerContainerParams.setMargins(0, obstructionInsets.top, 0, 0)
                // The params are reassigned so the container requests a new layout with the new
                // margin.
                activeFrame.adBannerContainer.layoutParams = adBannerContainerParams

                // Clearing the drawable leaves only the background color, so the logo shows as a
                // solid bar.
                activeFrame.logoImage.setImageDrawable(null)

                val logoContainerParams = activeFrame.logoImage.layoutParams
                // The height is changed in place on the existing params; with a top inset of 80 px
                // the bar becomes 80 px tall.
                logoContainerParams.height = obstructionInsets.top
                activeFrame.logoImage.setBackgroundColor(
                    activeFrame.activity.resources.getColor(R.color.gw_header_notch_color),
                )

                // The scroll arrows and header icons are repositioned only in landscape, where the
                // arrows exist.
                if (!activeFrame.isPortrait) {
                    val defaultMargin =
                        activeFrame.activity.resources.getDimensionPixelSize(R.dimen.gw_view_default_margin)

                    val closeImageMargin =
                        activeFrame.activity.resources.getDimensionPixelSize(R.dimen.gw_header_icon_close_margin_end)

                    val arrowImageParams =
                        activeFrame.arrowImage.layoutParams as ConstraintLayout.LayoutParams
                    // Example: left inset 0, right inset 100 and defaultMargin 16 give the arrow a
                    // start margin of 16 and an end margin of 116.
                    arrowImageParams.setMargins(
                        obstructionInsets.left + defaultMargin,
                        0,
                        obstructionInsets.right + defaultMargin,
                        0,
                    )
                    activeFrame.arrowImage.layoutParams = arrowImageParams

                    val backImageParams =
                        activeFrame.backImage.layoutParams as ConstraintLayout.LayoutParams
                    // The back icon receives the same side margins as the arrow, so the two line
                    // up horizontally.
                    backImageParams.setMargins(
                        obstructionInsets.left + defaultMargin,
                        0,
                        obstructionInsets.right + defaultMargin,
                        0,
                    )
                    activeFrame.backImage.layoutParams = backImageParams

                    val closeImageParams =
                        activeFrame.touchImageView.layoutParams as ConstraintLayout.LayoutParams
                    // The close icon moves down by the top inset and in from the right by the
                    // right inset, each plus its own margin; with top 80, right 0 and margin 12 it
                    // gets 92 top and 12 end.
                    closeImageParams.setMargins(
                        0,
                        obstructionInsets.top + closeImageMargin,
                        obstructionInsets.right + closeImageMargin,
                        0,
                    )
                    activeFrame.touchImageView.layoutParams = closeImageParams
                }
            }

            else -> {
                val binding = target as LegacyBindingActivity

                // The app's views over the engine keep clear of the obstructions; this runs on the
                // main thread, while the engine message below is sent from whichever thread called
                // this listener.
                MainThreadHelper.runOnMainThread {
                    binding.mainView.setPadding(
                        obstructionInsets.left,
                        obstructionInsets.top,
                        obstructionInsets.right,
                        obstructionInsets.bottom,
                    )
                }

                // The engine is given the cache key, not the insets themselves.
                binding.engineMessenger
                    .sendMessage(
                        "_OnDisplayObstructionsInfoChange",
                        DisplayObstructions.getCacheKey(),
                    )
            }
        }
    }
}
