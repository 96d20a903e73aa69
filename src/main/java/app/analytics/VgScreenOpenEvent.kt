/*
 * Analytics event "vg"/"screen-open". Its argument param2 fills param1 and currentVGScreen fills
 * param2, and the timestamp may be null.
 */
package app.analytics

import analytics.event.AnalyticsEvent

class VgScreenOpenEvent(
    timeStamp: Long?,
    param2: String?,
    currentVGScreen: String,
    counter: Long
) : AnalyticsEvent(
    "vg", "screen-open",
    timeStamp = timeStamp, param1 = param2,
    param2 = currentVGScreen, counter = counter
)
