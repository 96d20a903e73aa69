/*
 * Picks which ad label to hide from how the ad container view is laid out: a view pinned to its
 * parent's top in a ConstraintLayout keeps the top label and hides the other.
 */
package ads.view

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixtenix.inventory.navidad.core.adapters.AdAdapter

object AdVisibilityHelper {

    @JvmStatic
    fun <T: AdAdapter> applyContainerVisibility(adContainer: ViewGroup?, container: AdContainer<T>) {
        val p = adContainer?.layoutParams


        // A null adContainer or non-ConstraintLayout params fall through to the else branch.
        if (p is ConstraintLayout.LayoutParams && p.topToTop == ConstraintLayout.LayoutParams.PARENT_ID) {
            container.labelContainer.visibility = View.GONE
            container.showBottomLabel = false
        } else {
            container.topLabelContainer.visibility = View.GONE
            container.showBottomLabel = true
        }
    }
}
