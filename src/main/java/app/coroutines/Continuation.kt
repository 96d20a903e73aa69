/*
 * Receives a resumed result as Any, together with its coroutine context.
 */
package app.coroutines

import kotlin.coroutines.CoroutineContext

public interface Continuation<in T> {

    public val context: CoroutineContext

    public fun resumeWith(result: Any)

}
