/*
 * Refreshes the repository's remote config unless the stored copy is still fresh. It picks one
 * refresh reason, downloads with it and parses the response, then keeps the result in memory and
 * in the cache and updates the metadata. State gets Idle, then Failure on a download or parse
 * error, or Done at the end. True means the cache was kept, a uid override was handled, or the
 * refresh finished, and every failing step logs and returns false.
 */
package app.remoteconfig

import app.config.ReportResult
import app.config.SdkEvent
import app.remoteconfig.events.RemoteConfigErrorEvent
import app.remoteconfig.events.RemoteConfigOkEvent
import app.remoteconfig.events.RemoteConfigParseErrorEvent
import com.ixtenix.felis.core.config.RemoteConfigRepositoryImpl
import com.ixtenix.felis.core.networking.client.FelisRequest
import app.provider.FelisLog
import org.slf4j.MarkerFactory

internal suspend fun RemoteConfigRepositoryImpl.loadConfig(): Boolean {
    waitInitCache()

    if (rawData != null) {
        val currentTime = System.currentTimeMillis()
        val cachedTime = metadata.getLastUpdate()
        // The age limit is in ms: after a crash, a cache saved 30 minutes ago (1,800,000) is still
        // fresh, but one saved two hours ago (7,200,000) is not.
        val maxAge = if (metadata.isAppCrashed()) {
            logger.debug(MarkerFactory.getMarker("RemoteConfig"), "Crash detected, cache valid for one hour")
            3_600_000L // one hour
        } else {
            86_400_000L // one day
        }

        // Any pending reason forces a download, even when the cache is young.
        if ((currentTime - cachedTime) < maxAge && metadata.getPendingRefreshReasons().isEmpty()) {
            return true
        }
    }

    // There can be multiple pending reasons, but we take into account only the first one.
    var reason: SdkEvent? = metadata.getPendingRefreshReasons().firstOrNull()
    // A crash with no pending reason is reported as CrashEvent, which is never consumed from
    // the pending list.
    if (reason == null && metadata.isAppCrashed()) {
        reason = SdkEvent.CrashEvent
    }

    state.postValue(ReportResult.Idle)

    // Both values come from the download result, and this local rawData shadows the repository
    // property until it is assigned below.
    val (url, rawData) = try {
        val config = getConfig()
        network.downloadConfig(config, metadata.getLastUpdate(), reason)
    } catch (e: FelisRequest.RequestException) {
        FelisLog.logger.debug(MarkerFactory.getMarker("RemoteConfig"), "Config download failed", e)
        state.postValue(ReportResult.Failure(e))
        return false
    }

    // Taken right after the download, before parsing, and later saved as the last update time.
    val responseTs = System.currentTimeMillis()

    val configRoot = try {
        parseResponse(rawData)
    } catch (e: Exception) {
        FelisLog.logger.debug(MarkerFactory.getMarker("RemoteConfig"), "Config parse failed", e)
        state.postValue(ReportResult.Failure(e))

        // Here config is the config the repository held before, because the local from the
        // download block is out of scope.
        analytics.get().apply {
            logEventIfActive(
                RemoteConfigParseErrorEvent(
                    libraryVersion = environmentInfo.getLibraryVersion(),
                    timeStamp = config?.timeStamp,
                    exception = e,
                    baseUrl = url
                )
            )

            logEventIfActive(
                RemoteConfigErrorEvent(
                    libraryVersion = environmentInfo.getLibraryVersion(),
                    data = rawData,
                    exception = e,
                    baseUrl = url
                )
            )
        }

        return false
    }

    // When a uid override is handled, the freshly parsed config is not stored and true is
    // returned.
    if (handleUidOverride(configRoot)) {
        return true
    }

    config = configRoot
    this@loadConfig.rawData = rawData

    analytics.get().logEventIfActive(
        RemoteConfigOkEvent(
            libraryVersion = environmentInfo.getLibraryVersion(),
            startTime = configRoot.timeStamp,
            baseUrl = url
        )
    )

    try {
        metadata.setAppCrashed(false)
        cache.save(rawData)
    } catch (e: Exception) {
        logger.debug(MarkerFactory.getMarker("RemoteConfig"), "Config save failed", e)
        return false
    }

    try {
        metadata.setLastUpdate(responseTs)
        metadata.setVersionCode(environmentInfo.getVersionCode())
        // Only a reason taken from the pending list is removed; CrashEvent was synthesized and
        // never queued.
        if (reason != null && reason != SdkEvent.CrashEvent) {
            // Removes the list head, which is the same element that firstOrNull read above.
            metadata.updatePendingRefreshReasons(ConsumePendingReason)
        }
    } catch (e: Exception) {
        logger.debug(MarkerFactory.getMarker("RemoteConfig"), "Config metadata save failed", e)
        return false
    }

    state.postValue(ReportResult.Done)

    return true
}
