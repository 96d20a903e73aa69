/*
 * Builds events for two groups: "iap" events for content delivery and purchase refresh, and
 * "compliance" events for state updates, failed data updates and completed collectors. Each
 * constructor fixes its event id and maps its arguments onto param slots, so the argument types
 * alone choose the event. Only provide-content and pref-collector-completed set alwaysEnabled, and
 * only pref-collector-completed sets immediate.
 */
package app.compliance.event

import analytics.event.AnalyticsEvent
import com.ixtenix.compliance.core.analytics.ComplianceMode

internal class StateUpdateEvent : AnalyticsEvent {

    /**
     * The order is swapped from the argument list: data goes into param1 and productId into
     * param2.
     */
    constructor(productId: String, data: String?) : super(
        groupId = "iap",
        eventId = "provide-content",
        alwaysEnabled = true,
        param1 = data,
        param2 = productId
    )

    /**
     * The boolean is stored as the text "true" or "false" in param1.
     */
    constructor(timetamp: Long, flag:Boolean, productsUpdate: String?): super(
        groupId = "iap",
        eventId = "refresh-purchases",
        param1 = flag.toString(),
        param2 = productsUpdate,
        param3 = timetamp
    )

    /**
     * The duration goes into param3. The JSON payload is stored as-is in data.
     */
    constructor(timetamp: Long, complianceMode: ComplianceMode, duration: Long, jsonPayload: String): super(
        groupId = "compliance",
        eventId = "state-update-completed",
        timeStamp = timetamp,
        data = jsonPayload,
        param2 = complianceMode.tag,
        param3 = duration
    )

    /**
     * Reports a failed download of the given data type. The failure value goes into param5, for
     * example "timeout" for TIMEOUT, next to the type value in param1.
     */
    constructor(
        timetamp: Long,
        dataType: VendorListType,
        complianceMode: ComplianceMode,
        duration: Long,
        networkFailure: NetworkFailure
    ): super(
        groupId = "compliance",
        eventId = "data-update-failed",
        timeStamp = timetamp,
        param1 = dataType.value,
        param2 = complianceMode.tag,
        param3 = duration,
        param5 = networkFailure.value
    )

    /**
     * A STANDARD completed reason has a null value, so param5 is null for it.
     */
    constructor(
        timetamp: Long,
        prefCollectorId: String,
        complianceMode: ComplianceMode,
        duration: Long,
        completedReason: CompletedReason,
        data: String?
    ): super(
        groupId = "compliance",
        eventId = "pref-collector-completed",
        timeStamp = timetamp,
        alwaysEnabled = true,
        data = data,
        param1 = prefCollectorId,
        param2 = complianceMode.tag,
        param3 = duration,
        param5 = completedReason.value,
        immediate = true
    )
}
