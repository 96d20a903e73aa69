/*
 * Sends a batch of analytics events through a host-fallback executor built from the configured
 * service URLs. Each call starts with the host recorded in lastSuccessfulUrl, so a host that
 * worked keeps being tried first on later batches. The host reported through tryWithFallback's
 * callback is stored back into lastSuccessfulUrl.
 */
package analytics.tracker

import app.servicediscovery.ServiceDiscovery
import app.signature.SignatureMagicType
import com.ixtenix.felis.core.analytics.tracker.o7.O7AnalyticsApi
import com.ixtenix.felis.core.analytics.tracker.o7.O7AnalyticsEvent
import com.ixtenix.felis.core.config.Config
import com.ixtenix.felis.core.networking.CommonQueryParamsProvider
import com.ixtenix.felis.core.networking.connectivity.ConnectivityObserver
import felis.util.toStringMap
import dagger.Lazy

class O7AnalyticsEventSender(
    private val api: Lazy<O7AnalyticsApi>,
    private val config: Lazy<Config>,
    private val commonQueryParamsProvider: CommonQueryParamsProvider,
    private val serviceDiscovery: Lazy<ServiceDiscovery>,
    private val connectivityObserver: ConnectivityObserver,
) {

    /**
     * Null until the callback first reports a host, so the first batch starts at index 0.
     */
    internal var lastSuccessfulUrl: String? = null

    suspend fun sendEvents(events: List<O7AnalyticsEvent>) {
        var sendSuccess = false
        serviceDiscovery.get().createAnalyticsExecutor(
            config.get().getServiceUrls()
        ).apply {
            // indexOf returns -1 for null or a host no longer listed, which the next line resets
            // to 0; with hosts [a, b] and b stored, sending starts at index 1.
            currentIndex = hostNames.indexOf(lastSuccessfulUrl)
            if (currentIndex < 0) currentIndex = 0
        }.tryWithFallback(
            connectivityObserver,
            { lastSuccessfulUrl = it },
        ) {
            // sendSuccess is false on the first attempt and becomes true only after an api call
            // returns without throwing, so any rerun of this block passes true.
            api.get().sendEvents(
                it,
                sendSuccess,
                commonQueryParamsProvider.generateParams(SignatureMagicType.LegacyEventSignatureMagic).toStringMap(),
                events
            )
            sendSuccess = true
        }
    }
}
