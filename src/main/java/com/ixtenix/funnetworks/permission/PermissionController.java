/*
 * Decides whether and how to ask the user for a runtime permission, on behalf of a weakly held
 * Activity. askForPermission checks the current grant, the stored counters and the limits. It then
 * starts the system request through requestSystemPermission or shows an explanation dialog on the
 * UI thread. The system answer returns through onRequestPermissionResult, which updates the
 * preference counters and either shows a follow-up dialog or hands the result to deliverResult.
 * pendingPermission and pendingCallback carry the outstanding request between those calls, and a
 * static flag keeps explanation dialogs from stacking.
 */
package com.ixtenix.funnetworks.permission;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.permission.Permission;
import app.permission.PermissionDialog;
import app.permission.PermissionDismissListener;
import app.permission.PermissionListener;
import app.util2.AppLog;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class PermissionController {
    private static final String TAG = "PermissionController";

    /**
     * Static, so every controller in the process shares it: while it is true,
     * showExplanationDialog refuses new dialogs from any instance.
     */
    public static AtomicBoolean sDialogShowing = new AtomicBoolean(false);
    public final PermissionListener listener;
    /**
     * Set by requestSystemPermission, then read and cleared by onRequestPermissionResult; while it
     * is null, system results are ignored.
     */
    public Permission pendingPermission;
    /**
     * The callback of the request that is waiting for an answer, if its caller gave one.
     */
    public DialogCallback pendingCallback;
    /**
     * Weak so the controller does not keep the Activity alive; once it is cleared, most methods
     * return 0, false or null, or do nothing.
     */
    public WeakReference<Activity> activityRef;
    /**
     * Limit on the stored total ask count, kept under the key ending in "all" and checked by
     * isRequestExhausted; the default leaves it effectively unlimited.
     */
    public int maxAttempts = Integer.MAX_VALUE;
    /**
     * In-memory ask counts per permission, compared with maxRequests; unlike the preference
     * counters, they last only as long as this controller.
     */
    public Map<Permission, Integer> requestCounts;
    public int maxRequests = Integer.MAX_VALUE;

    /**
     * Nothing is loaded from storage here; the persisted counts are read from preferences on each
     * call.
     */
    public PermissionController(Activity activity, PermissionListener permissionListener) {
        activityRef = new WeakReference<>(activity);
        listener = permissionListener;
        requestCounts = new HashMap<>();
    }

    /**
     * Same as the four-argument form with no callback, so the final answer goes to the listener.
     */
    public int askForPermission(@NonNull Permission permission, boolean crucial, boolean useSystemDialog) {
        return askForPermission(permission, crucial, useSystemDialog, null);
    }

    /**
     * Returns 0 when the Activity is gone, 1 when the permission is already granted, 2 when a
     * non-crucial permission has hit a limit or is marked don't-ask-again, and 3 when a system
     * request or dialog was started; crucial requests skip both limit checks.
     */
    public int askForPermission(@NonNull Permission permission, boolean crucial, boolean useSystemDialog, @Nullable DialogCallback dialogCallback) {
        Activity activity = activityRef.get();
        if (activity == null) {
            return 0;
        }

        if (hasPermission(permission)) {
            AppLog.info(TAG, "Permission %s already granted or checking not supported.", permission);
            return 1;
        }

        // If the permission was granted before but not now, the user changed it in app settings
        // or a one-time permission from a previous session was cleared.
        // In both cases, we reset our counters and allow asking again.
        SharedPreferences pref = getPreferences();
        // Reads the flag that onRequestPermissionResult wrote after the last system answer;
        // reaching this point with it true means the permission was granted then but is not now.
        boolean wasPreviouslyGranted = pref != null && pref.getBoolean(permission.permission + "_granted", false);
        if (wasPreviouslyGranted) {
            AppLog.info(TAG, "Permission %s was one-time-granted in previous session (Android 11+) or changed in settings. Resetting counters.", permission);
            // Reset the counter
            SharedPreferences pref2 = getPreferences();
            if (pref2 != null) {
                pref2.edit().putInt(permission.permission, 0).apply();
            }
            SharedPreferences pref3 = getPreferences();
            if (pref3 != null) {
                pref3.edit().putInt(permission.permission + "all", 0).apply();
            }
            // Also reset the in-memory counter
            requestCounts.remove(permission);
        }

        if (!crucial) {
            if (isRequestExhausted(permission)) {
                AppLog.info(TAG, "Can't ask for permission %s, because it is not crucial and was asked enough times or was marked as don't ask again.", permission);
                return 2;
            }
            // A missing entry counts as zero asks.
            int count = requestCounts.get(permission) != null ? requestCounts.get(permission) : 0;
            if (count >= maxRequests) {
                AppLog.info(TAG, "Can't ask for permission %s, because it is not crucial and was asked enough times or was marked as don't ask again.", permission);
                return 2;
            }
        }

        // Stored before either branch so deliverResult can reach this caller later; it replaces
        // any callback that is still pending.
        pendingCallback = dialogCallback;
        // A crucial permission the system will no longer prompt for gets the manual-permission
        // dialog instead of a request that would show nothing.
        if (crucial && isMarkedDontAskAgain(permission)) {
            AppLog.info(TAG, "Permission %s is crucial, but marked as don't ask again. Show fix-me dialog.", permission);
            // runOnUiThread runs the lambda at once when already on the UI thread and posts it
            // otherwise.
            activity.runOnUiThread(() -> showExplanationDialog(activity, permission, PermissionDialog.MODE_MANUAL_PERMISSION, dialogCallback));
            return 3;
        }

        if (useSystemDialog) {
            AppLog.info(TAG, "Ask for permission %s (show system dialog).", permission);
            requestSystemPermission(permission);
        } else {
            AppLog.info(TAG, "Show explanation dialog for permission %s.", permission);
            activity.runOnUiThread(() -> showExplanationDialog(activity, permission, PermissionDialog.MODE_SYSTEM_DIALOG, dialogCallback));
        }

        return 3;
    }

    public boolean hasPermission(@NonNull Permission permission) {
        Activity activity = activityRef.get();
        if (activity == null) {
            return false;
        }

        // Runtime permissions begin at API 23; older platforms grant at install time, so true is
        // returned.
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }

        // Boxed so it can go straight into the log's Object array.
        Boolean hasPermission = ContextCompat.checkSelfPermission(activity, permission.permission) == PackageManager.PERMISSION_GRANTED;
        if (AppLog.isLoggable()) {
            AppLog.log(3, null, "Has permission %s? %s", new Object[]{permission, hasPermission});
        }

        return hasPermission;
    }

    public final boolean isMarkedDontAskAgain(@NonNull Permission permission) {
        Activity activity = activityRef.get();
        if (activity == null) {
            return false;
        }

        SharedPreferences pref = getPreferences();
        int count = pref != null ? pref.getInt(permission.permission, 0) : 0;
        // True only when at least one system answer is stored and the platform no longer wants a
        // rationale. For example, a stored count of 2 with a false rationale check gives true. A
        // count of 0 gives false, which keeps a never-asked permission from counting as blocked.
        return count > 0 && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission.permission);
    }

    public final void requestSystemPermission(@NonNull Permission permission) {
        Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }

        // Recorded before the request so onRequestPermissionResult knows which permission the
        // answer belongs to.
        pendingPermission = permission;
        // This request code is the only one onRequestPermissionResult accepts; the Activity's
        // permission result has to be forwarded there.
        ActivityCompat.requestPermissions(activity, new String[]{permission.permission}, 56435);
    }

    public final void showExplanationDialog(@NonNull Activity activity, @NonNull Permission permission, int dialogId, @Nullable DialogCallback dialogCallback) {
        // While another dialog is up, the request is dropped silently and no listener or callback
        // is told.
        if (sDialogShowing.get()) {
            return;
        }

        // Only requests that carry a callback report the opening; the after-deny dialog passes
        // null, so it is never reported.
        if (dialogCallback != null) {
            AppLog.debug(TAG, "Permission dialog opened for permission: %s", permission.label);
            listener.onDialogOpened();
        }

        PermissionDialog permissionDialog = new PermissionDialog(activity, permission, dialogId);
        permissionDialog.setOnDismissListener(new PermissionDismissListener(this, dialogId, permission, activity));
        // Only dialog id 3 can be dismissed with back or an outside touch; other ids cannot be
        // cancelled that way.
        boolean cancelable = dialogId == 3;
        permissionDialog.setCancelable(cancelable);
        permissionDialog.setCanceledOnTouchOutside(cancelable);
        permissionDialog.show();
        // Set after show, so the flag blocks later calls until something resets it.
        sDialogShowing.set(true);
    }

    /**
     * Takes the system prompt's answer for the pending request: counts the ask, stores whether it
     * was granted and tells the listener, after an explanation dialog when the user denied but
     * may still be asked again.
     */
    public final void onRequestPermissionResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Permission permission = pendingPermission;
        // Other request codes belong to other callers; a null pending permission means this
        // controller has no request waiting.
        if (requestCode != 56435 || permission == null) {
            return;
        }
        // Cleared first so a repeated callback for the same request is ignored.
        pendingPermission = null;
        // An empty result array, as when the prompt was cancelled, counts as a denial.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        SharedPreferences pref = getPreferences();
        if (pref != null) {
            // Each system answer raises the per-permission count that isMarkedDontAskAgain reads,
            // for example from 1 to 2.
            pref.edit()
                    .putInt(permission.permission, pref.getInt(permission.permission, 0) + 1)
                    .putBoolean(permission.permission + "_granted", granted)
                    .apply();
        }
        Activity activity = activityRef.get();
        // A denial the app may still explain gets the after-deny dialog; a grant, a permanent
        // denial or a gone Activity goes straight to deliverResult.
        if (!granted && activity != null && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission.permission)) {
            showExplanationDialog(activity, permission, PermissionDialog.MODE_AFTER_DENY, null);
        } else {
            deliverResult(permission, granted);
        }
    }

    /**
     * The final answer goes to the request's callback when it has one, else to the listener.
     */
    public final void deliverResult(@NonNull Permission permission, boolean granted) {
        DialogCallback callback = pendingCallback;
        // Cleared before calling out, so a request started inside the callback keeps its own
        // callback.
        pendingCallback = null;
        if (callback != null) {
            callback.onResult(granted);
        } else {
            listener.onPermissionResult(permission, granted);
        }
    }

    public final boolean isRequestExhausted(Permission p) {
        // Either condition ends non-crucial asking; for example, maxAttempts 3 with a stored total
        // of 3 counts as exhausted.
        return isMarkedDontAskAgain(p) || getTotalAskCount(p) >= maxAttempts;
    }

    public final int getTotalAskCount(@NonNull Permission permission) {
        SharedPreferences pref = getPreferences();
        // A missing Activity or a missing key gives 0.
        int count = pref != null ? pref.getInt(permission.permission + "all", 0) : 0;
        return count;
    }

    public final SharedPreferences getPreferences() {
        Activity activity = activityRef.get();
        if (activity == null) {
            return null;
        }
        // A private file named after the package, so package x.y gives x.y_preferences; every
        // counter and grant flag in this class lives here.
        return activity.getSharedPreferences(activity.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /**
     * Given by a caller that wants the answer of its own request; a dialog shown for such a
     * request is also reported to the listener as opened.
     */
    public interface DialogCallback {
        void onResult(boolean granted);
    }
}
