package devicetime

import analytics.event.AnalyticsEvent

/**
 * Critical analytics event whose value is the measured device time difference in milliseconds.
 */
data class DeviceTimeChangedEvent(
    val timeDifference: Long
) : AnalyticsEvent(
    category = "session-devel",
    event = "device-time",
    value = timeDifference,
    critical = true
)
