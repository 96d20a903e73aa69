/*
 * Dispatches a click by actionId, casting the stored target to the type that id expects, so a
 * mismatched target throws ClassCastException and an unmatched id does nothing. Most branches
 * close a dialog or go back. Id 8 runs a longer close sequence for IxbeNiaManager.
 */
package app.click

import android.view.View
import com.ixtenix.engine.ixbenia.IxbeNiaPlugin
import com.ixtenix.felis.ui.dialog.ConfirmationDialogFragment
import com.ixtenix.felis.ui.webview.WebViewFragment
import com.ixtenix.felis.usersupport.dialog.UserSupportDialogFragment
import app.permission.PermissionDialog
import ixbenia.IxbeNiaManager
import ixbenia.dialog.IxbeNiaRewardDialog
import analytics.AnalyticsHub
import events.Close
import navigation.findNavigation
import screen.ActivityHelper
import screen.ActivityRegistry

class DialogActionClickListener(val target: Any, val actionId: Int) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        when (actionId) {
            4 -> (target as ConfirmationDialogFragment).apply {
                // Navigation result 2 is set before dismiss(), while the fragment is still shown.
                findNavigation().setResult(2)
                dismiss()
            }
            5 -> (target as WebViewFragment).apply {
                // Set before going back, so the web view's failure handling is suppressed during
                // this back navigation.
                suppressFailure = true
                findNavigation().onBackPressed()
            }
            6 -> (target as UserSupportDialogFragment).apply {
                dialog?.dismiss()
            }
            7 -> (target as PermissionDialog).apply {
                cancel()
            }
            8 -> (target as IxbeNiaManager).apply {
                // The touch view is disabled before the plugin callback and the CloseIxbeNia
                // message go out.
                touchImageView.isEnabled = false
                (IxbeNiaManager.plugin as IxbeNiaPlugin).callback()
                (IxbeNiaManager.plugin as IxbeNiaPlugin).messenger
                    .sendMessage("IxbeNiaPlugin", "CloseIxbeNia", "")
                // The activity is updated, Close is posted to analytics and the activity leaves
                // the registry, all before closeIxbeNia(true).
                ActivityHelper.update(activity, true)
                AnalyticsHub.getInstance().post(Close("close"))
                ActivityRegistry.getInstance().remove(activity)
                closeIxbeNia(true)
            }
            9 -> (target as IxbeNiaRewardDialog).apply {
                dismiss()
            }
        }
    }
}
