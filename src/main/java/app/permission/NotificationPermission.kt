package app.permission

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import c0.a_2

/**
 * Checks whether POST_NOTIFICATIONS is granted.
 * Below API 33 notifications are always allowed — returns true.
 */
fun Context.isPostNotificationsGranted(): Boolean =
    Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
        a_2.checkSelfPermission(
            this,
            Manifest.permission.POST_NOTIFICATIONS,
        ) == PackageManager.PERMISSION_GRANTED
