/*
 * Turns app lifecycle and ad events into error-reporting metadata: the current state label, the
 * previous label with how long it lasted, and a running duration. setCurrentState is the single
 * entry point. Ad show and close events only toggle an override label that is appended to pausing
 * and paused labels. Each label change cancels the previous per-second ticker coroutine on
 * defaultScope, reports the finished state, and starts a new ticker that reads stateStartTime.
 */
package app.state

import android.os.SystemClock
import app.installedapps.AppEnvironment
import app.provider.FelisLog
import app.state.AppStateTracker.AppState
import app.state.AppStateTracker.AppState.APP_LOADING
import app.state.AppStateTracker.AppState.APP_PAUSED
import app.state.AppStateTracker.AppState.APP_PAUSING
import app.state.AppStateTracker.AppState.INTERSTITIAL_CLOSED
import app.state.AppStateTracker.AppState.INTERSTITIAL_SHOW
import app.state.AppStateTracker.AppState.REWARDED_CLOSED
import app.state.AppStateTracker.AppState.REWARDED_SHOW
import com.ixtenix.felis.errorreporting.FelisErrorReporting
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

internal class AppStateMetadataTracker internal constructor(
    private val environmentInfo: AppEnvironment,
    private val defaultScope: CoroutineScope
) : AppStateTracker {

    /**
     * Label of the ad currently on screen, or null; the show states set it and the closed states
     * clear it.
     */
    private var overrideStateLabel: String? = null
    private var lastStateLabel: String? = null

    /**
     * Marked volatile because the ticker coroutine on defaultScope reads it while setCurrentState
     * writes it; it is null only until the first state is reported.
     */
    @Volatile
    private var stateStartTime: Long? = null

    private var durationJob: Job? = null

    override fun setCurrentState(state: AppState) {
        val logger = FelisLog.getLogger()
        val marker = AppStateLogMarker.logMarker
        logger.debug(marker, "Set current state: $state")
        when (state) {
            INTERSTITIAL_SHOW,
            REWARDED_SHOW -> {
                // Ad events never become a state of their own; they only tag later pausing and
                // paused labels.
                overrideStateLabel = state.label
                return
            }
            INTERSTITIAL_CLOSED,
            REWARDED_CLOSED -> {
                overrideStateLabel = null
                return
            }
            // There is no return here, so loading also goes on to become the tracked current
            // state.
            APP_LOADING -> {
                // record whether this is the first launch
                defaultScope.launch {
                    FelisErrorReporting.addMetadata(
                        "O7",
                        "isFirstLaunch",
                        environmentInfo.isTrackingEnabled()
                    )
                }
            }
            else -> Unit
        }

        // For example, APP_PAUSED while an interstitial is showing yields "PausedInterstitial".
        val actualStateLabel =
            if (overrideStateLabel != null &&
                (state == APP_PAUSING || state == APP_PAUSED)
            ) {
                state.label + overrideStateLabel
            } else {
                state.label
            }

        // Repeating the same label keeps the existing start time and the running ticker.
        if (actualStateLabel == lastStateLabel) {
            return
        }

        durationJob?.run {
            cancel()
            durationJob = null
        }

        // Skipped on the first reported state, since no start time exists yet.
        stateStartTime?.let { startTime ->
            val formattedDuration = formatDuration(startTime)
            lastStateLabel!!.let {
                FelisErrorReporting.addMetadata(
                    "O7",
                    "previousAppState",
                    it
                )
                FelisErrorReporting.addMetadata(
                    "O7",
                    "previousAppStateDuration",
                    formattedDuration
                )
                logger.info(marker, "$it was $formattedDuration")
            }
        }
        lastStateLabel = actualStateLabel
        stateStartTime = SystemClock.elapsedRealtime()
        FelisErrorReporting.addMetadata(
            "O7",
            "currentAppState",
            actualStateLabel
        )
        FelisErrorReporting.addMetadata(
            "O7",
            "currentAppStateDuration",
            "0s"
        )
        // The ticker publishes the elapsed time once per second; cancelling it interrupts delay,
        // which ends the loop.
        durationJob = defaultScope.launch {
            if (!isActive) {
                return@launch
            }
            delay(1.seconds)
            while (true) {
                stateStartTime?.let { startTime ->
                    val formattedDuration = formatDuration(startTime)
                    FelisErrorReporting.addMetadata(
                        "O7",
                        "currentAppStateDuration",
                        formattedDuration
                    )
                }
                if (isActive) {
                    delay(1.seconds)
                } else {
                    break
                }
            }
        }
    }

    /**
     * For example, 1499 ms elapsed becomes 1999 and truncates to 1s, while 1500 ms becomes 2000
     * and gives 2s.
     */
    private fun formatDuration(
        stateStartTime: Long
    ): String =
        (SystemClock.elapsedRealtime() + 500 - stateStartTime) // round to the nearest second
            .milliseconds
            .toInt(DurationUnit.SECONDS)
            .let {
                "${it}s"
            }
}
