/*
 * Base class for WorkManager coroutine workers: a subclass implements process, and doWork turns
 * its outcome into success, retry or failure.
 */
package com.ixtenix.felis.billing.core.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import billing.inject.AppComponentHolder
import billing.inject.BillingComponent
import kotlin.coroutines.cancellation.CancellationException

/**
 * Runs one purchase step of the billing core in the background. A failed step runs once more;
 * the retry count handed to the step tells it whether this is its last try.
 */
abstract class BackgroundWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    /**
     * The step can't be done now, for example because its purchase is gone.
     */
    class RetryException(message: String, cause: Throwable) : Exception(message, cause)

    /**
     * Read on every access, so AppComponentHolder.instance must already be set and be a
     * BillingComponent when process uses it; otherwise the cast throws.
     */
    protected val component: BillingComponent
        get() = AppComponentHolder.instance as BillingComponent

    protected abstract suspend fun process(retryCount: Int)

    override suspend fun doWork(): Result =
        try {
            // runAttemptCount is 0 on the first run, so a subclass sees a retryCount equal to
            // MAX_RETRIES on its last try.
            process(runAttemptCount)
            Result.success()
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine stops instead of the cancellation being
            // turned into a retry.
            throw e
        } catch (e: Exception) {
            // With MAX_RETRIES at 1, a failure on attempt 0 is retried, and a failure on attempt 1
            // ends the work for good.
            if (runAttemptCount < MAX_RETRIES) Result.retry() else Result.failure()
        }

    companion object {
        const val MAX_RETRIES = 1
    }
}
