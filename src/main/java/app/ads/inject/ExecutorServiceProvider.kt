/*
 * Dagger factory that returns a new fixed pool of five threads on every get, built with a
 * NamedThreadFactory that is given "default" and the JVM default thread factory.
 */
package app.ads.inject

import app.runtime.NamedThreadFactory
import java.util.concurrent.Executors
import dagger.internal.Factory

class ExecutorServiceProvider : Factory<Any> {

    override fun get(): Any {
        val number = IndexConstants.BASE_INDEX
        val factory = Executors.defaultThreadFactory()
        // Every call makes a separate pool, and nothing here reuses or shuts down earlier ones.
        return Executors.newFixedThreadPool(5, NamedThreadFactory("default", factory))
    }

    /**
     * Holds one shared ExecutorServiceProvider, created when the companion is first initialized.
     */
    class InstanceHolder {
        companion object {
            @JvmField
            val INSTANCE = ExecutorServiceProvider()
        }
    }
}
