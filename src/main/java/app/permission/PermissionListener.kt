package app.permission

/**
 * Told by PermissionController when it shows a permission dialog over the game.
 */
interface PermissionListener {
    fun onDialogOpened()
}
