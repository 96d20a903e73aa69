package com.ixtenix.felis.core.session

/**
 * Measures application foreground and background status by tracking the number of running Activities
 * that are currently "started", which means available to the user on their screen.
 */
class ActivityCounter {
    /**
     * The current number of running Activities in the "started" state.
     */
    var activityCount = 0

    /**
     * Optional listener that is notified when the foreground status has changed. This listener does
     * not receive initial status notifications until the first Activity starts or stops.
     */
    var listener: ForegroundListener? = null

    /**
     * Informs another component when the application has moved to the background
     * or when it has started interacting with the user.
     */
    interface ForegroundListener {
        /**
         * Called when the started Activity count drops to zero, and when it rises from zero to
         * one.
         */
        fun onBackground()
        fun onForeground()
    }
}
