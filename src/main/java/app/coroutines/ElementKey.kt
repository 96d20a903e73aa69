/*
 * Key for a subtype element: safeCast narrows an element, and topKey follows nested ElementKeys to
 * their root base key.
 */
package app.coroutines

import kotlin.coroutines.CoroutineContext

public abstract class ElementKey<B : CoroutineContext.Element, E : B>(
    baseKey: CoroutineContext.Key<B>,
    val safeCast: (CoroutineContext.Element) -> E?
) : CoroutineContext.Key<E> {
    val topKey: CoroutineContext.Key<*> = if (baseKey is ElementKey<*, *>) baseKey.topKey else baseKey
}
