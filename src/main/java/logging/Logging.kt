package logging

import org.slf4j.Logger
import org.slf4j.LoggerFactory

object Logging {
    /**
     * The logger is created on first use and then shared by every caller.
     */
    private val lazyLogger: kotlin.Lazy<Logger> = lazy {
        LoggerFactory.getLogger("sabretooth")
    }

    @JvmStatic
    fun getLogger(): Logger = lazyLogger.value
}
