package app.remoteconfig

import analytics2.AnalyticsService
import app.config.ConfigRoot
import app.installedapps.AppEnvironment
import app.remoteconfig.events.RemoteConfigErrorEvent
import app.remoteconfig.events.RemoteConfigRequestEvent
import app.servicediscovery.ServiceDiscovery
import com.ixtenix.felis.core.networking.connectivity.ConnectivityObserver
import kotlinx.coroutines.CoroutineDispatcher
import dagger.Lazy

internal class ReachabilityObserver(
    private val api: Lazy<FetchHelper>,
    private val serviceDiscovery: Lazy<ServiceDiscovery>,
    private val connectivityObserver: ConnectivityObserver,
    private val configQueryParams: Lazy<RequestParamsEnricher>,
    private val postBody: Lazy<RemoteConfigPostBody>,
    private val analytics: Lazy<AnalyticsService>,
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
