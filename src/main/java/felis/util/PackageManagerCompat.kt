@file:JvmName("PackageManagerCompat")

package felis.util

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Build

/**
 * Returns the package info of an application.
 *
 * On API < 33, calls the deprecated method {@link PackageManager#getPackageInfo(String, int)}.
 *
 * @param packageName The full name (i.e. com.google.apps.contacts) of the application package whose are requested to be retrieved.
 * @param flags Additional option flags to modify the data returned.
 * @return package info {@link PackageInfo} of the application with the given package name.
 * @throws PackageManager.NameNotFoundException if the application package is not found.
 */
@Suppress("DEPRECATION")
@SuppressLint("NewApi")
internal fun PackageManager.getPackageInfoCompat(packageName: String, flags: Int = 0): PackageInfo {
    // API 33 added overloads taking typed flag objects; the int flags are widened to long for
    // them.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags.toLong()))
    } else {
        getPackageInfo(packageName, flags)
    }
}

/**
 * Retrieves a list of activities that can handle the given intent.
 *
 * On API < 33, calls the deprecated method {@link PackageManager#queryIntentActivities(Intent, int)}
 * .
 *
 * @param intent The intent to match.
 * @param flags Additional option flags to modify the data returned.
 * @return list of {@link ResolveInfo} objects, containing one entry for each
 * matching Activity. These are ordered first by what the user selected, and second by their
 * default relevance. Empty if there are no matching activities.
 */
@Suppress("DEPRECATION")
@SuppressLint("NewApi")
internal fun PackageManager.queryIntentActivitiesCompat(intent: Intent, flags: Int = 0): List<ResolveInfo> {
    // Same split as getPackageInfoCompat: typed flags on API 33 and up, deprecated int overload
    // below.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        queryIntentActivities(intent, PackageManager.ResolveInfoFlags.of(flags.toLong()))
    } else {
        queryIntentActivities(intent, flags)
    }
}

/**
 * Returns the application info of an application.
 *
 * On API < 33, calls the deprecated method {@link PackageManager#getApplicationInfo(String, int)}.
 *
 * @param packageName The full name (i.e. com.google.apps.contacts) of the application package whose are requested to be retrieved.
 * @param flags Additional option flags to modify the data returned.
 * @return An {@link ApplicationInfo} containing information about the
 * package.
 */
@Suppress("DEPRECATION")
internal fun PackageManager.getApplicationInfoCompat(packageName: String, flags: Int = 0): ApplicationInfo {
    // Unlike the other helpers, this one carries no NewApi suppression, since the API 33 branch is
    // guarded by the SDK check.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getApplicationInfo(packageName, PackageManager.ApplicationInfoFlags.of(flags.toLong()))
    } else {
        getApplicationInfo(packageName, flags)
    }
}
