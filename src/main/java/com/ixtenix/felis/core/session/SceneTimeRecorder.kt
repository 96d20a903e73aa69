/*
 * Times each Session.Scene and adds every interval to a per-scene total in SharedPreferences,
 * where it stays until reset clears it. Timing runs only while an Activity is started, and only
 * when the tracking flag matches the scene kind. A non-null sceneStartTime means an interval is
 * running. Scene changes, background moves and tracking changes end the interval by writing it
 * out, then either clear sceneStartTime or restart it at the current time.
 */
package com.ixtenix.felis.core.session

import android.content.SharedPreferences
import android.os.SystemClock
import androidx.core.content.edit
import app.provider.FelisLog
import dagger.Lazy
import org.slf4j.MarkerFactory

/**
 * Keeps track of how much time is spent in each part of the app until the next session begins.
 */
class SceneTimeRecorder(
    private val preferences: Lazy<SharedPreferences>,
    private val activityCounter: ActivityCounter,
) : SceneTimeTracker, ActivityCounter.ForegroundListener {
    override var scene: Session.Scene? = null
        private set
    private var previousScene: Session.Scene? = null
    private var sceneStartTime: Long? = null
    private var tracking: Boolean = false
    private val logger = FelisLog.getLogger()

    init {
        // This replaces any listener already set on the counter.
        activityCounter.listener = this
    }

    private fun sceneKey(scene: Session.Scene): String =
        "TimeSummary.${scene.name}.duration"

    /**
     * Adds the time since sceneStartTime to the stored total but leaves sceneStartTime set, so the
     * caller must clear or restart it. For example, a stored 5000, a start at 10000 and a clock at
     * 13000 store 8000.
     */
    private fun accumulate() {
        scene?.let {
            sceneStartTime?.let {
                val key = sceneKey(scene!!)
                val additionalElapsedTime = SystemClock.elapsedRealtime() - it
                val savedElapsedTime = preferences.get().getLong(key, 0)
                val totalElapsedTime = savedElapsedTime + additionalElapsedTime

                logger.info(
                    MarkerFactory.getMarker("Session"),
                    "Time tracked (scene='{}', accumulation={}, total={})",
                    scene!!.name,
                    additionalElapsedTime,
                    totalElapsedTime
                )

                preferences.get().edit {
                    putLong(key, totalElapsedTime)
                }
            }
        }
    }

    // Scenes that are not third-party are timed while tracking, third-party scenes while not tracking
    private fun startTiming() {
        // A non-null scene starts only when an Activity is started and the tracking flag suits its
        // kind. A null scene is never timed.
        if (activityCounter.activityCount > 0
            && (scene == null || scene!!.isThirdParty || tracking)
            && (scene == null || !scene!!.isThirdParty || !tracking)) {
            scene?.let {
                logger.info(MarkerFactory.getMarker("Session"), "Timing started for scene '{}'", it.name)
                sceneStartTime = SystemClock.elapsedRealtime()
            }
        }
    }

    private fun stopTiming() {
        if (scene == null) {
            return
        }
        // Writes nothing unless an interval is running.
        accumulate()
        sceneStartTime = null
    }

    override fun onForeground() {
        startTiming()
    }

    override fun onBackground() {
        stopTiming()
    }

    override fun setScene(viewedScene: Session.Scene) {
        // Setting the current scene again keeps its running interval whole.
        if (scene == viewedScene) {
            return
        }
        previousScene = scene
        stopTiming()
        scene = viewedScene
        startTiming()
    }

    override fun commitScene() {
        val replacedScene = previousScene
        if (replacedScene == null) return
        else {
            if (scene != replacedScene) {
                previousScene = scene
                stopTiming()
                scene = replacedScene
                startTiming()
            }
            // Cleared so that a second commit does nothing until setScene runs again.
            previousScene = null
        }
    }

    override fun flushElapsed() {
        if (sceneStartTime == null) {
            return
        }
        accumulate()
        // Restarting at now keeps the interval just written from being counted twice.
        sceneStartTime = SystemClock.elapsedRealtime()
    }

    override fun getElapsedTime(scene: Session.Scene): Long {
        val key = sceneKey(scene)
        val savedElapsedTime = preferences.get().getLong(key, 0)
        // Only the current scene can have a running part, and it counts only while sceneStartTime
        // is set.
        return if (this.scene == scene) {
            val additionalElapsedTime: Long = sceneStartTime?.let {
                SystemClock.elapsedRealtime() - it
            } ?: 0L

            savedElapsedTime + additionalElapsedTime
        } else {
            savedElapsedTime
        }
    }

    override fun onTrackingStarted() {
        tracking = true
        // Third-party time ends here. Other scenes start only in onTrackingResumed.
        scene?.let {
            if (it.isThirdParty) {
                stopTiming()
            }
        }
    }

    override fun onTrackingStopped() {
        tracking = false
        scene?.let {
            if (!it.isThirdParty) {
                stopTiming()
            }
        }
    }

    override fun onTrackingResumed() {
        scene?.let {
            if (!it.isThirdParty) {
                startTiming()
            }
        }
    }

    override fun onSessionPersisted() {
        scene?.let {
            if (it.isThirdParty) {
                startTiming()
            }
        }
    }

    override fun reset() {
        // A running interval restarts at now, so its time before the reset is dropped, not
        // written.
        val currentTime = sceneStartTime?.let {
            SystemClock.elapsedRealtime()
        }

        if (currentTime != null) {
            sceneStartTime = currentTime
        }

        preferences.get().edit {
            Session.Scene.values().forEach { scene ->
                val key = sceneKey(scene)
                remove(key)
            }
        }
    }
}
