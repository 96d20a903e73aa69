/*
 * Exposes a coroutine Job as a Guava ListenableFuture backed by a SettableFuture. Whoever runs the
 * job must set the result on underlying before the job completes normally. Job cancellation and
 * failure are copied onto the future, and every future method just delegates to underlying.
 */
package coroutine.future

import androidx.work.impl.utils.futures.SettableFuture
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import com.google.common.util.concurrent.ListenableFuture

class JobListenableFuture<R>(
    val job: Job,
    val underlying: SettableFuture<R> = SettableFuture.create()
) : ListenableFuture<R> {

    init {
        job.invokeOnCompletion {
            // Normal completion without a result already set fails the require with
            // IllegalArgumentException. A failure passes on its cause when there is one; for
            // example, a wrapper whose cause is an IOException sets that IOException.
            when (it) {
                null -> {
                    require(underlying.isDone)
                }
                is CancellationException -> {
                    underlying.cancel(true)
                }
                else -> {
                    underlying.setException(it.cause ?: it)
                }
            }
        }
    }

    override fun addListener(runnable: Runnable, executor: Executor) {
        underlying.addListener(runnable, executor)
    }

    /**
     * Cancelling the future only cancels underlying; the job is not cancelled by it.
     */
    override fun cancel(mayInterruptIfRunning: Boolean): Boolean = underlying.cancel(mayInterruptIfRunning)

    override fun isCancelled(): Boolean = underlying.isCancelled

    override fun isDone(): Boolean = underlying.isDone

    override fun get(): R = underlying.get()

    override fun get(timeout: Long, unit: TimeUnit): R = underlying.get(timeout, unit)
}
