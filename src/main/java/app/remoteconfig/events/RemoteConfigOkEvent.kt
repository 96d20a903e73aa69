package app.remoteconfig.events

import analytics.event.AnalyticsEvent

/**
 * Sent when a remote config request succeeds; marked important and Felis-only.
 */
class RemoteConfigOkEvent(libraryVersion: String, baseUrl: String, startTime: Long?) : AnalyticsEvent(
    "remote-config",
    "request-ok",
    isFelisOnly = true,
    runtime = startTime,
    adType = libraryVersion,
    value2 = baseUrl,
    isImportant = true
)
