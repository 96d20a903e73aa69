package com.ixtenix.felis.core.config.testing

import app.selrora.SelroRaObserver
import app.json.ErrorUtils
import app.provider.FelisLog
import java.net.URL

// Requests each configured test URL and reports the outcome to analytics.
internal class ConnectivityTestRunner(
    private val connectivityTesting: SelroRaObserver,
) {

    suspend fun run() {
        // A null config means there is nothing to test.
        val config = connectivityTesting.config.refresh() ?: return
        for (url in config.urls) {
            // Connectivity is checked before each URL. Once the device is offline, the remaining
            // URLs are dropped.
            if (!connectivityTesting.connectivityObserver.isConnected) {
                FelisLog.logger().d(SelroRaCategory) { "Skipping URL $url, device not online" }
                break
            }

            // Only this URL is skipped when it fails to parse as a URL or convert to a URI.
            val validUrl = runCatching { URL(url).toURI() }.isSuccess
            if (!validUrl) {
                FelisLog.logger().d(SelroRaCategory) { "Skipping invalid URL $url" }
                continue
            }

            // One of the two callbacks below always assigns this.
            lateinit var response: String
            val requestStartTime = System.currentTimeMillis()

            runCatching {
                connectivityTesting.restApi.get().getRaw(url)
            }.onSuccess { response = "OK" }
                .onFailure { response = ErrorUtils.describeError(it) }

            // Elapsed wall-clock time in milliseconds, measured for failed requests too.
            val requestTime = System.currentTimeMillis() - requestStartTime

            runCatching {
                val data = ConnectivityTestAnalyticsEvent.Data(url, response, requestTime)
                connectivityTesting.jsonParser.toJson4(ConnectivityTestAnalyticsEvent.Data::class.java, data)
            }.onSuccess {
                connectivityTesting.analytics.track(ConnectivityTestAnalyticsEvent(it))
            }.onFailure {
                FelisLog.logger().e(SelroRaCategory, it) { "Could not serialize connectivity test data" }
            }
        }
    }
}
