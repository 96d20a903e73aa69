/*
 * Builds two "compliance" events, pref-collection-failed and pref-collector-shown. Both are
 * alwaysEnabled and immediate, and both put the compliance mode tag in param2 and the duration in
 * param3.
 */
package app.compliance.event

import analytics.event.AnalyticsEvent
import com.ixtenix.compliance.core.analytics.ComplianceMode

class PrefCollectionEvent : AnalyticsEvent {
    /**
     * The failure reason is free text in param5. No tag is set for this event.
     */
    constructor(
        timestamp: Long,
        complianceMode: ComplianceMode,
        duration: Long,
        reason: String
    ) : super(
        groupId = "compliance",
        eventId = "pref-collection-failed",
        timeStamp = timestamp,
        param2 = complianceMode.tag,
        param3 = duration,
        param5 = reason,
        alwaysEnabled = true,
        immediate = true,
    )

    /**
     * Unlike the failure constructor, this one puts the collector id in param1. The timestamp goes
     * into timeStamp, so the resulting event has the id pref-collector-shown.
     */
    constructor(
        timetamp: Long,
        prefCollectorId: String,
        complianceMode: ComplianceMode,
        duration: Long
    ) : super(
        groupId = "compliance",
        eventId = "pref-collector-shown",
        timeStamp = timetamp,
        param1 = prefCollectorId,
        param2 = complianceMode.tag,
        param3 = duration,
        alwaysEnabled = true,
        immediate = true,
    )
}
