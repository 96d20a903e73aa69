/*
 * Lists the engine-side changes that EngineEventDispatcher posts to the app.
 */
package engineevents

/**
 * Things the engine tells the app that app components may react to.
 */
enum class EngineEvent {
    AdjustmentChanged,
    UserStateRestored,
    CountryCodeOverridden
}
