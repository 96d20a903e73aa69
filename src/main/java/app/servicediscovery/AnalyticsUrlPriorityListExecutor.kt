package app.servicediscovery

import com.ixtenix.felis.core.networking.connectivity.ConnectivityObserver

/**
 * Tries a list of analytics event URLs in priority order, falling back to the next URL when a
 * request fails.
 *
 * The position in the list is kept between calls to [tryWithFallback].
 */
class AnalyticsUrlPriorityListExecutor internal constructor(
    internal val hostNames: List<String>,
) {
    /**
     * Index into hostNames of the next URL to try; starts at the first URL.
     */
    internal var currentIndex = 0

    /**
     * Attempts [call] against the current URL. On failure, advances to the next URL and
     * auto-retries. Stops as soon as an attempt succeeds or all URLs are exhausted
     * (throws [ServiceDiscoveryException]).
     *
     * [onSuccess] is invoked with the URL of the successful attempt.
     */
    internal suspend fun <T : Any?> tryWithFallback(
        observer: ConnectivityObserver,
        onSuccess: (suspend (hostname: String) -> Unit)? = null,
        call: suspend (hostname: String) -> T,
    ) {
        // Checked once per call, before any attempt; connectivity is not rechecked between
        // fallbacks.
        if (!observer.hasInternet()) throw ServiceDiscoveryException("Network is unavailable")

        while (true) {
            // Throws IndexOutOfBoundsException when hostNames is empty.
            val hostname = hostNames[currentIndex]
            val result = runCatching { call(hostname) }
            if (result.isSuccess) {
                onSuccess?.invoke(hostname)
            }
            val ex = result.exceptionOrNull()
            // A failure on a URL before the last one is swallowed and the loop moves on; only a
            // failure on the last URL throws.
            if (ex != null && currentIndex >= hostNames.size - 1) {
                throw ServiceDiscoveryException("Service discovery exhausted (${ex.message})", ex)
            }
            // The index stays on a URL that succeeded, so the next call starts from it.
            if (result.isSuccess) break
            currentIndex++
        }
    }
}
