package com.ixtenix.felis.core.info

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager

/**
 * These functions are suspend so implementations can query PackageManager off the calling thread.
 */
interface InstalledAppsProvider {
    suspend fun isAppInstalled(packageName: String): Boolean

    @Throws(PackageManager.NameNotFoundException::class)
    suspend fun getBuildName(packageName: String): String

    /**
     * By default the standard app filters apply and the call waits for the main activity and for
     * compliance.
     */
    suspend fun getInstalledApps(
        useExtendedFilters: Boolean = false,
        waitForActivity: Boolean = true
    ): List<ApplicationInfo>
}
