/*
 * Keeps the raw remote config text in a storage cache under the "remoteConfig" key and throws it
 * away after an app version change. load first records a crash from the last run in the metadata
 * store, then runs the upgrade check, and reads the cached text only when no upgrade was found.
 * save overwrites the same key.
 */
package app.remoteconfig

import app.installedapps.AppEnvironment
import app.provider.FelisLog
import app.servicediscovery.ServiceDiscovery
import com.ixtenix.felis.core.networking.cache.StorageCache
import com.ixtenix.felis.errorreporting.FelisErrorReporting
import dagger.Lazy

class CacheStore(
    private val cache: StorageCache,
    private val metadata: PreferencesBackedStore,
    private val environmentInfo: Lazy<AppEnvironment>,
    private val serviceDiscovery: Lazy<ServiceDiscovery>,
) {
    private val logger = FelisLog.logger

    suspend fun handleUpgrade(): Boolean {
        // Any difference between the stored version code and the app's version code clears the
        // cached config, all metadata and service discovery.
        return if (environmentInfo.get().getVersionCode() != metadata.getVersionCode()) {
            cache.remove("remoteConfig")
            metadata.clear()
            serviceDiscovery.get().clear()
            true
        } else {
            false
        }
    }

    suspend fun load(): String? {
        if (FelisErrorReporting.isLastRunCrashed()) {
            // The upgrade check that follows calls metadata.clear(), so on a version change this
            // flag is wiped again.
            metadata.setAppCrashed(true)
        }
        // Yields null both when an upgrade has just cleared the cache and when any step throws.
        return runCatching {
            handleUpgrade().takeIf { !it }?.let {
                cache.get("remoteConfig")?.readText()
            }
        }.getOrNull()
    }

    suspend fun save(rawData: String) {
        cache.put("remoteConfig", rawData, true)
    }

}
