/*
 * Analytics event for a uid obtained from another app, with the app id and provider.
 */
package analytics.events

import analytics.event.AnalyticsEvent

class UidFromAppEvent(appId: String, provider: String) :
    AnalyticsEvent("uid", "from-o7-app", param1 = appId, param2 = provider, alwaysEnabled = true)
