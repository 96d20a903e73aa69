/*
 * Measures named spans in milliseconds and sends each duration as an analytics event. Durations
 * come from putLong directly, or from start/stop pairs kept in runningSpans: remove starts a pair,
 * clear stops it, and getOrCompute wraps a block. Every duration goes through one unbounded
 * channel. A coroutine launched in init drains that channel once config is available, so reports
 * queued earlier wait and are then sent in order.
 */
package app.state

import analytics2.AnalyticsService
import android.os.SystemClock
import felis.util.waitUntilAvailable
import app.installedapps.AppEnvironment
import app.json.JsonSerializer
import com.ixtenix.felis.core.config.Config
import com.ixtenix.felis.core.info.AppBuildType
import com.ixtenix.felis.core.perfomance.PerformanceReport
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

class PerformanceTrackerImpl(
    private val analytics: AnalyticsService,
    private val config: Config,
    private val environmentInfo: AppEnvironment,
    private val jsonParser: JsonSerializer,
    private val defaultScope: CoroutineScope,
) : MetadataStore {

    /**
     * Suffix for getOrCompute keys, so repeated or nested calls for one span don't collide, e.g.
     * "load" gives "load0", then "load1".
     */
    private val spanCounter = AtomicInteger(0)
    /**
     * Maps a tracking key to its elapsedRealtime start; remove and clear use the bare span name as
     * the key.
     */
    private val runningSpans = ConcurrentHashMap<String, Long>()
    /**
     * Unlimited capacity, so trySend does not fail for lack of room while the collector is still
     * waiting for config.
     */
    private val reportChannel = Channel<Pair<String, Long>>(Channel.UNLIMITED)

    init {
        defaultScope.launch {
            // If config is not available within 60 seconds, withTimeout throws and this coroutine
            // ends, so queued durations are never sent.
            withTimeout(60 * 1000L) {
                waitUntilAvailable(config)
            }
            reportChannel.consumeAsFlow()
                .collect {
                    val (span, duration) = it
                    sendReport(span, duration)
                }
        }
    }

    private suspend fun sendReport(span: String, duration: Long) {
        val analyticsConfig = config.getAnalytics()
        val isPerformanceReportsTurnedOff =
            analyticsConfig?.activeGroups?.contains("performance") == false

        if (isPerformanceReportsTurnedOff) {
            return
        }

        val deviceInfo = environmentInfo.getDeviceInfo()
        val reportValue = PerformanceReport(
            duration.toFloat(),
            environmentInfo.isTrackingEnabled(),
            environmentInfo.getDeviceInfo().osVersion,
            environmentInfo.getAppVersion(),
            when (environmentInfo.getBuildType()) {
                AppBuildType.DEBUG -> "Development"
                AppBuildType.PROD -> "Production"
                AppBuildType.RELEASE -> "Release"
                AppBuildType.UNKNOWN -> "Unknown"
            },
            with(deviceInfo) {
                "$manufacturer $model"
            },
        )

        analytics.logEventIfActive(
            NativeLoadingTimeReport(
                span = span,
                performanceReport = jsonParser.toJson(
                    PerformanceReport::class.java,
                    reportValue,
                ),
            ),
        )
    }

    override fun putLong(span: String, duration: Long) {
        // Reports the given duration without touching runningSpans.
        reportChannel.trySend(Pair(span, duration))
    }

    override fun remove(span: String) {
        // Uses the span as its own key, so a second call before clear fails the check.
        startTracking(span, span)
    }

    override fun clear(span: String) {
        // Throws if no matching remove is running.
        stopTracking(span, span)
    }

    override fun contains(span: String): Boolean {
        return runningSpans.containsKey(span)
    }

    override fun <T> getOrCompute(span: String, block: () -> T): T {
        val uniqueKey = span + spanCounter.getAndIncrement()
        startTracking(uniqueKey, span)
        return try {
            block.invoke()
        } finally {
            // Runs in finally, so the duration is still reported when block throws.
            stopTracking(uniqueKey, span)
        }
    }

    private fun startTracking(uniqueKey: String, span: String) {
        // put has already stored the new start when a previous value makes the check throw.
        check(runningSpans.put(uniqueKey, SystemClock.elapsedRealtime()) == null) {
            "Tracking for '$span' is already running (uniqueKey: '$uniqueKey')"
        }
    }

    private fun stopTracking(uniqueKey: String, span: String) {
        val endTime = SystemClock.elapsedRealtime()
        val startTime = runningSpans.remove(uniqueKey).let { value ->
            checkNotNull(value) {
                "Tracking for '$span' is not running (uniqueKey: '$uniqueKey')"
            }
        }
        // elapsedRealtime is monotonic milliseconds, e.g. start 1000 and end 1250 give 250.
        val duration = endTime - startTime

        reportChannel.trySend(Pair(span, duration))
    }

}
