/*
 * Reports remote config failures as immediate analytics events whose param2 joins the base URL and
 * an error description with a colon.
 */
package app.remoteconfig.events

import analytics.event.AnalyticsEvent
import app.json.describeError
import app.json.describeErrorDetails

class RemoteConfigErrorEvent : AnalyticsEvent {

    constructor(libraryVersion: String, baseUrl: String, exception: Exception, timeStamp: Long?) : super(
        "remote-config",
        "request-download-error",
        timeStamp = timeStamp,
        alwaysEnabled = true,
        param1 = libraryVersion,
        param2 = "$baseUrl:${exception.describeError()}",
        immediate = true
    )

    /**
     * Unlike the other constructor, this one uses the remote-config-error category, is not always
     * enabled and attaches the raw data.
     */
    constructor(libraryVersion: String, baseUrl: String, exception: Exception, data: String) : super(
        "remote-config-error",
        "request-parse-error-details",
        param1 = libraryVersion,
        param2 = "$baseUrl:${exception.describeErrorDetails()}",
        data = data,
        immediate = true
    )
}
