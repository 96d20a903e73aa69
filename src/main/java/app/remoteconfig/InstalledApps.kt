/*
 * Holds the installed-apps provider and a coroutine dispatcher, and InstalledAppsCollector reads
 * the provider from it.
 */
package app.remoteconfig

import app.provider.FelisLog
import com.ixtenix.felis.core.info.InstalledAppsProvider
import kotlinx.coroutines.CoroutineDispatcher

class InstalledApps(
    val installedAppsProvider: InstalledAppsProvider,
    internal val dispatcher: CoroutineDispatcher,
) {

    private val logger = FelisLog.logger

}
