/*
 * Runs a string-returning request against a list of hosts through the shared retry helper, giving
 * each host two attempts in order. The outer executor owns currentIndex, and the inner HplTask
 * advances it on every execute. The baseUrl getter reads the host of the latest attempt, so
 * onRetry, onSuccess and the returned pair all see the host tried most recently. tryWithBackoff
 * resets the index first, so one executor can serve sequential runs, but concurrent runs would
 * share the one counter.
 */
package app.servicediscovery

import com.ixtenix.felis.core.networking.client.RetryConfig
import app.networking.TaskResult
import app.provider2.ApplicationState
import com.ixtenix.felis.core.networking.CommonQueryParamsProvider
import com.ixtenix.felis.core.networking.client.FelisRequest
import com.ixtenix.felis.core.networking.client.executeWithRetry
import com.ixtenix.felis.core.networking.connectivity.ConnectivityObserver
import java.io.IOException
import retrofit2.HttpException

class HostnamePriorityListExecutor internal constructor(
    private val applicationState: ApplicationState,
    private val hostNames: List<String>,
    private val onSuccess: (baseUrl: String) -> Unit,
) {
    /**
     * -1 means no attempt yet; baseUrl still resolves to the first host, because -1 / 2 truncates
     * to 0.
     */
    private var currentIndex = -1

    // Each host name is used for two consecutive attempts.
    val baseUrl get() = hostNames[currentIndex / 2]

    /**
     * Tries each of [hostNames] twice in order (index 0, 0, 1, 1, ...), with retries driven by a
     * [RetryPolicy].
     *
     * [onSuccess] is invoked with the host that responded.
     */
    internal suspend fun tryWithBackoff(
        observer: ConnectivityObserver,
        onRetry: (attempt: Int, nextBaseUrl: String, cause: FelisRequest.RequestException) -> Unit,
        call: suspend (baseUrl: String) -> String,
    ): Pair<String, String> {
        currentIndex = -1

        // Two attempts per host: three hosts give six attempts, matching the host sequence
        // 0,0,1,1,2,2.
        val maxAttempts = hostNames.size * 2
        val listener = object : RetryConfig.Listener {
            override fun onRetry(numberOfTries: Int, cause: FelisRequest.RequestException) {
                onRetry(numberOfTries, baseUrl, cause)
            }
        }

        val strategy = RetryConfig(
            true,
            1 * 1000L,
            2 * 60 * 1000L,
            maxAttempts,
            false,
            listener
        )

        val task = HplTask(call)
        val result = executeWithRetry(task, applicationState, observer, strategy, true)
        onSuccess(baseUrl)
        // requireNotNull throws IllegalArgumentException if the task result carries no data.
        return Pair(baseUrl, requireNotNull(result.data))
    }

    inner class HplTask(
        private val call: suspend (baseUrl: String) -> String,
    ) : FelisRequest {
        override suspend fun execute(): TaskResult {
            // Pre-increment makes the first attempt index 0, and index / 2 maps attempts 0,1,2,3
            // to hosts 0,0,1,1.
            val index = ++currentIndex
            val baseUrl = hostNames[index / 2]
            // Only IO and HTTP failures become RequestException for the retry helper; any other
            // exception propagates unchanged.
            val body = try {
                call(baseUrl)
            } catch (ex: IOException) {
                throw FelisRequest.RequestException(ex)
            } catch (ex: HttpException) {
                throw FelisRequest.RequestException(ex.code(), "Bad request (${ex.message})")
            }
            return TaskResult(body, 0)
        }

        override fun buildUrl(queryParamsProvider: CommonQueryParamsProvider): String {
            return "HplTask"
        }
    }
}
