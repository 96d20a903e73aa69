/*
 * Contract for requesting runtime permissions. An activity is registered with a listener, which
 * gets each result: the permission, whether it was granted and whether a dialog was shown.
 */
package com.ixtenix.felis.permissions

import androidx.fragment.app.FragmentActivity

interface PermissionRequester {

    fun requestPermissionInActivity(activity: FragmentActivity, listener: ResultListener)

    fun requestPermission(permission: Permission, shouldShowSystemDialog: Boolean, shouldShowPopupDialog: Boolean, requestCode: Int = Int.MAX_VALUE)

    data class PermissionRequestResult(val permission: Permission, val isGranted: Boolean, val wasDialogShown: Boolean)

    fun interface ResultListener {

        fun onResult(result: PermissionRequestResult)
    }
}
