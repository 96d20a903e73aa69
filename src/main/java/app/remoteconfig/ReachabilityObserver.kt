/*
 * Downloads the remote config on a network dispatcher and reports download failures to analytics.
 * downloadConfig switches to that dispatcher and hands the whole download to a
 * DownloadConfigLambda built from this instance, the request root, the timestamp and the refresh
 * reason. Its lazily provided dependencies are exposed as internal properties.
 * RemoteConfigErrorHandler is a function object that takes a status code, a host and an exception.
 * When the device has internet, it logs two analytics events.
 */
package app.remoteconfig

import analytics2.AnalyticsService
import app.config.ConfigRoot
import app.config.SdkEvent
import app.installedapps.AppEnvironment
import app.remoteconfig.events.RemoteConfigErrorEvent
import app.remoteconfig.events.RemoteConfigRequestEvent
import app.servicediscovery.ServiceDiscovery
import com.ixtenix.felis.core.networking.connectivity.ConnectivityObserver
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import dagger.Lazy

class ReachabilityObserver(
    internal val api: Lazy<TalkingFriendsService>,
    internal val serviceDiscovery: Lazy<ServiceDiscovery>,
    internal val connectivityObserver: ConnectivityObserver,
    internal val configQueryParams: Lazy<RequestParamsEnricher>,
    internal val postBody: Lazy<RemoteConfigPostBody>,
    internal val analytics: Lazy<AnalyticsService>,
    internal val environmentInfo: AppEnvironment,
    private val networkDispatcher: CoroutineDispatcher,
) {

    /**
     * Downloads the config from the first host that answers and returns that host with the raw
     * response.
     */
    suspend fun downloadConfig(request: ConfigRoot?, timestamp: Long, refreshInfo: SdkEvent?): Pair<String, String> =
        withContext(networkDispatcher) {
            DownloadConfigLambda(this@ReachabilityObserver, request, timestamp, refreshInfo)()
        }

    inner class RemoteConfigErrorHandler(private val requestInfo: ConfigRoot?) :
        (Int, String, Exception) -> Unit {

        /**
         * The status code is ignored; only the host and the exception reach analytics.
         */
        override fun invoke(statusCode: Int, hostnameProvider: String, e: Exception) {
            notifyAnalytics(hostnameProvider, e)
        }

        private fun notifyAnalytics(hostnameProvider: String, exception: Exception) {
            // Failures while offline are dropped, so analytics only receives errors that happened
            // with connectivity present.
            if (!connectivityObserver.hasInternet()) {
                return
            }
            analytics.get().apply {
                // The error event carries the request's timestamp, or null when no request root
                // was given. The request event that follows carries only the library version, host
                // and exception.
                logEventIfActive(
                    RemoteConfigErrorEvent(
                        environmentInfo.getLibraryVersion(),
                        hostnameProvider,
                        exception,
                        requestInfo?.timeStamp
                    )
                )

                logEventIfActive(
                    RemoteConfigRequestEvent(
                        environmentInfo.getLibraryVersion(), hostnameProvider, exception
                    )
                )
            }
        }

    }

}
