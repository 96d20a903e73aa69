/*
 * Analytics event for a failed preference collector: the collector id goes to param1, the mode's
 * tag to param2 and the nullable reason to param5, with alwaysEnabled and immediate set.
 */
package analytics.events

import analytics.event.AnalyticsEvent
import com.ixtenix.compliance.core.analytics.ComplianceMode

class CompliancePrefCollectorFailedEvent(
    value: Long,
    prefCollectorId: String,
    complianceMode: ComplianceMode,
    param3: Long,
    reason: String?
) : AnalyticsEvent(
    "compliance", "pref-collector-failed", timeStamp = value, alwaysEnabled = true, param1 = prefCollectorId,
    param2 = complianceMode.tag, param3 = param3, param5 = reason, immediate = true
)
