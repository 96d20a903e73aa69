/*
 * Builds a list of package name and build name pairs for installed apps. It then appends an entry
 * with no build name for each configured external app that the provider reports as installed.
 */
package app.remoteconfig

import android.content.pm.PackageManager
import app.config.ExternalApp
import com.ixtenix.felis.core.config.dto.InstalledAppData

/**
 * Collects installed apps via [InstalledApps], adding the installed external apps at the end.
 */
class InstalledAppsCollector(
    private val installedApps: InstalledApps,
    private val external: List<ExternalApp>,
) {

    suspend fun collect(): ArrayList<InstalledAppData> {
        val provider = installedApps.installedAppsProvider
        return ArrayList<InstalledAppData>().apply {
            // A package removed between the listing and the build-name lookup throws
            // NameNotFoundException and is left out.
            provider.getInstalledApps(true)
                .asSequence()
                .map { it.packageName }
                .forEach { packageName ->
                    try {
                        add(InstalledAppData(packageName, provider.getBuildName(packageName)))
                    } catch (_: PackageManager.NameNotFoundException) {
                        // App no longer installed, just skip it
                    }
                }
            // An external app that was already listed in the first pass is added a second time,
            // this time with a null build name.
            external.forEach { externalApp ->
                if (provider.isAppInstalled(externalApp.packageName)) {
                    add(InstalledAppData(externalApp.packageName, null))
                }
            }
        }
    }

}
