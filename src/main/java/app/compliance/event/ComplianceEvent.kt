/*
 * Builds analytics events in the "compliance" group through three constructors, each fixing its
 * event id: data-update-completed, pref-collection-started or pref-collector-started. All three
 * put the compliance mode tag in param2. Only the last two set alwaysEnabled and immediate.
 */
package app.compliance.event

import analytics.event.AnalyticsEvent
import com.ixtenix.compliance.core.analytics.ComplianceMode
import com.ixtenix.compliance.core.collector.Initiator

class ComplianceEvent : AnalyticsEvent {

    /**
     * Records a finished data update, for example with "gvl" in param1 for
     * GDPR_TCF20_GLOBAL_VENDOR_LIST, the duration in param3, the bundle extracting location in
     * param5 and the timestamp in timeStamp.
     */
    constructor(timestamp: Long, dataType: VendorListType, complianceMode: ComplianceMode, duration: Long, bundleExtractingLocation: String):
        super(
            groupId = "compliance",
            eventId = "data-update-completed",
            timeStamp = timestamp,
            param1 = dataType.value,
            param2 = complianceMode.tag,
            param3 = duration,
            param5 = bundleExtractingLocation
        )
    /**
     * Here the timestamp goes into param3, not timeStamp, and the initiator tag is stored in
     * param5.
     */
    constructor(complianceMode: ComplianceMode, timestamp: Long, initiator: Initiator, jsonPayload: String): super(
        groupId = "compliance",
        eventId = "pref-collection-started",
        data = jsonPayload,
        alwaysEnabled = true,
        param2 = complianceMode.tag,
        param3 = timestamp,
        param5 = initiator.tag,
        immediate = true
    )
    /**
     * The collector id goes into param1, and the timestamp goes into param3 rather than timeStamp.
     */
    constructor(prefCollectorId: String, complianceMode: ComplianceMode, timetamp: Long): super(
        groupId = "compliance",
        eventId = "pref-collector-started",
        param1 = prefCollectorId,
        param2 = complianceMode.tag,
        param3 = timetamp,
        alwaysEnabled = true,
        immediate = true,
    )
}
