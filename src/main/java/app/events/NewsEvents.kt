/*
 * Plain event classes; NewsInitEvent carries nothing, and the others carry one value each.
 */
package app.events

/**
 * Events the news plugin posts on the app's event bus: news set up, news requested (with the
 * request kind), and the app paused (1) or stopped (0).
 */
class NewsInitEvent

class NewsRequestEvent(val kind: Int)

/**
 * Holds 1 for a pause and 0 for a stop, as a Long.
 */
class PauseEvent(val pause: Long)
