/*
 * Failure event whose data joins the reason and the stack trace with a colon; a null reason
 * appears as the text "null".
 */
package analytics.events

import analytics.event.AnalyticsEvent
import app.json.stackTraceToString

class UidFromAppFailedEvent(appId: String, provider: String, reason: String?, exception: Throwable?) :
    AnalyticsEvent(
        "uid", "from-o7-app-failed", data = "$reason:${exception.stackTraceToString()}",
        param1 = appId, param2 = provider, alwaysEnabled = true
    )
