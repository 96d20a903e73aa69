package app.compliance.event

import analytics.event.AnalyticsEvent
import com.ixtenix.compliance.core.analytics.ComplianceMode

/**
 * Two constructors log under the "iap" category and three under "compliance". Pick by the argument
 * order.
 */
internal class StateUpdateEvent : AnalyticsEvent {

    constructor(productId: String, data: String?) : super(
        eventCategory = "iap",
        eventTag = "provide-content",
        flag = true,
        tag = data,
        tag2 = productId
    )

    /**
     * The boolean is stored as the text "true" or "false" in tag.
     */
    constructor(timetamp: Long, flag:Boolean, productsUpdate: String?): super(
        eventCategory = "iap",
        eventTag = "refresh-purchases",
        tag = flag.toString(),
        tag2 = productsUpdate,
        intVal = timetamp
    )

    /**
     * The duration goes into intVal. The JSON payload is stored as-is in stringVal.
     */
    constructor(timetamp: Long, complianceMode: ComplianceMode, duration: Long, jsonPayload: String): super(
        eventCategory = "compliance",
        eventTag = "state-update-completed",
        timetamp = timetamp,
        stringVal = jsonPayload,
        tag2 = complianceMode.tag,
        intVal = duration
    )

    constructor(
        timetamp: Long,
        dataType: VendorListType,
        complianceMode: ComplianceMode,
        duration: Long,
        networkFailure: NetworkFailure
    ): super(
        eventCategory = "compliance",
        eventTag = "data-update-failed",
        timetamp = timetamp,
        tag = dataType.value,
        tag2 = complianceMode.tag,
        intVal = duration,
        stringVal2 = networkFailure.value
    )

    /**
     * A STANDARD completed reason has a null value, so stringVal2 is null for it.
     */
    constructor(
        timetamp: Long,
        prefCollectorId: String,
        complianceMode: ComplianceMode,
        duration: Long,
        completedReason: CompletedReason,
        data: String?
    ): super(
        eventCategory = "compliance",
        eventTag = "pref-collector-completed",
        timetamp = timetamp,
        flag = true,
        stringVal = data,
        tag = prefCollectorId,
        tag2 = complianceMode.tag,
        intVal = duration,
        stringVal2 = completedReason.value,
        flag2 = true
    )
}
