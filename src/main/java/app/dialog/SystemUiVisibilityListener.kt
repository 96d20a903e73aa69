/*
 * Reapplies the system bar setup on every system UI visibility change, ignoring the reported
 * visibility flags.
 */
package app.dialog

import android.view.View

@Suppress("DEPRECATION")
class SystemUiVisibilityListener(private val helper: SystemBarsController) : View.OnSystemUiVisibilityChangeListener {

    override fun onSystemUiVisibilityChange(visibility: Int) {
        SystemBarsController.applyToActivity(helper.activity, helper.contentView)
    }
}
