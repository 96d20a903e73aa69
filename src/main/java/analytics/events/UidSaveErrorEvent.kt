/*
 * Uid save-failure event carrying the uid in param1 and the exception's stack trace as data.
 */
package analytics.events

import analytics.event.AnalyticsEvent
import app.json.stackTraceToString

class UidSaveErrorEvent(uid: String, exception: Throwable) :
    AnalyticsEvent(
        "uid", "save-failed", data = exception.stackTraceToString(), param1 = uid,
        alwaysEnabled = true
    )
