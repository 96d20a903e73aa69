/*
 * Runs a FelisRequest off the main thread with optional retries. Each attempt first waits for a
 * RESUMED lifecycle unless skipped, then either suspends until connectivity returns or fails fast
 * with NoInternetException. Each RequestException is reported to the retry listener, then retried
 * after a backoff that doubles up to maxDelay. Client errors are rethrown at once, and the final
 * failure is wrapped in a summary exception.
 */
package com.ixtenix.felis.core.networking.client

import android.os.Build
import android.os.Looper
import androidx.lifecycle.Lifecycle
import app.json.isClientError
import app.networking.TaskResult
import app.provider2.ApplicationState
import com.ixtenix.felis.core.networking.client.FelisRequest.RequestException
import com.ixtenix.felis.core.networking.connectivity.AwaitNetworkListener
import com.ixtenix.felis.core.networking.connectivity.ConnectivityObserver
import felis.util.awaitState
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext

suspend fun executeWithRetry(
  request: FelisRequest,
  applicationState: ApplicationState,
  connectivityObserver: ConnectivityObserver,
  retryOptions: RetryConfig,
  skipLifecycleAwaits: Boolean
): TaskResult {
  // Looper.isCurrentThread exists from API 23, so older releases compare the main looper's thread
  // instead.
  val isMainThread = if (Build.VERSION.SDK_INT >= 23) {
    Looper.getMainLooper().isCurrentThread
  } else {
    Looper.getMainLooper().thread == Thread.currentThread()
  }
  if (isMainThread) {
    error("Must be called on a background thread")
  }
  // With retries off, the request runs once and any exception propagates unwrapped.
  if (!retryOptions.enabled) {
    if (!skipLifecycleAwaits) {
      awaitState(applicationState.lifecycle, Lifecycle.State.RESUMED)
    }
    return request.execute()
  }
  if ((retryOptions.initDelay <= 0) && (retryOptions.initDelay >= retryOptions.maxDelay)) {
    error("Invalid retry options, initDelay: ${retryOptions.initDelay}, maxDelay: ${retryOptions.maxDelay}")
  }
  var nextBackoff = retryOptions.initDelay
  for (attempt in 0..<retryOptions.maxAttempts) {
    if (!coroutineContext.isActive) {
      throw CancellationException()
    }
    if (!skipLifecycleAwaits) {
      awaitState(applicationState.lifecycle, Lifecycle.State.RESUMED)
    }
    when (retryOptions.waitForNetwork) {
      true -> {
        if (!connectivityObserver.hasInternet()) {
          suspendCancellableCoroutine { cont ->
            val listener = AwaitNetworkListener(connectivityObserver, cont)
            // Cancellation removes the listener, so the observer does not keep it after the caller
            // gives up.
            cont.invokeOnCancellation { connectivityObserver.removeListener(listener) }
            connectivityObserver.addListener(listener)
          }
        }
        // Connection is available now, fall through
      }

      false -> {
        if (!connectivityObserver.hasInternet()) {
          // Fails without retrying, but still reports the attempt to the listener.
          NoInternetException().also { exception ->
            retryOptions.listener?.onRetry(attempt = attempt, exception = exception)
            throw exception
          }
        }
      }
    }
    try {
      val result = request.execute()
      return result
    } catch (throwable: RequestException) {
      retryOptions.listener?.onRetry(attempt = attempt, exception = throwable)
      // This check comes before the client-error check, so a failure on the last attempt is always
      // wrapped, even a client error.
      if (attempt == (retryOptions.maxAttempts - 1)) {
        val retryException = RequestException(
          message = "All retries has failed after ${retryOptions.maxAttempts} attempts (${throwable.message})",
          cause = throwable
        )
        throw retryException
      }

      if (throwable.isClientError()) {
        throw throwable
      }

      delay(nextBackoff)
      // Example: initDelay 500 and maxDelay 4000 give waits of 500, 1000, 2000, 4000, 4000.
      nextBackoff = (2 * nextBackoff).coerceAtLeast(1).coerceAtMost(retryOptions.maxDelay)
    }
  }
  // Reached only when maxAttempts is zero or less, since the last pass always returns or throws.
  error("Should never happen")
}
