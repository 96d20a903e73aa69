package app.ads.persistence

import app.ads.spi.AppContextService
import http.NetworkingException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Utility object for network related operations.
 */
object NetworkUtils {
    /**
     * Executes an operation with retries.
     *
     * @param retryStatusCodes Set of HTTP status codes that should trigger a retry
     * @param retryDelayMs Fixed delay between retries in milliseconds
     * @param connectivity Used to check for a connection before each attempt
     * @param onRetry Optional callback invoked after each failed attempt
     * @param maxAttempts Maximum number of attempts before giving up
     * @param block Suspending function to execute with retries
     * @return Result of successful execution of block
     */
    suspend fun <T> retry(
        retryStatusCodes: Set<Int>,
        retryDelayMs: Long = 60_000,
        connectivity: AppContextService,
        onRetry: (suspend (attempt: Int, statusCode: Int, error: Exception) -> Unit)? = null,
        maxAttempts: Int = 45,
        block: suspend () -> T
    ): T = coroutineScope {
        // Zero attempts or a non-positive delay would make the loop never run or spin without
        // pause, so both are rejected up front.
        if (maxAttempts <= 0 || retryDelayMs <= 0) throw IllegalStateException()

        var attempt = 0
        while(attempt < maxAttempts) {
            if (!isActive) throw CancellationException()
            var statusCode: Int
            // When offline the block is not called, but the attempt still counts and the delay
            // still applies, so a long outage can use up every attempt.
            if (connectivity.isOnline()) {
                try {
                    return@coroutineScope block()
                } catch (e: NetworkingException) {
                    statusCode = e.statusCode
                    onRetry?.invoke(attempt, statusCode, e)
                    // Status codes outside the retry set fail at once, after onRetry has already
                    // seen them.
                    if (statusCode !in retryStatusCodes) {
                        throw InventoryException("Backend returned status code $statusCode", ErrorType.ERROR_STATUS_CODE, e)
                    }
                } catch (e: Exception) {
                    // Any other exception is reported with status code 0 and always retried.
                    onRetry?.invoke(attempt, 0, e)
                }
            }
            // The delay also follows the last failed attempt, so 45 attempts at 60 s take at least
            // 45 minutes before the final exception.
            delay(retryDelayMs)
            attempt++
        }
        throw InventoryException("All retries has failed after $maxAttempts attempts", ErrorType.MAX_RETRIES)
    }
}
