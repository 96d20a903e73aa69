/*
 * Two callbacks; the permission may be null, so a result can arrive without a permission object.
 */
package app.permission

/**
 * Told by PermissionController when it shows a permission dialog over the game, and of the final
 * answer of a request, after any explanation dialog.
 */
interface PermissionListener {
    fun onDialogOpened()

    fun onPermissionResult(permission: Permission?, result: Boolean)
}
