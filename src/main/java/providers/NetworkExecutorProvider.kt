/*
 * A Dagger factory whose get() creates a new fixed pool of four threads labelled "network" through
 * NamedThreadFactory.
 */
package providers

import felis.util.NamedThreadFactory
import dagger.internal.Factory
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class NetworkExecutorProvider : Factory<ExecutorService> {

    /**
     * Holder shares one factory instance, but each get() still returns a fresh pool that the
     * caller must shut down.
     */
    object Holder {

        val instance: NetworkExecutorProvider = NetworkExecutorProvider()
    }

    override fun get(): ExecutorService {
        val numberOfThreads = 4
        val factory = NamedThreadFactory("network", Executors.defaultThreadFactory())
        return Executors.newFixedThreadPool(numberOfThreads, factory)
    }
}
