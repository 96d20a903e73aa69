package analytics.events

import analytics.event.AnalyticsEvent
import app.json.ErrorUtils

/**
 * The exception's stack trace, as text, goes in data; always enabled.
 */
class UidReadErrorEvent(exception: Throwable) :
    AnalyticsEvent(
        "uid", "load-failed", data = ErrorUtils.stackTraceToString(exception),
        alwaysEnabled = true
    )
