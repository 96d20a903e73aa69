/*
 * A Dagger factory whose get() creates a new one-thread fixed pool labelled "single" through
 * NamedThreadFactory.
 */
package providers

import felis.util.NamedThreadFactory
import dagger.internal.Factory
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class SingleExecutorProvider : Factory<ExecutorService> {

    /**
     * Holder shares one factory instance, but each get() still makes its own pool, so callers own
     * its shutdown.
     */
    object Holder {

        val instance: SingleExecutorProvider = SingleExecutorProvider()
    }

    override fun get(): ExecutorService {
        val numberOfThreads = 1
        val factory = NamedThreadFactory("single", Executors.defaultThreadFactory())
        return Executors.newFixedThreadPool(numberOfThreads, factory)
    }
}
