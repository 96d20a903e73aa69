/*
 * Uid load-failure event whose data field holds the exception's stack trace as text.
 */
package analytics.events

import analytics.event.AnalyticsEvent
import app.json.stackTraceToString

class UidReadErrorEvent(exception: Throwable) :
    AnalyticsEvent(
        "uid", "load-failed", data = exception.stackTraceToString(),
        alwaysEnabled = true
    )
