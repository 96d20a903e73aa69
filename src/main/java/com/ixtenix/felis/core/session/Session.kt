package com.ixtenix.felis.core.session

import androidx.annotation.Keep

/**
 * Sessions and scene times are both measured; a new session starts only after the previous one
 * ended more than three minutes earlier.
 */
interface Session {
    val startTime: Long
    val isFirstSession: Boolean
    val id: Long
    val scene: Scene?

    val isTracking: Boolean

    /**
     * True while tracking a session that was already running when tracking last started, false
     * when that start began a new session (or nothing is tracked).
     */
    fun isActive(): Boolean

    /**
     * Call this when your code is ready to start session tracking. A new session is started if the
     * previous one has ended long enough ago.
     */
    fun startTracking()

    /**
     * Call this when your code wants to stop session tracking. The session end time is stored.
     */
    fun stopTracking()

    /**
     * Stops tracking if a session has been started and stores the time spent in the current scene so far.
     */
    fun endSession()

    /**
     * Switches the current scene. The previous scene is remembered so that [commitScene] can restore it.
     *
     * @param scene the kind of scene that is now shown
     */
    fun setScene(scene: Scene)

    /**
     * Restores the scene that was active before the last [setScene] call.
     */
    fun commitScene()

    fun addListener(listener: SessionListener)

    fun removeListener(listener: SessionListener)

    interface SessionListener {
        /**
         * Message sent so that other components can be notified when a new session has started.
         */
        fun onSessionStarted()
    }

    /**
     * Third-party scenes are timed while session tracking is stopped, and all other scenes while
     * it runs.
     */
    @Keep
    enum class Scene(val isThirdParty: Boolean) {
        RewardedVideo(true),
        Interstitial(true),
        IxbeNia(false),
        Gameplay(false),
        VideoGallery(false),
        CrossPromo(false),
        SplashAd(true);
    }
}
