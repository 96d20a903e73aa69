/*
 * Service-connection analytics event; the success flag is sent as the text "true" or "false" in
 * param1.
 */
package analytics.events

import analytics.event.AnalyticsEvent

class IapServiceConnectionEvent(param3: Long, success: Boolean, message: String?) :
    AnalyticsEvent(
        "iap", "service-connection", param1 = success.toString(), param2 = message,
        param3 = param3
    )
