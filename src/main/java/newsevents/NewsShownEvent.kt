package newsevents

/**
 * Posted on the app's event bus when the app comes back while the news plugin is set up.
 */
class NewsShownEvent
