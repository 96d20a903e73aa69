/*
 * Helpers that run a suspend lambda at once on the calling thread, without dispatching through an
 * interceptor. Each one calls the lambda as a plain function that takes the continuation. If it
 * returns the suspension marker, the result arrives later through that continuation; any other
 * value is the finished result, and a thrown error counts as a failure.
 */
package coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.unboxState

/**
 * Starts this coroutine directly in the current thread without interception and resumes
 * [completion] with its result unless it suspends.
 */
public fun <R, T> (suspend R.() -> T).startCoroutineUndispatched(receiver: R, completion: Continuation<T>) {
  val value = try {
    @Suppress("UNCHECKED_CAST")
    (this as Function2<R, Continuation<T>, Any?>).invoke(receiver, completion)
  } catch (e: Throwable) {
    completion.resumeWithException(e)
    return
  }
  when {
    value === COROUTINE_SUSPENDED -> { /* do nothing */ }
    else -> {
      @Suppress("UNCHECKED_CAST")
      completion.resume(value as T)
    }
  }
}

internal fun <T, R> ScopeCoroutine<T>.undispatchedResult(
  receiver: R,
  block: suspend R.() -> T,
): Any? {
  // Start original coroutine
  val result = try {
    @Suppress("UNCHECKED_CAST")
    (block as Function2<R, Continuation<T>, Any?>).invoke(receiver, this)
  } catch (e: Throwable) {
    CompletedExceptionally(e)
  }
  if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
  // Maybe complete immediately
  val state = makeCompletingOnce(result)
  if (state is CompletedExceptionally) throw state.cause
  return if (state === COMPLETING_WAITING_CHILDREN) COROUTINE_SUSPENDED else state.unboxState()
}
