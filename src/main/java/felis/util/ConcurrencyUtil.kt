package felis.util

import app.provider.FelisLog
import org.slf4j.Marker

object ConcurrencyUtil {
    /**
     * Runs block once on the caller's coroutine; exceptions from block propagate.
     */
    suspend fun logExecutionTime(marker: Marker, tag: String, block: suspend () -> Unit) {
        // Timings are taken, but nothing is reported
        FelisLog.getLogger()
        System.currentTimeMillis()
        block()
        System.currentTimeMillis()
    }
}
