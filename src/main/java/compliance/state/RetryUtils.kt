package compliance.state

import app.provider.FelisLog
import http2.ErrorCodeException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import org.slf4j.MarkerFactory

internal object RetryUtils {
    /**
     * Retry an operation on retryable error with exponential back-off.
     * [initialDelayMs] - the initial delay (in milliseconds), defaults to one second.
     * [maxDelayMs] - the maximum delay (in milliseconds), defaults to two minutes.
     * [maxRetries] - the maximum number of attempts, defaults to Int.MAX_VALUE.
     * [block] - the operation to be invoked.
     */
    suspend fun <T> retryWithBackoff(
        initialDelayMs: Long = 1_000L,
        maxDelayMs: Long =
            120_000L,
        maxRetries: Int = Int.MAX_VALUE,
        block: suspend () -> T
    ): T = coroutineScope {

        // Rejects a non-positive start delay, or one above the cap, with IllegalStateException
        // before any attempt.
        if (initialDelayMs <= 0 || initialDelayMs > maxDelayMs) throw IllegalStateException()

        var currentDelay = initialDelayMs

        // With maxRetries of zero or less, no attempt runs and MAX_RETRIES is thrown at once.
        repeat(maxRetries) {
            // Checked before each attempt so that a cancelled scope does not call block again.
            if (!isActive) throw CancellationException()

            try {
                return@coroutineScope block()
            } catch (exception: ErrorCodeException) {
                val statusCode = exception.statusCode
                // 429 and anything outside the 4xx range may succeed on a later attempt
                val isErrorRetryable = statusCode == 429 ||
                        statusCode !in 400 until 500
                if (!isErrorRetryable) {
                    // This is thrown from inside a catch clause, so the generic handler below does
                    // not swallow it.
                    throw IabException(
                        "Backend returned status code $statusCode",
                        FailureType.ERROR_STATUS_CODE,
                        exception
                    )
                }
            } catch (e: Exception) {
                FelisLog.getLogger().debug(MarkerFactory.getMarker("Compliance"), "Retrying after failure", e)
            }

            delay(currentDelay)
            // Doubles up to the cap; with the defaults the waits are 1000, 2000, 4000 … 64000,
            // then 120000 every time after.
            currentDelay = maxOf(1, currentDelay * 2).coerceAtMost(maxDelayMs)
        }

        throw IabException(
            "All retries has failed after $maxRetries attempts",
            FailureType.MAX_RETRIES
        )
    }
}
