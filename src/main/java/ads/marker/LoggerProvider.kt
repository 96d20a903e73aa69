/*
 * Hands out one shared SLF4J logger, created on first use and reused afterwards.
 */
package ads.marker

import org.slf4j.Logger
import org.slf4j.LoggerFactory

object LoggerProvider {
    private val lazyLogger: kotlin.Lazy<Logger> = lazy {
        LoggerFactory.getLogger("navidad")
    }

    @JvmStatic
    fun getLogger(): Logger = lazyLogger.value
}
