/*
 * Wraps a suspending block with debug lines before and after it.
 */
package util

import app.provider.FelisLog
import org.slf4j.Marker

/**
 * Logs how long a suspending block kept its caller waiting.
 */
object SuspendLogger {

    suspend fun <T> logSuspend(marker: Marker, message: String, block: suspend () -> T): T {
        val start = System.currentTimeMillis()
        FelisLog.getLogger().debug(marker, "Suspended: $message")
        // also runs only when block returns normally, so a thrown exception leaves no resumed
        // line; for example, a start at 1000 and an end at 1250 log 250 ms.
        return block().also {
            FelisLog.getLogger().debug(marker, "Resumed after ${System.currentTimeMillis() - start} ms: $message")
        }
    }
}
