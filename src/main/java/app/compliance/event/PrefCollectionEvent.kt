package app.compliance.event

import analytics.event.AnalyticsEvent
import com.ixtenix.compliance.core.analytics.ComplianceMode

class PrefCollectionEvent : AnalyticsEvent {
    /**
     * The failure reason is free text in stringVal2. No tag is set for this event.
     */
    constructor(
        timestamp: Long,
        complianceMode: ComplianceMode,
        duration: Long,
        reason: String
    ) : super(
        eventCategory = "compliance",
        eventTag = "pref-collection-failed",
        timetamp = timestamp,
        tag2 = complianceMode.tag,
        intVal = duration,
        stringVal2 = reason,
        flag = true,
        flag2 = true,
    )

    /**
     * This is told apart from the other constructor by parameter order: the timestamp comes before
     * the collector id.
     */
    constructor(
        timetamp: Long,
        prefCollectorId: String,
        complianceMode: ComplianceMode,
        duration: Long
    ) : super(
        eventCategory = "compliance",
        eventTag = "pref-collector-shown",
        timetamp = timetamp,
        tag = prefCollectorId,
        tag2 = complianceMode.tag,
        intVal = duration,
        flag = true,
        flag2 = true,
    )
}
