/*
 * Keeps a downloaded configuration fresh. start enqueues a unique, network-constrained one-time
 * ConfigUpdateWorker. saveConfiguration parses a stream and records version, country, paid status
 * and update time in shared preferences. resume runs a coroutine loop that waits until the refresh
 * interval has passed since that time and then calls start again. The retry and refresh intervals
 * are mutable fields that readConfigIntervals overwrites from the loaded config, so start and the
 * loop use the defaults until a config has been parsed or refreshed.
 */
package app.ads.persistence

import android.content.Context
import androidx.core.content.edit
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import app.ads.spi.AppContextService
import com.ixtenix.inventory.navidad.o7.work.ConfigUpdateWorker
import java.io.InputStream
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.time.Duration
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ads.marker.LoggerProvider

class NetworkUpdateService(
    private val context: Context,
    private val persistenceService: ConfigProvider,
    private val appContextService: AppContextService,
    private val scope: CoroutineScope
) {
    private val prefs = context.getSharedPreferences(NAVIDAD_PREFERENCE, Context.MODE_PRIVATE)
    /**
     * Backoff step for the work request; stays one minute until the config supplies
     * configRetryInterval.
     */
    private var retryDelay: Duration = 1.minutes
    /**
     * Period between refreshes in the loop; stays one hour until the config supplies
     * configRefreshInterval.
     */
    private var refreshInterval: Duration = 1.hours
    /**
     * Holds the job from the latest resume call so onPause can cancel it.
     */
    private var refreshJob: Job? = null

    val countryCode: String?
        get() = prefs.getString("country_code", "")

    val navidadVersion: String?
        get() = prefs.getString("version", "")

    /**
     * Zero means no update has been saved yet, and scheduleNextRefresh treats that as the first
     * run.
     */
    val lastUpdateTime: Long
        get() = prefs.getLong("last_config_update", 0L)

    /**
     * With skipCache, REPLACE cancels any pending worker and enqueues a new one. Otherwise KEEP
     * leaves existing unique work untouched. The unique name is the simple name of the worker's
     * companion class.
     */
    fun start(skipCache: Boolean = false) {
        LoggerProvider.getLogger().debug("start")
        // Unique one-time work; the retry delay is used as linear backoff
        WorkManager.getInstance(context)
            .enqueueUniqueWork(
                ConfigUpdateWorker.Companion::class.java.simpleName,
                if (skipCache) ExistingWorkPolicy.REPLACE else ExistingWorkPolicy.KEEP,
                OneTimeWorkRequestBuilder<ConfigUpdateWorker>()
                    .setConstraints(
                        Constraints.Builder()
                            .setRequiredNetworkType(NetworkType.CONNECTED)
                            .build()
                    )
                    .setBackoffCriteria(BackoffPolicy.LINEAR, retryDelay.inWholeMilliseconds, TimeUnit.MILLISECONDS)
                    .build()
            )
    }

    suspend fun saveConfiguration(inputStream: InputStream) {
        LoggerProvider.getLogger().debug("saveConfiguration")
        persistenceService.parseConfig(inputStream)
        // Re-reads the intervals right after parsing so the next scheduling and backoff use the
        // new values.
        readConfigIntervals()
        // Each preference is written only when it differs from the stored value. The timestamp
        // below is written on every call.
        if ("3.11.3" != navidadVersion) {
            prefs.edit { putString("version", "3.11.3") }
        }
        if (appContextService.getUserCountry() != countryCode) {
            prefs.edit { putString("country_code", appContextService.getUserCountry()) }
        }
        if (appContextService.isPaidUser() != prefs.getBoolean("paid_user", false)) {
            prefs.edit { putBoolean("paid_user", appContextService.isPaidUser()) }
        }
        prefs.edit { putLong("last_config_update", Calendar.getInstance().timeInMillis) }
    }

    fun cacheConfig() {
        // Runs without waiting; the caller is not told when the refresh or the interval reload
        // finishes.
        scope.launch {
            persistenceService.refreshConfig()
            readConfigIntervals()
        }
    }

    fun resume() {
        LoggerProvider.getLogger().debug("resume")
        refreshJob = scope.launch {
            scheduleNextRefresh()
        }
    }

    /**
     * Stops the refresh loop started by [resume] while the client is paused.
     */
    fun onPause() {
        // Does nothing if resume was never called.
        refreshJob?.cancel()
    }

    private suspend fun readConfigIntervals() {
        // A null at any step keeps the current interval.
        persistenceService.loadConfig()?.navidadConfig?.configRefreshInterval?.let {
            refreshInterval = it
        }
        persistenceService.loadConfig()?.navidadConfig?.configRetryInterval?.let {
            retryDelay = it
        }
    }

    private suspend fun scheduleNextRefresh() {
        // Waits a fixed 10 seconds before each calculation.
        delay(10.seconds)

        // Example with a one-hour interval: an update 20 minutes ago gives a 40-minute delay, and
        // one 2 hours ago gives a negative diff and so zero delay. With no update yet, diff is
        // negative and the branch below waits a full interval.
        val diff = refreshInterval.inWholeMilliseconds + lastUpdateTime - Calendar.getInstance().timeInMillis
        var delay: Duration = if (diff.milliseconds > Duration.ZERO) {
            diff.milliseconds
        } else if (lastUpdateTime == 0L) {
            refreshInterval
        } else {
            Duration.ZERO
        }

        // Refresh right away when the library version, country or paid status changed since the last update
        val configChanged = if (lastUpdateTime != 0L) {
            if (!navidadVersion.isNullOrEmpty() && "3.11.3" != navidadVersion) {
                LoggerProvider.getLogger().debug("scheduleNextRefresh: version changed")
                true
            } else if (!countryCode.isNullOrEmpty() && appContextService.getUserCountry() != countryCode) {
                LoggerProvider.getLogger().debug("scheduleNextRefresh: country changed")
                true
            } else if (appContextService.isPaidUser() != prefs.getBoolean("paid_user", false)) {
                LoggerProvider.getLogger().debug("scheduleNextRefresh: paid user changed")
                true
            } else {
                false
            }
        } else {
            false
        }
        if (configChanged) {
            delay = Duration.ZERO
        }

        LoggerProvider.getLogger().debug("scheduleNextRefresh: $delay")

        delay(delay)
        // Uses KEEP, so work that is already pending is not duplicated. The loop continues until
        // onPause cancels the job during one of the delays.
        start()
        scheduleNextRefresh()
    }

    companion object {
        private const val NAVIDAD_PREFERENCE = "com.ixtenix.inventory.navidad"
    }
}
