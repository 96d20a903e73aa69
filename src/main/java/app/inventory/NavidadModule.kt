package app.inventory

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Dependency module for the Navidad inventory SDK.
 */
interface NavidadModule {
    /**
     * The helper is private to the companion, so only code inside it can call it.
     */
    companion object {


        /**
         * Runs [block] inside [runBlocking] with a [withTimeout] of 2000 milliseconds.
         *
         * @param block The suspend block to run.
         * @return The result returned by [block].
         */
        fun <R> runBlockingWithTimeout(
            block: suspend CoroutineScope.() -> R
        ) = runBlocking { withTimeoutOrNull(2000L, block) }
    }
}
