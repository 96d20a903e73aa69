/*
 * Analytics event with alwaysEnabled set that reports a newly generated uid in param1.
 */
package analytics.events

import analytics.event.AnalyticsEvent

class UidGeneratedEvent(uid: String) :
    AnalyticsEvent("uid", "generate", param1 = uid, alwaysEnabled = true)
