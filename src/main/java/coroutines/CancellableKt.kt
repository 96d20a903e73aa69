package coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.internal.resumeCancellableWith

/**
 * Resumes the intercepted continuation with [Unit] in a cancellable way. A failure is passed to
 * [cancellable] and then rethrown.
 */
public fun Continuation<Unit>.resumeCancellableSafely(cancellable: Continuation<*>) {
  // A failed resume is passed to cancellable so it does not wait forever, then rethrown so the
  // caller sees it too.
  try {
    intercepted().resumeCancellableWith(Result.success(Unit))
  } catch (error: Throwable) {
    cancellable.resumeWithException(error)
    throw error
  }
}

/**
 * Starts this coroutine with [receiver] through its interceptor. A failure while starting resumes
 * [completion] with the error and is rethrown.
 */
public fun <R, T> (suspend R.() -> T).startCoroutineCancellable(
  receiver: R,
  completion: Continuation<T>,
  onCancellation: ((cause: Throwable) -> Unit)? = null,
): Unit {
  try {
    createCoroutineUnintercepted(
      receiver,
      completion
    ).intercepted().resumeCancellableWith(Result.success(Unit), onCancellation)
  } catch (error: Throwable) {
    // completion gets the start failure before the rethrow, so the coroutine's result is reported
    // even though it never ran.
    completion.resumeWithException(error)
    throw error
  }
}
