/*
 * Stores the session id and the start and end times in SharedPreferences. On startTracking it uses
 * them to decide whether the last session goes on or a new one begins. A new session raises the id
 * and logs a SessionRequest. When the last session had stopped, it also snapshots and resets the
 * per-scene times, then reports them from a coroutine. Tracking changes call the SceneTimeTracker
 * in a fixed order around these writes.
 */
package com.ixtenix.felis.core.session

import android.content.SharedPreferences
import androidx.core.content.edit
import app.installedapps.TimedAppEnvironment
import app.json.JsonSerializer
import app.provider.FelisLog
import app.session2.SessionRequest
import analytics2.AnalyticsService
import com.ixtenix.felis.core.session.Session.SessionListener
import com.ixtenix.felis.core.session.analytics.SessionAnalyticsEvents
import felis.util.addSynchronized
import felis.util.forEachSnapshot
import felis.util.removeSynchronized
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import dagger.Lazy
import session.timeSummaryLambda
import org.slf4j.MarkerFactory

private const val KEY_SESSION_ID = "Session.id"
private const val KEY_SESSION_START = "Session.start"
private const val KEY_SESSION_END = "Session.end"

/**
 * Three minutes, the gap that separates two sessions.
 */
private const val NEW_SESSION_MS = 180_000L

class SessionManager(
    private val preferences: Lazy<SharedPreferences>,
    private val sceneTimer: SceneTimeTracker,
    private val coroutineScope: CoroutineScope,
    internal val jsonParser: JsonSerializer,
    internal val analytics: AnalyticsService,
    private val environmentInfo: TimedAppEnvironment,
) : Session {

    private val listeners = mutableListOf<SessionListener>()
    private var tracking: Boolean = false
    private var continued: Boolean = false
    internal val logger = FelisLog.getLogger()

    override val startTime: Long
        get() = preferences.get().getLong(KEY_SESSION_START, environmentInfo.getStartTime())

    override val isFirstSession: Boolean
        get() = id == 1L
    /**
     * Defaults to 1 so isFirstSession holds with nothing stored. startNewSession reads a default
     * of 0, so the first created id is also 1.
     */
    override val id: Long
        get() = preferences.get().getLong(KEY_SESSION_ID, 1)
    override val scene: Session.Scene?
        get() = sceneTimer.scene

    override val isTracking: Boolean
        get() = tracking

    /**
     * startNewSession clears continued, so this stays false until tracking stops and starts again.
     */
    override fun isActive(): Boolean = tracking && continued

    override fun startTracking() {
        if (tracking) {
            return
        }
        tracking = true
        continued = true

        // Runs before any new session, so third-party time is written out before the snapshot and
        // reset.
        sceneTimer.onTrackingStarted()

        logger.info(MarkerFactory.getMarker("Session"), "Session tracking started")

        val currentTime = System.currentTimeMillis()
        val sessionStart = preferences.get().getLong(KEY_SESSION_START, -1L)
        val sessionEnd = preferences.get().getLong(KEY_SESSION_END, -1L)
        // A previous session exists if it has ended or was started only a short time ago
        val hasPreviousSession = (sessionEnd != -1L && sessionStart <= sessionEnd)
                || (currentTime - sessionStart) < NEW_SESSION_MS

        // Example: a start of 1000000, an end of 1600000 and a clock of 2000000 give a gap of
        // 400000, so a new session reports 600000 ms and 0 days. At 1700000 the session goes on. A
        // clock behind the stored end also starts a new session.
        if (hasPreviousSession) {
            if ((sessionEnd > sessionStart && (currentTime - sessionEnd) > NEW_SESSION_MS) || currentTime < sessionEnd) {
                startNewSession(sessionEnd - sessionStart, TimeUnit.MILLISECONDS.toDays(currentTime - sessionEnd))
            }
        } else {
            // This branch runs when nothing is stored, or when a session began over three minutes
            // ago with no later end. No previous duration is reported.
            startNewSession(null, null)
        }

        // Runs after any reset, so the new interval belongs to the new session.
        sceneTimer.onTrackingResumed()
    }

    override fun stopTracking() {
        if (!tracking) {
            return
        }
        tracking = false

        // Non-third-party time is written before the end is stored. onSessionPersisted then
        // restarts third-party timing.
        sceneTimer.onTrackingStopped()

        logger.info(MarkerFactory.getMarker("Session"), "Session tracking stopped")

        preferences.get().edit {
            putLong(KEY_SESSION_END, System.currentTimeMillis())
        }

        sceneTimer.onSessionPersisted()
    }

    override fun setScene(scene: Session.Scene) {
        sceneTimer.setScene(scene)
    }

    override fun commitScene() {
        sceneTimer.commitScene()
    }

    override fun endSession() {
        val sessionStart = preferences.get().getLong(KEY_SESSION_START, -1L)
        // stopTracking runs only once a start exists. flushElapsed then writes any running
        // interval.
        if (sessionStart != -1L) {
            stopTracking()
        }
        sceneTimer.flushElapsed()
    }

    override fun addListener(listener: SessionListener) {
        listeners.addSynchronized(listener)
    }

    override fun removeListener(listener: SessionListener) {
        listeners.removeSynchronized(listener)
    }

    private fun startNewSession(elapsedTime: Long?, daysBetweenSessions: Long?) {
        val currentId = preferences.get().getLong(KEY_SESSION_ID, 0)
        val newId = currentId + 1
        continued = false

        preferences.get().edit {
            putLong(KEY_SESSION_START, System.currentTimeMillis())
            putLong(KEY_SESSION_ID, newId)
        }

        logger.info(MarkerFactory.getMarker("Session"), "New session created (id={})", id)

        analytics.logEventIfActive(SessionRequest(elapsedTime, daysBetweenSessions))

        if (elapsedTime != null) {
            // The totals must be read before reset deletes them.
            val timeSummary = SessionAnalyticsEvents.TimeSummary.TimeSummaryData(
                elapsedTime,
                sceneTimer.getElapsedTime(Session.Scene.RewardedVideo),
                sceneTimer.getElapsedTime(Session.Scene.Interstitial),
                sceneTimer.getElapsedTime(Session.Scene.IxbeNia),
                sceneTimer.getElapsedTime(Session.Scene.VideoGallery),
                sceneTimer.getElapsedTime(Session.Scene.CrossPromo),
                sceneTimer.getElapsedTime(Session.Scene.Gameplay),
                sceneTimer.getElapsedTime(Session.Scene.SplashAd)
            )
            sceneTimer.reset()

            coroutineScope.launch {
                timeSummaryLambda(this@SessionManager, timeSummary)
            }
        }

        // Listeners run after the new id and start time are stored.
        listeners.forEachSnapshot { it.onSessionStarted() }
    }

    companion object
}
