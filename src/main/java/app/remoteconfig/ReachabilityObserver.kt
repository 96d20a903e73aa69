package app.remoteconfig

import analytics2.AnalyticsService
import app.config.ConfigRoot
import app.installedapps.AppEnvironment
import app.remoteconfig.events.RemoteConfigErrorEvent
import app.remoteconfig.events.RemoteConfigRequestEvent
import app.servicediscovery.ServiceDiscovery
import com.ixtenix.felis.core.networking.connectivity.ConnectivityObserver
import kotlinx.coroutines.CoroutineDispatcher
import nr.a_2

internal class ReachabilityObserver(
    private val api: a_2<FetchHelper>,
    private val serviceDiscovery: a_2<ServiceDiscovery>,
    private val connectivityObserver: ConnectivityObserver,
    private val configQueryParams: a_2<RequestParamsEnricher>,
    private val postBody: a_2<RemoteConfigPostBody>,
    private val analytics: a_2<AnalyticsService>,
    private val environmentInfo: AppEnvironment,
    private val networkDispatcher: CoroutineDispatcher,
) {

    /**
     * requestInfo may be null, in which case the error event carries a null timestamp.
     */
    inner class RemoteConfigErrorHandler(private val requestInfo: ConfigRoot?) :
        (Int, String, Exception) -> Unit {

        /**
         * statusCode is not used; only the host and exception are reported.
         */
        override fun invoke(statusCode: Int, hostnameProvider: String, e: Exception) {
            notifyAnalytics(hostnameProvider, e)
        }

        private fun notifyAnalytics(hostnameProvider: String, exception: Exception) {
            // Without internet nothing is logged, so offline failures never reach analytics.
            if (!connectivityObserver.hasInternet) {
                return
            }
            analytics.get().apply {
                // Each failure logs two events: the error event with the request timestamp, then a
                // request event.
                logEventIfActive(
                    RemoteConfigErrorEvent(
                        environmentInfo.libraryVersion,
                        hostnameProvider,
                        exception,
                        requestInfo?.timeStamp
                    )
                )

                logEventIfActive(
                    RemoteConfigRequestEvent(
                        environmentInfo.libraryVersion, hostnameProvider, exception
                    )
                )
            }
        }

    }

}
