/*
 * Analytics event for completed compliance preference collection, carrying the timestamp, the JSON
 * payload and the mode's tag, with alwaysEnabled and immediate set.
 */
package analytics.events

import analytics.event.AnalyticsEvent
import com.ixtenix.compliance.core.analytics.ComplianceMode

class CompliancePrefCollectionCompletedEvent(
    value: Long,
    complianceMode: ComplianceMode,
    param3: Long,
    jsonPayload: String
) : AnalyticsEvent(
    "compliance", "pref-collection-completed", timeStamp = value, alwaysEnabled = true, data = jsonPayload,
    param2 = complianceMode.tag, param3 = param3, immediate = true
)
