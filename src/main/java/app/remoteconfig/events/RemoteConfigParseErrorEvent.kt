/*
 * Reports a remote config parse failure immediately; param2 is the base URL, a colon, then the
 * exception's toString text.
 */
package app.remoteconfig.events

import analytics.event.AnalyticsEvent

class RemoteConfigParseErrorEvent(libraryVersion: String, baseUrl: String, exception: Exception, timeStamp: Long?) : AnalyticsEvent(
    "remote-config",
    "request-parse-error",
    alwaysEnabled = true,
    timeStamp = timeStamp,
    param1 = libraryVersion,
    param2 = "${baseUrl}:${exception}",
    immediate = true
)
