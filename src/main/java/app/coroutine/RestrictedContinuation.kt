/*
 * A restricted-suspension continuation that always reports EmptyCoroutineContext; its constructor
 * throws IllegalArgumentException for any completion with another context.
 */
package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

internal abstract class RestrictedContinuation : BaseContinuationImpl {

    constructor(completion: Continuation<Any?>?) : super(completion) {
        require(completion == null || completion.context === EmptyCoroutineContext) {
            "Coroutines with restricted suspension must have EmptyCoroutineContext"
        }
    }

    override val context: CoroutineContext
        get() = EmptyCoroutineContext
}
