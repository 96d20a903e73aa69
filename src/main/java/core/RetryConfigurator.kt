/*
 * Enables retries with no practical limit (Int.MAX_VALUE), retries on failure and reports each
 * retry through ErrorReporter.
 */
package core

import com.ixtenix.felis.core.networking.client.RetryConfigBuilder

object RetryConfigurator : (RetryConfigBuilder) -> Unit {
    override fun invoke(config: RetryConfigBuilder) {
        config.enabled = true
        config.maxRetries = Int.MAX_VALUE
        config.retryOnFailure = true
        config.errorListener = HeartbeatRequest.ErrorReporter()
    }
}
