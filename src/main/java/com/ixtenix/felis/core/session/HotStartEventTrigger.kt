/*
 * Turns app lifecycle start and stop callbacks into one session analytics event per start–stop
 * pair. onStart records the start time on the elapsed-realtime clock and marks a session pending.
 * onStop records every stop time, but only when a session is pending does it clear the flag and
 * send a SessionEvent with the gap since the previous stop and the session length. onStart must
 * run before onStop for any event to be sent.
 */
package com.ixtenix.felis.core.session

import analytics.AnalyticsTracker
import analyticsevents.SessionEvent
import android.os.SystemClock
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import logging.getLogger
import java.util.concurrent.TimeUnit
import org.slf4j.MarkerFactory

class HotStartEventTrigger(
    private val analytics: AnalyticsTracker
) : DefaultLifecycleObserver {


    var sessionPending: Boolean =
        false //  used to prevent duplicate events / enforce pairing between  start - stop

    /**
     * Time of the latest onStop in elapsed-realtime milliseconds, including stops that send
     * nothing; stays -1 until the first stop, so a first session starting at 5000 ms reports a gap
     * of 5001.
     */
    private var lastElapsed: Long = -1L
    private var startElapsed: Long = -1L

    override fun onCreate(owner: LifecycleOwner) {}
    override fun onPause(owner: LifecycleOwner) {}
    override fun onResume(owner: LifecycleOwner) {}
    override fun onDestroy(owner: LifecycleOwner) {}

    override fun onStop(owner: LifecycleOwner) {
        getLogger().trace(MarkerFactory.getMarker("Session"), "On Stop")

        val previousStop = lastElapsed;
        val currentStop = SystemClock.elapsedRealtime();
        // Updated before the pending check, so an unpaired stop still moves the reference point
        // for the next gap.
        lastElapsed = currentStop;

        // Invalidate onStop event if start was not triggered first (duplicate events)
        if (!sessionPending) return
        sessionPending = false

        val stopElapsed = currentStop;

        // Whole seconds, truncated: a start at 10000 ms and a stop at 75500 ms gives 65, while the
        // gap sent alongside stays in milliseconds.
        val seconds = TimeUnit.MILLISECONDS.toSeconds(stopElapsed - startElapsed)

        getLogger().trace(
            MarkerFactory.getMarker("Session"),
            "OnSessionStop: {} previousStop: {} sessionTime: {}",
            startElapsed,
            previousStop,
            seconds
        )

        // Time since the previous stop and length of the session in seconds
        analytics.sendEvent(
            SessionEvent(
                startElapsed - previousStop,
                seconds
            )
        )
    }

    override fun onStart(owner: LifecycleOwner) {
        getLogger().trace(MarkerFactory.getMarker("Session"), "On Start")

        startElapsed = SystemClock.elapsedRealtime()
        sessionPending = true
    }

}
