package app.dispatch

import java.util.concurrent.Executors

import kotlin.math.max

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher

/**
 * A class that holds the application's dispatchers whose responsibility
 * is to trigger the tasks execution.
 * Each property is a [lazy] dispatcher, no instance will be created until the lazy
 * object's value is accessed
 */
class DefaultExecutorProvider : ExecutorProvider {

    /**
     * At least two threads even on a single-core device, e.g. one processor still gives two
     * workers.
     */
    val defaultWorker = lazy {
        // The default worker threads proportional to the device's processors
        createDispatcher(
            "M-worker",
            max(2, Runtime.getRuntime().availableProcessors())
        )
    }

    val singleWorker = lazy {
        // A single worker thread dispatcher
        createDispatcher("Worker", 1)
    }

    val network = lazy {
        // For network operations we have a fixed number of workers
        createDispatcher("M-network", 4)
    }

    val singleNetwork = lazy {
        createDispatcher("Network", 1)
    }

    val storage = lazy {
        // For storage operations we have a fixed number of workers
        createDispatcher("M-storage", 2)
    }


    val singleStorage = lazy {
        createDispatcher("Storage", 1)
    }

    // The main thread dispatcher
    val fallbackScope = lazy { Dispatchers.Main }

    /**
     * Thread names follow "app" + name + index, e.g. "appM-worker-0"; pools are fixed size and
     * never shrink.
     */
    private fun createDispatcher(
        name: String,
        threads: Int
    ): CoroutineDispatcher = NamedThreadFactory("app$name-%d")
        .let { threadFactory ->
            Executors.newFixedThreadPool(threads, threadFactory)
        }
        .asCoroutineDispatcher()
}
