package app.remoteconfig.events

import analytics.event.AnalyticsEvent
import app.json.describeError
import com.ixtenix.felis.core.networking.client.FelisRequest
import retrofit2.HttpException

/**
 * Events marking the start of a remote config request and the details of a failed download.
 */
class RemoteConfigRequestEvent : AnalyticsEvent {

    constructor(libraryVersion: String, baseUrl: String, timeStamp: Long?) : super(
        "remote-config",
        "request-start",
        timeStamp = timeStamp,
        param1 = libraryVersion,
        param5 = baseUrl
    )

    /**
     * data is filled only when the exception, or for a FelisRequestException its cause, is an HttpException
     * with a non-null d; otherwise it stays null.
     */
    constructor(libraryVersion: String, baseUrl: String, exception: Exception) : super(
        "remote-config-error",
        "request-download-error-details",
        param1 = libraryVersion,
        param2 = "$baseUrl:${exception.describeError()}",
        data = (if (exception is FelisRequest.RequestException) {
            exception.cause as? HttpException
        } else {
            exception as? HttpException
        })?.response()?.let { response ->
            "${response.errorBody()?.string()} (${response.raw().request.url})"
        },
        immediate = true
    )
}
