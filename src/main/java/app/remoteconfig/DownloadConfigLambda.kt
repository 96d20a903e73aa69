/*
 * Fetches the remote config as a suspend call and returns the response body as a string. A
 * hostname executor is built for the request's service URLs, and its tryWithBackoff runs the block
 * with a URL, getting the connectivity observer and an error handler for the request as the retry
 * callback. Within each run, query params are built on the query-params dispatcher and the POST
 * body is generated. The refresh reason and a request analytics event are logged, and then the
 * post is made.
 */
package app.remoteconfig

import app.config.ConfigRoot
import app.config.SdkEvent
import app.provider.FelisLog
import app.remoteconfig.events.RemoteConfigRequestEvent
import app.signature.SignatureMagicType
import kotlinx.coroutines.withContext
import org.slf4j.MarkerFactory

class DownloadConfigLambda(
    private val network: ReachabilityObserver,
    private val request: ConfigRoot?,
    private val timestamp: Long,
    private val refreshInfo: SdkEvent?
) {

    /**
     * Callers invoke the instance like a function, and it returns whatever tryWithBackoff yields
     * from the block.
     */
    suspend operator fun invoke() =
        network.serviceDiscovery.get()
            .createHostnameExecutor(request?.serviceUrls)
            .tryWithBackoff(
                observer = network.connectivityObserver,
                onRetry = network.RemoteConfigErrorHandler(request),
            ) { url ->
                val queryParams = with(network.configQueryParams.get()) {
                    withContext(dispatcher) {

                        // A LinkedHashMap keeps params in the order they were put, and a later put
                        // with an existing key replaces the earlier value.
                        LinkedHashMap<String, String>().apply {

                            // Each generated signature value is stored through toString.
                            commonQueryParamsProvider
                                .generateParams(SignatureMagicType.LegacyRemoteConfigSignatureMagic)
                                .mapValuesTo(this) { it.value.toString() }

                            put("", timestamp.toString())

                            addEncodedAdvertisingId(this)
                            // A null refreshInfo is passed through as is; the log below prints
                            // "none" for it.
                            addRefreshReason(this, refreshInfo)
                        }
                    }
                }

                val postBody = network.postBody.get().generateBody()

                FelisLog.getLogger().debug(MarkerFactory.getMarker("RemoteConfig"), "refresh reason: ${refreshInfo ?: "none"}")

                network.analytics.get().logEventIfActive(
                        RemoteConfigRequestEvent(
                            libraryVersion = network.environmentInfo.getLibraryVersion(),
                            baseUrl = url,
                            timeStamp = request?.timeStamp
                        )
                )

                // A throw here leaves the block before the fetched log line, so that line marks
                // only successful posts.
                val response = network.api.get().postTalkingFriends(url, queryParams, postBody)

                FelisLog.getLogger().debug(MarkerFactory.getMarker("RemoteConfig"), "remote config fetched")

                response.string()
            }

}
