package app.remoteconfig

import app.config.ConfigRoot
import app.config.SdkEvent
import app.provider.FelisLog
import app.remoteconfig.events.RemoteConfigRequestEvent
import app.signature.SignatureMagicType
import kotlinx.coroutines.withContext
import org.slf4j.MarkerFactory

class DownloadConfigLambda(
    private val network: PersistenceService,
    private val request: ConfigRoot?,
    private val timestamp: Long,
    private val refreshInfo: SdkEvent?
) {

    suspend operator fun invoke() =
        network.serviceDiscovery.get()
            .createHostnameExecutor(request?.serviceUrls)
            .tryWithBackoff(
                observer = network.connectivityObserver,
                errorHandler = network.ErrorHandler(request),
            ) { url ->
                val queryParams = with(network.requestParamsEnricher.get()) {
                    withContext(dispatcher) {

                        LinkedHashMap<String, String>().apply {

                            queryParamsProvider
                                .getCommonParams(SignatureMagicType.LegacyRemoteConfigSignatureMagic)
                                .mapValuesTo(this) { it.value.toString() }

                            put("", timestamp.toString())

                            addEncodedAdvertisingId(this)
                            addRefreshReason(this, refreshInfo)
                        }
                    }
                }

                val postBody = network.postBodyProvider.get().generateBody()

                FelisLog.getLogger().debug(MarkerFactory.getMarker("RemoteConfig"), "refresh reason: ${refreshInfo ?: "none"}")

                network.analytics.get().logEventIfActive(
                        RemoteConfigRequestEvent(
                            app = network.versionInfo.getLibraryVersion(),
                            baseUrl = url,
                            timestamp = request?.timeStamp
                        )
                )

                val response = network.fetchHelper.get().fetchConfig(url, queryParams, postBody)

                FelisLog.getLogger().debug(MarkerFactory.getMarker("RemoteConfig"), "remote config fetched")

                response.g()
            }

}
