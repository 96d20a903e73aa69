package ui.loading

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper

/**
 * Shows the loading dialog and runs its countdown on the main thread.
 */
class AdTimer {
    private var handler = Handler(Looper.getMainLooper())
    private var dismissTask: Runnable? = null
    var onDismiss: (() -> Unit)? = null
    companion object {
        var appName: String? = null
        var appIcon: Drawable? = null
    }

    private var dialog: LoadingDialog? = null

    /**
     * Starts a 3-second countdown and shows the loading dialog.
     */
    fun show3(context: Context) {
        dismiss()
        dialog = LoadingDialog(context).apply { show() }

        // A one-element array lets the Runnable decrement a captured counter. With 3 and a 1000 ms
        // step, the dialog closes after about 3 seconds.
        val secondsLeft = intArrayOf(3)
        handler = Handler(Looper.getMainLooper())
        dismissTask = Runnable {
            secondsLeft[0]--

            if (secondsLeft[0] <= 0) {
                dismiss()
            } else {
                // Re-posts itself until the count reaches zero.
                handler.postDelayed(dismissTask!!, 1000)
            }
        }

        handler.postDelayed(dismissTask!!, 1000)
    }

    /**
     * Manually stops the timer and dismisses the dialog.
     */
    fun dismiss() {
        dialog?.dismiss()
        dialog = null
        // Removing the pending tick stops the countdown after a manual dismiss.
        dismissTask?.let { handler.removeCallbacks(it) }
        dismissTask = null
    }
}
