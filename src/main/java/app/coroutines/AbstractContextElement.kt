/*
 * Base for coroutine context elements that receive their key through the constructor.
 */
package app.coroutines

import kotlin.coroutines.CoroutineContext

public abstract class AbstractContextElement(
    override val key: CoroutineContext.Key<*>
) : CoroutineContext.Element {
}
