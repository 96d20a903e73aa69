/*
 * Wraps another ThreadFactory and renames each thread it creates to a numbered pattern.
 */
package app.runtime

import java.util.Locale
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicLong

class NamedThreadFactory(name: String, backingThreadFactory: ThreadFactory) : ThreadFactory {
    private val namePattern: String
    private val threadCounter: AtomicLong
    private val backingFactory: ThreadFactory
    override fun newThread(runnable: Runnable?): Thread {
        val t = backingFactory.newThread(runnable)
        // Locale.ROOT keeps the digits ASCII under any default locale. The counter starts at 0, so
        // the name "io" yields navidad-io-0, then navidad-io-1. getAndIncrement keeps numbers
        // unique when callers run concurrently.
        t.name = String.format(
            Locale.ROOT,
            namePattern, threadCounter.getAndIncrement()
        )
        return t
    }

    init {
        this.backingFactory = backingThreadFactory
        namePattern = "navidad-" + name + "-%d"
        threadCounter = AtomicLong()
    }
}
