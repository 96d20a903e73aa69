/*
 * Runs Callables and Runnables as coroutines in the supplied scope and reports submit results
 * through a TaskCallback. Submitted tasks run concurrently. Tasks from runLater go into a channel
 * that is drained by one collector, started at construction, so they run one at a time in send
 * order. runOnMainThread hops to mainDispatcher.
 */
package app.runtime

import android.os.Build
import android.os.Looper
import ads.marker.LoggerProvider
import java.util.concurrent.Callable
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withTimeout

class CoroutinesTaskExecutor(
    val scope: CoroutineScope,
    val mainDispatcher: CoroutineDispatcher
) : TaskExecutor {

    /**
     * Unlimited capacity means trySend never fails for lack of space, only once the channel is
     * closed.
     */
    private val taskChannel = Channel<Runnable>(Channel.UNLIMITED)

    init {
        // Each runnable is awaited before the next is taken, so queued work never overlaps even on
        // a multi-threaded scope.
        scope.launch {
            taskChannel.consumeAsFlow()
                .collect {
                    scope.async { it.run() }.await()
                }
        }
    }

    /**
     * A null timeout runs the call with no limit. Otherwise the limit is in milliseconds, and
     * runInterruptible interrupts a blocking call when it expires. With 500, for example, a call
     * still running after 500 ms stops.
     */
    private suspend fun <T> Callable<T>.callWithTimeout(timeout: Long?): T {
        return if (timeout == null) {
            call()
        } else {
            withTimeout(timeout) {
                runInterruptible { call() }
            }
        }
    }

    override fun <T> submit(
        callable: Callable<T>,
        callback: TaskCallback<T>?,
        timeout: Long?,
        context: TaskContext?
    ) {
        // Each call launches its own coroutine, so submissions have no order between them. A
        // successful result goes to onComplete with the caller's context.
        scope.launch {
            val success = runCatching { callable.callWithTimeout(timeout) }
            if (success.isSuccess) {
                callback?.onComplete(success.getOrThrow(), context)
            }

            val error = success.exceptionOrNull()
            if (null != error) {
                when (error) {
                    is TimeoutCancellationException -> callback?.onStart(context)
                    else -> callback?.onError(error, context)
                }
            }
        }
    }

    override fun runInBackground(runnable: Runnable) {
        // With no callback, the runnable's outcome and any exception are dropped.
        submit(Callable { runnable.run() }, null, null, null)
    }

    override fun cancelAll() {
        val onMainThread = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Looper.getMainLooper().isCurrentThread
        } else {
            // Looper.isCurrentThread is unavailable before API 23
            Looper.getMainLooper().thread == Thread.currentThread()
        }
        check(onMainThread) { "Not running on UI thread" }
    }

    override fun runOnMainThread(runnable: Runnable) {
        scope.launch(mainDispatcher) { runnable.run() }
    }

    override fun getStore(): CoroutineScope {
        return scope
    }

    override fun runLater(runnable: Runnable) {
        // Enqueues for the sequential collector started in init.
        val result = taskChannel.trySend(runnable)
        when (result.exceptionOrNull()) {
            null -> {}
            else -> LoggerProvider.getLogger()
        }
    }
}
