/*
 * Collects mutable retry options and turns them into a read-only RetryConfig.
 */
package com.ixtenix.felis.core.networking.client

/**
 * Builds the [RetryConfig] of a request: retries off by default; maxRetries attempts with the
 * standard backoff, optionally waiting for the network, each failure told to the error listener.
 */
class RetryConfigBuilder {
    var enabled: Boolean = false
    var maxRetries: Int = 10
    var retryOnFailure: Boolean = false
    var errorListener: RetryConfig.Listener? = null

    /**
     * retryOnFailure is passed as waitForNetwork; delays begin at 1_000 and double, capped at
     * 120_000.
     */
    fun build(): RetryConfig = RetryConfig(enabled, 1_000L, 120_000L, maxRetries, retryOnFailure, errorListener)
}
