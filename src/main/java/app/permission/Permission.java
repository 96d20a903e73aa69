/*
 * Lists the permissions the app handles, pairing each engine-side label with its Android
 * permission string.
 */
package app.permission;

import app.util2.AppLog;

public enum Permission {
    MICROPHONE("Microphone", "android.permission.RECORD_AUDIO"),
    WRITE_EXTERNAL_STORAGE("Storage", "android.permission.WRITE_EXTERNAL_STORAGE"),
    CAMERA("Camera", "android.permission.CAMERA"),
    BLUETOOTH_CONNECT("BluetoothConnect", "android.permission.BLUETOOTH_CONNECT"),
    NOTIFICATIONS("PushNotifications", "android.permission.POST_NOTIFICATIONS");

    public final String label;
    public final String permission;

    Permission(String label, String permission) {
        this.label = label;
        this.permission = permission;
    }

    /**
     * Scans the constants in order and matches labels exactly and case-sensitively. An unknown
     * label, or null, logs a warning and returns null, so callers must handle null.
     */
    public static Permission fromLabel(String engineLabel) {
        for (Permission permissionType : values()) {
            if (permissionType.label.equals(engineLabel)) {
                return permissionType;
            }
        }

        AppLog.warn("Permission", "No native permission found for engine permission: %s", engineLabel);

        return null;
    }
}
