/*
 * Tracks the device's wall-clock boot time (current wall time minus elapsed realtime) and persists
 * it as localDeltaTime in DeviceTimeStorage. A stored value of zero is replaced when the object is
 * built. After that, device-time callbacks and lifecycle resume checks measure it again, and a
 * resume check that finds a move of more than 200 ms also logs an analytics event.
 */
package com.ixtenix.felis.core.time

import android.content.Context
import android.os.SystemClock
import analytics2.AnalyticsService
import app.config.ReportResult
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.ixtenix.felis.core.config.Config
import devicetime.DeviceTimeChangedEvent
import devicetime.DeviceTimeObserver
import devicetime.DeviceTimeStorage
import devicetime.setCurrentTimeDiff
import felis.util.ChinaStoreDetector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.abs

class DeviceTimeImpl(
    internal val repository: DeviceTimeStorage,
    private val analytics: AnalyticsService,
    internal val config: Config,
    private val scope: CoroutineScope,
    context: Context
): DeviceTimeObserver, DefaultLifecycleObserver {
    /**
     * Last measured boot time in wall-clock milliseconds; applyTimeOffset keeps it equal to
     * repository.localDeltaTime.
     */
    var timeOffset: Long

    init {
        repository.serverDeltaTime
        timeOffset = repository.localDeltaTime
        repository.localDeltaTimeSync
        repository.clockSynced

        // apply default time offset
        if (repository.localDeltaTime == 0L) {
            applyTimeOffset(getDeviceTime())
        }
    }

    /**
     * Declared after init, so it is only set once init has finished; init does not read it.
     */
    private val isSyncDisabled = ChinaStoreDetector.isChinaStore(context = context)

    override fun onDeviceTimeUpdated() {
        applyTimeOffset(getDeviceTime())

        // reset server time
        repository.serverDeltaTime = 0L
        repository.localDeltaTimeSync = 0L
        repository.clockSynced = false
    }

    override fun onResume(owner: LifecycleOwner) {
        // check whether the device time has changed and update the offset if the change surpasses the threshold (ms)
        val deviceTime = getDeviceTime()
        // Elapsed realtime keeps counting when the wall clock is reset, so a clock change shows up
        // as a change in boot time. For example, stored 1,000,000 and a clock moved 60,000 ms
        // ahead give 1,060,000 and a diff of 60,000, which is saved and logged; a 150 ms drift is
        // ignored.
        val diff = deviceTime - timeOffset

        if (abs(diff) > 200L) {
            applyTimeOffset(deviceTime = deviceTime)
            analytics.logEventIfActive(DeviceTimeChangedEvent(timeDifference = diff))
        }
    }

    // wall-clock time at which the device booted
    private fun getDeviceTime() =
        System.currentTimeMillis() - SystemClock.elapsedRealtime()

    private fun applyTimeOffset(deviceTime: Long) {
        timeOffset = deviceTime

        // save the offset
        repository.localDeltaTime = timeOffset
    }

    override fun onDestroy(owner: LifecycleOwner) {}

    override fun onPause(owner: LifecycleOwner) {}

    override fun onCreate(owner: LifecycleOwner) {}

    override fun onStart(owner: LifecycleOwner) {}

    override fun observe(owner: LifecycleOwner) {
        // When sync is disabled the observer is never added, so onResume never runs for this
        // owner.
        if(!isSyncDisabled) {
            owner.lifecycle.addObserver(this)
        }
    }

    override fun onStop(owner: LifecycleOwner) {}

    override fun onChanged(value: ReportResult) {
        if (value is ReportResult.Done) {
            // setCurrentTimeDiff runs in the injected scope only for a Done result; other results
            // are ignored.
            scope.launch() {
                setCurrentTimeDiff()
            }
        }
    }
}
