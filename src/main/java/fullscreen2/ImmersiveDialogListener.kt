/*
 * Makes a dialog immersive once it is shown by hiding the system bars of its window's decor view,
 * choosing the API by platform level.
 */
package fullscreen2

import android.content.DialogInterface
import android.os.Build
import android.view.View
import android.view.WindowInsets
import androidx.appcompat.app.AlertDialog

internal class ImmersiveDialogListener(private val dialog: AlertDialog) : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface) {
        // Above API 30 the WindowInsetsController is used; on older levels it is null-guarded and
        // the legacy systemUiVisibility flags below apply instead.
        if (Build.VERSION.SDK_INT > 30) {
            dialog.window?.decorView?.windowInsetsController?.hide(WindowInsets.Type.systemBars() or WindowInsets.Type.navigationBars())
        } else {

            dialog.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    // Sticky immersive mode lets swiped-in bars show only briefly before hiding
                    // again.
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
    }
}
