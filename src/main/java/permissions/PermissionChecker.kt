package permissions

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavDirections
import app.navigation2.navigation
import com.ixtenix.felis.navigation.Navigation
import com.ixtenix.felis.permissions.Permission
import com.ixtenix.felis.permissions.PermissionRequester
import com.ixtenix.hank2.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Checks runtime permissions and makes the requesters that ask for them: the explanation popup
 * (PermissionDialogFragment) first where asked for, then the system prompt (SystemPermissionFragment).
 */
object PermissionChecker {

    fun hasPermission(context: Context, permission: Permission): Boolean =
        ContextCompat.checkSelfPermission(context, permission.permission) == PackageManager.PERMISSION_GRANTED

    fun create(tag: String, scope: CoroutineScope): PermissionRequester = NavigationPermissionRequester(tag, scope)

    private class NavigationPermissionRequester(
        private val tag: String,
        private val scope: CoroutineScope,
    ) : PermissionRequester, Navigation.NavigationResultListener {

        private var activity: FragmentActivity? = null
        private var listener: PermissionRequester.ResultListener? = null
        private var pending: Permission? = null
        private var showSystemDialog = false

        override fun requestPermissionInActivity(activity: FragmentActivity, listener: PermissionRequester.ResultListener) {
            this.activity = activity
            this.listener = listener
            activity.navigation().addResultListener(activity, this)
        }

        override fun requestPermission(
            permission: Permission,
            shouldShowSystemDialog: Boolean,
            shouldShowPopupDialog: Boolean,
            requestCode: Int
        ) {
            val activity = checkNotNull(activity) { "[$tag] requestPermissionInActivity was not called" }
            scope.launch {
                pending = permission
                showSystemDialog = shouldShowSystemDialog
                when {
                    hasPermission(activity, permission) -> deliver(permission, true, false)
                    shouldShowPopupDialog -> activity.navigation().navigate(
                        directions(R.id.felis_navigation_action_permission_dialog, popupArgs(permission)),
                        POPUP_REQUEST_CODE
                    )
                    shouldShowSystemDialog -> showSystemPrompt(activity, permission)
                    else -> deliver(permission, false, false)
                }
            }
        }

        override fun onResult(requestCode: Int, resultCode: Int, data: Bundle?): Boolean {
            val permission = pending ?: return false
            val activity = activity ?: return false
            when (requestCode) {
                // 1 is the popup's positive button; anything else declines.
                POPUP_REQUEST_CODE ->
                    if (resultCode == 1 && showSystemDialog) showSystemPrompt(activity, permission)
                    else deliver(permission, hasPermission(activity, permission), true)
                SYSTEM_REQUEST_CODE -> deliver(permission, data?.getBoolean("granted") == true, true)
                else -> return false
            }
            return true
        }

        private fun showSystemPrompt(activity: FragmentActivity, permission: Permission) {
            activity.navigation().navigate(
                directions(R.id.felis_navigation_action_system_permission, SystemPermissionArgs.Builder(permission.permission).build().toBundle()),
                SYSTEM_REQUEST_CODE
            )
        }

        private fun deliver(permission: Permission, granted: Boolean, dialogShown: Boolean) {
            pending = null
            listener?.onResult(PermissionRequester.PermissionRequestResult(permission, granted, dialogShown))
        }

        private fun popupArgs(permission: Permission): Bundle = PermissionDialogArgs.Builder(
            activity!!.getString(
                if (permission == Permission.MICROPHONE) R.string.permission_text_mic else R.string.permission_text_notifications
            )
        )
            .setIcon(if (permission == Permission.MICROPHONE) R.drawable.permission_icon_mic else R.drawable.permission_icon_notifications)
            .setPositiveButtonText(R.string.ok)
            .setCancelButtonText(R.string.cancel)
            .build()
            .toBundle()

        private fun directions(actionId: Int, arguments: Bundle) = object : NavDirections {
            override val actionId = actionId
            override val arguments = arguments
        }
    }

    private const val POPUP_REQUEST_CODE = 7101
    private const val SYSTEM_REQUEST_CODE = 7102
}
