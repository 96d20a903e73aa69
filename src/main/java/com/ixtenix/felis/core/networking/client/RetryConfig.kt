/*
 * Holds retry settings as read-only values. Nothing here checks them, so a zero maxAttempts, a
 * negative delay or a maxDelay below initDelay is stored as given.
 */
package com.ixtenix.felis.core.networking.client


/**
 * Retry options of a request: with enabled, up to maxAttempts tries with a backoff that starts at
 * initDelay and doubles up to maxDelay; waitForNetwork suspends an attempt until the network is
 * back instead of failing it.
 */
class RetryConfig(
    val enabled: Boolean,
    val initDelay: Long,
    val maxDelay: Long,
    val maxAttempts: Int,
    val waitForNetwork: Boolean,
    val listener: Listener?,
) {
    /**
     * Told about every failed attempt, numbered from 0.
     */
    interface Listener {
        fun onRetry(attempt: Int, exception: FelisRequest.RequestException)
    }
}
