/*
 * Analytics event with alwaysEnabled set that reports a saved uid in param1.
 */
package analytics.events

import analytics.event.AnalyticsEvent

class UidSavedEvent(uid: String) :
    AnalyticsEvent("uid", "save", param1 = uid, alwaysEnabled = true)
