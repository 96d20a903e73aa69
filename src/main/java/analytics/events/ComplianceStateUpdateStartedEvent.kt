/*
 * Analytics event for the start of a compliance state update, carrying the JSON payload as data
 * and the mode's tag as param2.
 */
package analytics.events

import analytics.event.AnalyticsEvent
import com.ixtenix.compliance.core.analytics.ComplianceMode

class ComplianceStateUpdateStartedEvent(complianceMode: ComplianceMode, param3: Long, jsonPayload: String) :
    AnalyticsEvent(
        "compliance", "state-update-started", data = jsonPayload, param2 = complianceMode.tag,
        param3 = param3
    )
