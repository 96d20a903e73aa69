package app.state

/**
 * [AppStateTracker] provides data for tracking app state metadata
 */
interface AppStateTracker {

    /**
     * Describe current state of the app
     */
    enum class AppState(val label: String) {
        /**
         * State of the app before Activity issued onCreate.
         */
        APP_LOADING("Loading"),

        /**
         * State of the app before resuming has started.
         */
        APP_RESUMING("Resuming"),

        /**
         * State of the app after resuming has finished.
         */
        APP_RESUMED("Resumed"),

        /**
         * State of the app before pausing has started.
         */
        APP_PAUSING("Pausing"),

        /**
         * State of the app after pausing has finished.
         */
        APP_PAUSED("Paused"),

        /**
         * State of the app before showing interstitial.
         */
        INTERSTITIAL_SHOW("Interstitial"),

        /**
         * State of the app after interstitial was closed.
         */
        INTERSTITIAL_CLOSED("Interstitial"),

        /**
         * State of the app before showing rewarded ad.
         */
        REWARDED_SHOW("Rewarded"),

        /**
         * State of the app after rewarded ad was closed.
         */
        REWARDED_CLOSED("Rewarded"),
    }

    /**
     * Implementations may treat several states as the same label, so repeated calls need not
     * record a change.
     */
    fun setCurrentState(state: AppState)
}
