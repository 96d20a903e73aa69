package com.ixtenix.felis.core.session

/**
 * Provides access to track and update the current "scene" of the application in order to measure
 * relative time spent in each section of the app.
 */
interface SceneTimeTracker {
    /**
     * The current scene, or null if none has been set yet.
     */
    val scene: Session.Scene?

    /**
     * Switches the current scene. The previous scene is remembered so that [commitScene] can restore it.
     *
     * @param viewedScene the scene to be displayed
     */
    fun setScene(viewedScene: Session.Scene)

    /**
     * Switches back to the scene that was active before the last [setScene] call, if there was one.
     */
    fun commitScene()

    /**
     * Calculates the time spent in the given scene, including the running time if it is the current scene.
     *
     * @param scene one of gameplay segments for which total time should be returned
     * @return total elapsed time since the last reset for the given scene or zero if unavailable
     */
    fun getElapsedTime(scene: Session.Scene): Long

    /**
     * Records the accumulated reporting time so far in the current scene and restarts its timing.
     */
    fun flushElapsed()

    /**
     * Signals that tracking has stopped, which pauses timing of scenes that are not third-party.
     */
    fun onTrackingStopped()

    /**
     * Signals that tracking has started, which pauses timing of third-party scenes.
     */
    fun onTrackingStarted()

    /**
     * Signals that the start of tracking has been handled, which resumes timing of scenes that are
     * not third-party.
     */
    fun onTrackingResumed()

    /**
     * Signals that the session end has been stored, which resumes timing of third-party scenes.
     */
    fun onSessionPersisted()

    /**
     * Clears the saved elapsed time amounts so that the next session can be measured.
     */
    fun reset()
}
