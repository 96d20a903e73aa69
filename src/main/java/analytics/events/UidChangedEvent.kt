/*
 * Analytics event recording a uid change, with the new uid in param1 and the old one in param2.
 */
package analytics.events

import analytics.event.AnalyticsEvent

class UidChangedEvent(generatedUid: String, oldUid: String) :
    AnalyticsEvent("uid", "change", param1 = generatedUid, param2 = oldUid, alwaysEnabled = true)
