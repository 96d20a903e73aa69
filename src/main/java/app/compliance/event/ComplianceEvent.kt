package app.compliance.event

import analytics.event.AnalyticsEvent
import com.ixtenix.compliance.core.analytics.ComplianceMode
import com.ixtenix.compliance.core.collector.Initiator

/**
 * Each constructor fixes its own event tag. Callers choose one by the order and types of the
 * arguments.
 */
class ComplianceEvent : AnalyticsEvent {

    constructor(timestamp: Long, dataType: VendorListType, complianceMode: ComplianceMode, duration: Long, bundleExtractingLocation: String):
        super(
            eventCategory = "compliance",
            eventTag = "data-update-completed",
            timetamp = timestamp,
            tag = dataType.value,
            tag2 = complianceMode.tag,
            intVal = duration,
            stringVal2 = bundleExtractingLocation
        )
    /**
     * Here the timestamp goes into intVal, not timetamp, and the initiator tag is stored in
     * stringVal2.
     */
    constructor(complianceMode: ComplianceMode, timestamp: Long, initiator: Initiator, jsonPayload: String): super(
        eventCategory = "compliance",
        eventTag = "pref-collection-started",
        stringVal = jsonPayload,
        flag = true,
        tag2 = complianceMode.tag,
        intVal = timestamp,
        stringVal2 = initiator.tag,
        flag2 = true
    )
    constructor(prefCollectorId: String, complianceMode: ComplianceMode, timetamp: Long): super(
        eventCategory = "compliance",
        eventTag = "pref-collector-started",
        tag = prefCollectorId,
        tag2 = complianceMode.tag,
        intVal = timetamp,
        flag = true,
        flag2 = true,
    )
}
