/*
 * Timeout event carrying the message as data, the app id as param1 and the provider as param2.
 */
package analytics.events

import analytics.event.AnalyticsEvent

class UidFromAppTimeoutEvent(appId: String, provider: String, message: String) :
    AnalyticsEvent(
        "uid", "from-o7-app-timeout", data = message, param1 = appId, param2 = provider,
        alwaysEnabled = true
    )
