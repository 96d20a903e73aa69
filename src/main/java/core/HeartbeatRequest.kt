/*
 * Sends one heartbeat event. It collects the analytics reporting id, a limited encoded advertising
 * id and signature query parameters, then runs the Retrofit call through the shared HTTP client.
 * The nested configurator turns caching off and installs the retry setup from RetryConfigurator,
 * whose error listener is ErrorReporter. A RequestException from the call is caught, so
 * sendRequest returns normally after a failed send, and the caller cannot tell success from
 * failure.
 */
package core

import app.compliance.updater.AdvertisingIdEncoder
import android.content.Context
import com.ixtenix.compliance.api.Compliance
import com.ixtenix.felis.core.config.Config
import com.ixtenix.felis.core.networking.CommonQueryParamsProvider
import com.ixtenix.felis.core.networking.client.FelisHttpClient
import com.ixtenix.felis.core.networking.client.FelisRequest.RequestException
import com.ixtenix.felis.core.networking.client.RetryConfigBuilder
import com.ixtenix.felis.core.networking.client.RetryConfig
import app.json.describeError
import app.provider.FelisLog
import app.networking.ClientConfigBuilder
import app.networking.execute
import org.slf4j.MarkerFactory
import app.signature.SignatureMagicType
import felis.util.toStringMap
import java.util.Objects

class HeartbeatRequest(
    private val context: Context,
    private val api: dagger.Lazy<HeartbeatApi>,
    private val config: Config,
    private val compliance: Compliance,
    private val commonQueryParamsProvider: CommonQueryParamsProvider,
    private val httpClient: FelisHttpClient,
) {
    suspend fun sendRequest() {
        val logger = FelisLog.getLogger()
        MarkerFactory.getMarker("Heartbeat")
        Objects.requireNonNull(logger)

        // This is null when there is no analytics configuration, and Retrofit then leaves the rId
        // parameter out.
        val reportingId = config.getAnalytics()?.reportingId
        val adId = AdvertisingIdEncoder
            .requireLimitedEncodedAdvertisingId(compliance.preferences, context, compliance.complianceChecker)
        // The signature parameters are flattened to a string map so they can be sent as a
        // QueryMap.
        val signatureParams = commonQueryParamsProvider.generateSignatureParams(SignatureMagicType.LegacyHeartbeatSignatureMagic)
        val queryParams = signatureParams.toStringMap()
        try {
            // Because api is a dagger.Lazy, the Retrofit service is created on the first get and
            // the same instance is reused after that.
            api.get().sendHeartbeatEvent(reportingId, adId, queryParams)
                .execute(httpClient, Unit::class.java, ExecuteConfigurator)

            val logger = FelisLog.getLogger()
            MarkerFactory.getMarker("Heartbeat")
            Objects.requireNonNull(logger)
        } catch (e: RequestException) {
            // Ignore error. Error is already reported in error listener.
            val logger = FelisLog.getLogger()
            MarkerFactory.getMarker("Heartbeat")
            Objects.requireNonNull(logger)
        }
    }

    /**
     * Applies only to this call's client configuration: no caching, and retries built from
     * RetryConfigurator.
     */
    private object ExecuteConfigurator : (ClientConfigBuilder) -> Unit {
        override fun invoke(builder: ClientConfigBuilder) {
            builder.cache(CacheConfigurator)

            val retryConfigBuilder = RetryConfigBuilder()
            RetryConfigurator.invoke(retryConfigBuilder)
            // RetryConfigurator must fill the builder before build is called, so the built
            // RetryConfig carries its settings.
            builder.retry = retryConfigBuilder.build()
        }
    }

    /**
     * RetryConfigurator installs this as the retry error listener, and it receives the attempt
     * number and the failure.
     */
    class ErrorReporter : RetryConfig.Listener {

        override fun onRetry(attempt: Int, exception: RequestException) {
            val logger = FelisLog.getLogger()
            MarkerFactory.getMarker("Heartbeat")
            exception.describeError()
            Objects.requireNonNull(logger)
        }
    }
}
