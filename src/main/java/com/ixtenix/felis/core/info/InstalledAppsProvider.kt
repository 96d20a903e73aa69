package com.ixtenix.felis.core.info

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager

/**
 * These functions are suspend so implementations can query PackageManager off the calling thread.
 */
interface InstalledAppsProvider {
    suspend fun isAppInstalled(packageName: String): Boolean

    @Throws(PackageManager.NameNotFoundException::class)
    suspend fun getAppLabel(packageName: String): String

    /**
     * By default system apps are excluded and disabled apps are included.
     */
    suspend fun getInstalledApps(
        includeSystem: Boolean = false,
        includeDisabled: Boolean = true
    ): List<ApplicationInfo>
}
