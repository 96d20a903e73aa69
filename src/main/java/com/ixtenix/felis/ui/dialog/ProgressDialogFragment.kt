/*
 * Shows a large spinner in a dialog that cannot be cancelled, with a transparent window background
 * and the system bars hidden until swiped in. onPause schedules a redraw of the spinner unless the
 * fragment is being removed.
 */
package com.ixtenix.felis.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.DialogFragment

class ProgressDialogFragment : DialogFragment() {

    private var progressBar: ProgressBar? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val progressBar = ProgressBar(activity, null, android.R.attr.progressBarStyleLarge)
        this.progressBar = progressBar
        return AlertDialog.Builder(requireContext())
            .setView(progressBar)
            .create()
            .apply {
                // Set on the fragment, not the dialog, since DialogFragment applies its own
                // cancelable setting to the dialog it shows.
                this@ProgressDialogFragment.isCancelable = false
                window?.run {
                    setBackgroundDrawableResource(android.R.color.transparent)

                    val insetsController = WindowInsetsControllerCompat(this, decorView)
                    insetsController.hide(WindowInsetsCompat.Type.systemBars())
                    insetsController.systemBarsBehavior =
                        WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                }
            }
    }

    override fun onPause() {
        super.onPause()
        // Only when the fragment stays, so no redraw is posted for a bar that is going away.
        if (!isRemoving) {
            progressBar?.let { bar -> bar.postDelayed({ bar.invalidate() }, 200) }
        }
    }

    companion object {
        internal const val INITIAL_VALUE = 0
    }
}
