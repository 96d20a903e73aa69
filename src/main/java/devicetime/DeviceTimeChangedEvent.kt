/*
 * Wraps a measured device time difference as an analytics event flagged immediate.
 */
package devicetime

import analytics.event.AnalyticsEvent

data class DeviceTimeChangedEvent(
    val timeDifference: Long
) : AnalyticsEvent(
    groupId = "session-devel",
    eventId = "device-time",
    param3 = timeDifference,
    immediate = true
)
