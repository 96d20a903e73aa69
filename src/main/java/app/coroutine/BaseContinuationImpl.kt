package app.coroutine

import kotlin.coroutines.Continuation

/**
 * Base of the continuations in this package: holds the completion to resume when this one is done.
 */
internal abstract class BaseContinuationImpl(val completion: Continuation<Any?>?) : Continuation<Any?> {

    /** Releases what intercepting this continuation set up; nothing at this level. */
    protected open fun releaseIntercepted() {
    }
}
