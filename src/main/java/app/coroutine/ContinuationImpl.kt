/*
 * A continuation base that carries a coroutine context and lazily caches an intercepted wrapper of
 * itself, releasing that wrapper when done.
 */
package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

internal abstract class ContinuationImpl : BaseContinuationImpl {

    /**
     * Takes its context from the completion; with a null completion the context stays null, and
     * reading it throws.
     */
    constructor(completion: Continuation<Any?>?) : this(completion, completion?.context)

    constructor(completion: Continuation<Any?>?, context: CoroutineContext?) : super(completion) {
        this._context = context
    }

    private val _context: CoroutineContext?

    override val context: CoroutineContext
        get() = _context!!

    @Transient
    private var intercepted: Continuation<Any?>? = null

    /**
     * Returns a continuation that wraps the original continuation, thus intercepting all resumptions.
     * The wrapper is cached after the first call.
     */
    fun intercepted(): Continuation<Any?> {
        // On the first call, the context's ContinuationInterceptor wraps this continuation;
        // without an interceptor, this itself is cached.
        return intercepted
            ?: (context.get(ContinuationInterceptor)?.interceptContinuation(this) ?: this)
                .also { intercepted = it }
    }

    /**
     * A real wrapper is returned to the interceptor, then the CompletedContinuation marker
     * replaces it so it is never released twice.
     */
    override fun releaseIntercepted() {
        val intercepted = intercepted
        if (intercepted != null && intercepted !== this) {
            context[ContinuationInterceptor]!!.releaseInterceptedContinuation(intercepted)
        }
        this.intercepted = CompletedContinuation.instance
    }
}
