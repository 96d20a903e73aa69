/*
 * Provides one SLF4J logger named "felis", created on first use; log, logger and logger() all
 * return that same instance.
 */
package app.provider

import org.slf4j.Logger
import org.slf4j.LoggerFactory

object FelisLog {

    private val loggerInstance by lazy { LoggerFactory.getLogger("felis") }

    val log: Logger
        get() = loggerInstance

    @JvmStatic
    val logger: Logger
        get() = loggerInstance

    @JvmName("logger")
    fun getLogger(): Logger = loggerInstance
}
