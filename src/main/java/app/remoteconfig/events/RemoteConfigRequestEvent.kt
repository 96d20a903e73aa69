package app.remoteconfig.events

import analytics.event.AnalyticsEvent
import app.json.describeError
import com.ixtenix.felis.core.networking.client.FelisHttpRequest
import retrofit2.HttpException

/**
 * Events marking the start of a remote config request and the details of a failed download.
 */
class RemoteConfigRequestEvent : AnalyticsEvent {

    constructor(libraryVersion: String, baseUrl: String, timeStamp: Long?) : super(
        "remote-config",
        "request-start",
        runtime = timeStamp,
        adType = libraryVersion,
        value2 = baseUrl
    )

    /**
     * data is filled only when the exception, or for a FelisRequestException its cause, is an HttpException
     * with a non-null d; otherwise it stays null.
     */
    constructor(libraryVersion: String, baseUrl: String, exception: Exception) : super(
        "remote-config-error",
        "request-download-error-details",
        adType = libraryVersion,
        value1 = "$baseUrl:${exception.describeError()}",
        data = (if (exception is FelisHttpRequest.FelisRequestException) {
            exception.cause as? HttpException
        } else {
            exception as? HttpException
        })?.d?.let { response ->
            "${response.c?.g()} (${response.a.g})"
        },
        isImportant = true
    )
}
