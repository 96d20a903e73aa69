/*
 * Reports a successful remote config request as an immediate, always-enabled event carrying the
 * base URL.
 */
package app.remoteconfig.events

import analytics.event.AnalyticsEvent

class RemoteConfigOkEvent(libraryVersion: String, baseUrl: String, startTime: Long?) : AnalyticsEvent(
    "remote-config",
    "request-ok",
    alwaysEnabled = true,
    timeStamp = startTime,
    param1 = libraryVersion,
    param5 = baseUrl,
    immediate = true
)
