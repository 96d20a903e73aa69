/*
 * Filters ad events against remote config, queues the accepted ones and sends each as a GET
 * request to a reporting endpoint. sendEvent only enqueues onto a channel, and a single collector
 * launched on the given scope drains it one event at a time. For each event, sendToBe builds the
 * query parameters and discoverOpenConnection picks an endpoint. The endpoint that last succeeded
 * is tried first, and then the rest of the priority list. activeConnectionId is the only state
 * shared between events.
 */
package app.ads.persistence

import ad.type.AdEvent2
import app.ads.spi.AppContextService
import ads.marker.LoggerProvider
import http.HttpMethod
import android.util.Base64
import com.ixtenix.inventory.api.o7.NetworkingService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

private const val MODULE_VERSION = "3.11.3"

class RealtimeEventsService(
    private val networkingService: NetworkingService,
    private val persistenceService: ConfigProvider,
    private val appContextService: AppContextService,
    private val scope: CoroutineScope
) {
    /**
     * Unlimited capacity means trySend in sendEvent is never refused because the buffer is full.
     */
    private val eventChannel = Channel<Pair<AdEvent2, Map<String, String?>?>>(Channel.UNLIMITED)
    /**
     * Empty until the first successful send.
     */
    private var activeConnectionId = ""

    private val retryStatusCodes by lazy { (300..599).toSet() }

    /**
     * Event ids accepted only when no valid config is available.
     */
    private val fallbackEventTypes by lazy { setOf("ad-selection-start-failed") }

    init {
        // With one collector, events are sent in queue order, and each send finishes before the
        // next one starts.
        scope.launch {
            eventChannel.receiveAsFlow().collect(EventCollector())
        }
    }

    private suspend fun sendToBe(ad: AdEvent2, mutableMap: Map<String, String?>?) {
        val params = mutableMapOf<String, String?>()
        params["aId"] = appContextService.app
        params["aV"] = appContextService.appVersion
        params["p"] = appContextService.platform
        params["nALV"] = MODULE_VERSION
        params["eId"] = ad.adEventId
        params["aU"] = ad.param1
        ad.param2?.let { params["aP"] = it }
        ad.param3?.let { params["sI"] = it.toLong().toString() }
        ad.param5?.let { params["p5"] = it }

        // Null values are dropped and the rest are Base64 encoded. An extra key with the same name
        // as a built-in key overwrites it.
        mutableMap?.entries?.forEach {
            val value = it.value
            if (value != null)
                params[it.key] = String(Base64.encode(value.toByteArray(), Base64.DEFAULT))
        }

        appContextService.getUid()?.let { params["uid"] = it }
        appContextService.getReportingId()?.let { params["rI"] = it }

        discoverOpenConnection(params)
    }

    suspend fun discoverOpenConnection(params: Map<String, String?>) {
        val alive = appContextService.getServiceDiscoveryPriorityList("aTUs")

        // When every endpoint fails, the event is dropped and activeConnectionId keeps its old
        // value.
        if (activeConnectionId.isNotEmpty() && send(activeConnectionId, params)) return

        for (connection in alive) {
            // Skips the endpoint already tried above.
            if (connection == activeConnectionId) continue
            if (send(connection, params)) return
        }
    }

    suspend fun send(connection: String, params: Map<String, String?>): Boolean {
        if (connection.isEmpty()) {
            LoggerProvider.getLogger()
            return false
        }

        return try {
            NetworkUtils.retry(retryStatusCodes, 1000, appContextService, maxAttempts = 2) {
                networkingService.fetch(
                    HttpMethod.GET,
                    connection,
                    params = params.filterValues { it != null }.mapValues { it.value!! }
                )
            }

            LoggerProvider.getLogger()
            // This endpoint will be tried first for the next event.
            activeConnectionId = connection
            true
        } catch (e: Throwable) {
            LoggerProvider.getLogger()
            e.message
            false
        }
    }

    fun sendEvent(ad: AdEvent2, mutableMap: Map<String, String?>? = null) {
        // With a config, the event must be listed in eventTrackingEids. A missing navidadConfig or
        // a missing list rejects the event.
        val isFallbackEvent = if (persistenceService.getValidConfig() == null)
            fallbackEventTypes.contains(ad.adEventId)
        else persistenceService.getValidConfig()?.let { it.navidadConfig?.eventTrackingEids?.contains(ad.adEventId) } ?: false

        if (!isFallbackEvent) {
            return
        }

        eventChannel.trySend(Pair(ad, mutableMap))
    }

    private inner class EventCollector : FlowCollector<Pair<AdEvent2, Map<String, String?>?>> {
        override suspend fun emit(value: Pair<AdEvent2, Map<String, String?>?>) {
            sendToBe(value.first, value.second)
        }
    }
}
