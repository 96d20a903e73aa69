/*
 * Analytics event "vg"/"exit". It maps unique and completed videos to param1 and param2, and turns
 * param5 into a string.
 */
package app.analytics

import analytics.event.AnalyticsEvent

class VgExitEvent(
    timeStamp: Long,
    uniqueVideos: String,
    completedVideos: String,
    counter: Long,
    param5: Long
) : AnalyticsEvent(
    "vg", "exit",
    timeStamp = timeStamp, param1 = uniqueVideos,
    param2 = completedVideos, counter = counter, param5 = param5.toString()
)
