/*
 * Makes one pass over the connectivity-test URLs from the observer's config. Each valid URL is
 * fetched and timed, and its outcome is serialized into an analytics event. The observer supplies
 * every collaborator, so the runner keeps no state between calls.
 */
package com.ixtenix.felis.core.config.testing

import app.selrora.SelroRaObserver
import app.json.describeError
import org.slf4j.MarkerFactory
import app.provider.FelisLog
import java.net.URL

// Requests each configured test URL and reports the outcome to analytics.
internal class ConnectivityTestRunner(
    private val connectivityTesting: SelroRaObserver,
) {

    suspend fun run() {
        val config = connectivityTesting.config.getConnectivityTest() ?: return
        for (url in config.urls) {
            // Connectivity is checked before each URL; going offline ends the whole pass, so the
            // remaining URLs are neither tried nor reported.
            if (!connectivityTesting.connectivityObserver.hasInternet()) {
                FelisLog.logger.debug(MARKER, "Skipping URL $url, device not online")
                break
            }

            // Both URL parsing and toURI must succeed; a failing string is skipped without an
            // event.
            val validUrl = runCatching { URL(url).toURI() }.isSuccess
            if (!validUrl) {
                FelisLog.logger.debug(MARKER, "Skipping invalid URL $url")
                continue
            }

            // Both onSuccess and onFailure assign this before it is read below.
            lateinit var response: String
            val requestStartTime = System.currentTimeMillis()

            // Any thrown error becomes its described text; success records only "OK" and discards
            // the body.
            runCatching {
                connectivityTesting.restApi.get().getRaw(url)
            }.onSuccess { response = "OK" }
                .onFailure { response = it.describeError() }

            // Wall-clock milliseconds, so failed requests are timed too; for example, a start of
            // 1000 and an end of 1250 gives 250.
            val requestTime = System.currentTimeMillis() - requestStartTime

            // A serialization failure is logged and its event dropped, and the loop then moves to
            // the next URL.
            runCatching {
                val data = ConnectivityTestAnalyticsEvent.Data(url, response, requestTime)
                connectivityTesting.jsonParser.toJson(ConnectivityTestAnalyticsEvent.Data::class.java, data)
            }.onSuccess {
                connectivityTesting.analytics.logEventIfActive(ConnectivityTestAnalyticsEvent(it))
            }.onFailure {
                FelisLog.logger.error(MARKER, "Could not serialize connectivity test data", it)
            }
        }
    }

    private companion object {
        val MARKER = MarkerFactory.getMarker("ConnectivityTest")
    }
}
