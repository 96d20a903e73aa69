/*
 * Analytics event for the start of a compliance data update, sending the vendor list type's value
 * as param1 and the mode's tag as param2.
 */
package analytics.events

import analytics.event.AnalyticsEvent
import app.compliance.event.VendorListType
import com.ixtenix.compliance.core.analytics.ComplianceMode

class ComplianceDataUpdateStartedEvent(dataType: VendorListType, complianceMode: ComplianceMode, param3: Long) :
    AnalyticsEvent(
        "compliance", "data-update-started", param1 = dataType.value, param2 = complianceMode.tag,
        param3 = param3
    )
