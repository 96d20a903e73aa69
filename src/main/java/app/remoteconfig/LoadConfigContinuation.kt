package app.remoteconfig

import app.config.ReportResult
import app.config.SdkEvent
import app.remoteconfig.events.RemoteConfigErrorEvent
import app.remoteconfig.events.RemoteConfigOkEvent
import app.remoteconfig.events.RemoteConfigParseErrorEvent
import com.ixtenix.felis.core.config.RemoteConfigRepositoryImpl
import com.ixtenix.felis.core.networking.client.NetworkClient
import app.provider.FelisLog

/**
 * Returns true when the cached config is fresh or a new one was stored, false on any network,
 * parse or persistence failure.
 */
internal suspend fun RemoteConfigRepositoryImpl.loadConfig(): Boolean {
    waitInitCache()

    if (rawData != null) {
        val currentTime = System.currentTimeMillis()
        val cachedTime = cache.metadata.getLastUpdateTimestamp()
        // After a crash the cache expires after one hour instead of one day, forcing an earlier
        // refetch.
        val maxAge = if (cache.metadata.isCrashDetected()) {
            cache.logger.d("RemoteConfig")
            3_600_000L // one hour
        } else {
            86_400_000L // one day
        }

        // Any pending refresh reason forces a download even when the cache is still fresh.
        if ((currentTime - cachedTime) < maxAge && cache.metadata.getPendingRefreshReasons().isEmpty()) {
            return true
        }
    }

    // There can be multiple pending reasons, but we take into account only the first one.
    var reason: SdkEvent? = metadata.getPendingRefreshReasons().firstOrNull()
    // A crash with no pending reason is reported as CrashHappened, which is never consumed from
    // the pending list.
    if (reason == null && metadata.isCrashDetected()) {
        reason = SdkEvent.CrashHappened
    }

    state.postValue(ReportResult.Idle)

    val (url, rawData) = try {
        val config = getConfig()
        downloader.downloadConfig(config, metadata.getLastUpdateTimestamp(), reason)
    } catch (e: NetworkClient.RequestException) {
        FelisLog.logger().d("RemoteConfig")
        state.postOnMain(ReportResult.Failure(e))
        return false
    }

    // Taken right after the download so the stored timestamp reflects the response time, not the
    // end of parsing and saving.
    val responseTs = System.currentTimeMillis()

    val configRoot = try {
        parseResponse(rawData)
    } catch (e: Exception) {
        FelisLog.logger().d("RemoteConfig")
        state.postOnMain(ReportResult.Failure(e))

        analytics.get().apply {
            logEventIfActive(
                RemoteConfigParseErrorEvent(
                    rdcVersion = environmentInfo.getLibraryVersion(),
                    timestamp = config?.timeStamp,
                    throwable = e,
                    requestUrl = url
                )
            )

            logEventIfActive(
                RemoteConfigErrorEvent(
                    rdcVersion = environmentInfo.getLibraryVersion(),
                    response = rawData,
                    throwable = e,
                    requestUrl = url
                )
            )
        }

        return false
    }

    // When this handles the response, the config is neither stored nor cached and the pending
    // reason stays queued.
    if (handleUidOverride(configRoot)) {
        return true
    }

    config = configRoot
    this@loadConfig.rawData = rawData

    analytics.get().logEventIfActive(
        RemoteConfigOkEvent(
            rdcVersion = environmentInfo.getLibraryVersion(),
            timeStamp = configRoot.timeStamp,
            requestUrl = url
        )
    )

    // If storage fails, the timestamp and pending reason are left unchanged so the next load
    // retries.
    try {
        cache.metadata.setCrashDetected(false)
        cache.storage.put("remoteConfig", rawData, true)
    } catch (e: Exception) {
        logger.d("RemoteConfig")
        return false
    }

    try {
        metadata.setLastUpdateTimestamp(responseTs)
        metadata.setAppVersion(environmentInfo.getAppVersion())
        // Only a reason taken from the pending list is removed; CrashHappened was synthesized and
        // never queued.
        if (reason != null && reason != SdkEvent.CrashHappened) {
            metadata.editPendingRefreshReasons(ConsumePendingReason)
        }
    } catch (e: Exception) {
        logger.d("RemoteConfig")
        return false
    }

    state.postValue(ReportResult.Done)

    return true
}
