package app.permission;

/**
 * Told the final answer of a runtime permission request, after any explanation dialog.
 */
public interface PermissionListener {
    void onPermissionResult(Permission permission, boolean granted);
}
