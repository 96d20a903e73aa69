/*
 * Sentinel continuation: reading its context or resuming it throws IllegalStateException through
 * error().
 */
package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/**
 * Marks a continuation whose intercepted wrapper has been released; it must not be used again.
 */
internal class CompletedContinuation private constructor() : Continuation<Any?> {

    override val context: CoroutineContext
        get() = error("This continuation is already complete")

    override fun resumeWith(result: Result<Any?>) {
        error("This continuation is already complete")
    }

    override fun toString(): String = "This continuation is already complete"

    /**
     * The private constructor leaves this as the only instance, so callers can test for it by
     * identity.
     */
    companion object {
        @JvmField
        val instance = CompletedContinuation()
    }
}
