/*
 * Shares one slf4j logger named navidad, created lazily on first use.
 */
import org.slf4j.Logger
import org.slf4j.LoggerFactory

object NavidadLogs {
    private val loggerInstance: Logger by lazy { LoggerFactory.getLogger("navidad") }
    val logger: Logger
        get() = loggerInstance
}
