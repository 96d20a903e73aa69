package app.dispatch

import java.util.concurrent.Executor

import kotlinx.coroutines.asExecutor

/**
 * A utility class that provides the base workers for all application
 */
object AppExecutors {

    /**
     * The default executor provider
     */
    val provider: ExecutorProvider

    /**
     * @return an [Executor] that handler the tasks through a single worker thread
     */
    @JvmStatic
    fun getSingleWorker(): Executor {
        // The cast only holds because init always assigns a DefaultExecutorProvider; any other
        // provider makes this throw ClassCastException.
        return (provider as DefaultExecutorProvider).singleWorker.value.asExecutor()
    }

    /**
     * @return an [Executor] that handler the tasks through an internal thread,
     * based on the device we have multiple threads
     */
    @JvmStatic
    fun getWorker(): Executor {
        // Same cast as above; first call here creates the multi-thread pool.
        return (provider as DefaultExecutorProvider).defaultWorker.value.asExecutor()
    }

    init {
        val defaultProvider = DefaultExecutorProvider()
        provider = defaultProvider
    }
}
