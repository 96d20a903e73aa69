/*
 * Wraps another ThreadFactory and renames each thread it creates to felis-<name>-<index>.
 */
package felis.util

import androidx.annotation.VisibleForTesting
import java.util.Locale
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicLong

@VisibleForTesting
internal class NamedThreadFactory(
    name: String,
    private val backingThreadFactory: ThreadFactory
) : ThreadFactory {
    private val namePattern = "$THREAD_NAME_PATTERN_PREFIX$name$THREAD_NAME_INDEX_PATTERN_SUFFIX"
    private val threadCounter = AtomicLong()

    override fun newThread(runnable: Runnable): Thread {
        val thread = backingThreadFactory.newThread(runnable)
        // getAndIncrement gives concurrent callers distinct indices starting at 0; for name "io"
        // this gives "felis-io-0", then "felis-io-1".
        thread.name = namePattern.format(Locale.ROOT, threadCounter.getAndIncrement())
        return thread
    }

    internal companion object {
        const val THREAD_NAME_PATTERN_PREFIX = "felis-"
        const val THREAD_NAME_INDEX_PATTERN_SUFFIX = "-%d"
    }
}
