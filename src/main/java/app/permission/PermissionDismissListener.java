/*
 * Handles the closing of a PermissionDialog on behalf of the controller. It clears the
 * controller's shared dialog-showing flag, then branches on requestCode minus one. The first
 * branch raises a persisted ask total and an in-memory request count, then either shows the
 * settings dialog or starts the system request. The other two branches report a denied result, and
 * the last one first opens the app's settings page unless the dialog was cancelled.
 */
package app.permission;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;

import com.ixtenix.funnetworks.permission.PermissionController;

import app.util2.AppLog;

/**
 * Decides what follows a closed PermissionDialog from its mode (requestCode): the explanation
 * before asking, the one after a denial, or the fix-me dialog. Every path ends in another dialog, a system request or a denied result.
 */
public final class PermissionDismissListener implements DialogInterface.OnDismissListener {
    /**
     * Supplies preferences, counters, its own activity reference and the follow-up actions.
     */
    public final PermissionController controller;
    public final int requestCode;
    public final Permission permissionType;
    public final Activity activity;

    public PermissionDismissListener(PermissionController controller, int requestCode,
                                     Permission permissionType, Activity activity) {
        this.controller = controller;
        this.requestCode = requestCode;
        this.permissionType = permissionType;
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Marks that no dialog is showing before any follow-up dialog below can open.
        PermissionController.sDialogShowing.compareAndSet(true, false);

        // The cast requires this listener to be attached only to PermissionDialog instances.
        boolean isCancelled = ((PermissionDialog) dialog).cancelled;
        // Example: requestCode 1 takes case 0 and requestCode 3 takes case 2; values outside 1 to
        // 3 do nothing and deliver no result.
        switch (requestCode - 1) {
            case 0:
                // Increment the stored total ask count for this permission.
                SharedPreferences prefs = controller.getPreferences();
                if (prefs != null) {
                    int totalAskCount = controller.getTotalAskCount(permissionType);
                    // Stops at Integer.MAX_VALUE so adding one cannot wrap to a negative number.
                    // The key is the permission string followed by "all", for example
                    // "android.permission.CAMERAall".
                    if (totalAskCount != Integer.MAX_VALUE) {
                        prefs.edit().putInt(
                                permissionType.permission + "all",
                                totalAskCount + 1
                        ).apply();
                    }
                }

                // Increment the in-memory request count for this permission.
                Integer req = controller.requestCounts.get(permissionType);
                // A missing entry becomes 1; an existing entry grows by one until it reaches
                // Integer.MAX_VALUE, where it stays.
                if (req == null) {
                    req = 0;
                    controller.requestCounts.put(permissionType, ++req);
                } else if (req < Integer.MAX_VALUE) {
                    controller.requestCounts.put(permissionType, ++req);
                }

                // Both counts are updated before this check, so it already includes the ask that
                // just finished.
                if (controller.isRequestExhausted(permissionType)) {
                    AppLog.info("PermissionController", "Explanation dialog closed. Show fix-me dialog.");
                    controller.showExplanationDialog(activity, permissionType, PermissionDialog.MODE_MANUAL_PERMISSION, null);
                } else {
                    AppLog.debug("PermissionController", "Explanation dialog closed. Ask for permission %s (show system dialog).", permissionType);
                    controller.requestSystemPermission(permissionType);
                }
                break;
            case 1:
                AppLog.info("PermissionController", "Explanation after deny dialog closed.");
                // A dialog closed after a denial never starts a new request; it reports denied.
                controller.deliverResult(permissionType, false);
                break;
            case 2:
                // Only a confirm press opens settings; cancelling skips that, and both paths
                // deliver false.
                if (!isCancelled) {
                    // Uses the controller's activity rather than this listener's; if that activity
                    // is gone, no settings page opens.
                    Activity context = controller.activityRef.get();
                    if (context != null) {
                        AppLog.info("PermissionController", "Fix-me dialog closed. Forward user to settings.");
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.setData(Uri.parse("package:" + context.getPackageName()));
                        // Open the settings screen in a new task
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY); // Do not keep this activity on the stack
                        intent.addFlags(8388608); // Remove this activity from recent app list
                        context.startActivity(intent);
                    }
                }
                // Delivered right away as denied, before the user can come back from settings.
                controller.deliverResult(permissionType, false);
                break;
        }
    }
}
