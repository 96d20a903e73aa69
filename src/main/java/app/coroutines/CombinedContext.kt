/*
 * Holds a coroutine context as a left-leaning chain: each node pairs one element with the context
 * to its left, and the chain ends in a context that is not a CombinedContext. get, equals and size
 * walk the chain leftward in loops, while fold recurses to the leftmost end so elements are
 * visited from there outward.
 */
package app.coroutines

import java.io.Serializable
import kotlin.coroutines.CoroutineContext

class CombinedContext(
    val left: CoroutineContext,
    val element: CoroutineContext.Element
) : CoroutineContext, Serializable {

    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {

        // Checks each node's own element before moving left; the first non-combined context
        // answers the rest of the lookup itself.
        val startingContext = this
        var currentContext = startingContext
        var currentElement: CoroutineContext.Element
        var nextContext: CoroutineContext

        while (true) {

            currentElement = currentContext.element
            val element = currentElement.get(key)

            if (element != null) {
                return element
            }

            nextContext = currentContext.left

            if (nextContext !is CombinedContext) {
                return nextContext.get(key)
            } else {
                currentContext = nextContext
            }

        }

    }

    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R {
        return operation.invoke(left.fold(initial, operation), element)
    }

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {

        // If this node holds the key, dropping it leaves left alone; otherwise removal continues
        // leftward and the result is this node unchanged, the lone element when left empties, or a
        // rebuilt node.
        if (element[key] != null) {
            return left
        }
        val newLeft = left.minusKey(key)

        return when {
            newLeft === left -> this
            newLeft === EmptyContext -> element
            else -> CombinedContext(newLeft, element)
        }

    }

    override fun equals(other: Any?): Boolean {

        if (this === other) {
            return true
        }

        // Same size and every element here found in other under its key means both hold the same
        // elements, in any order.
        if (other is CombinedContext && other.size() == size()) {

            val startingContext = this
            var currentContext = startingContext

            while (true) {

                val currentElement = currentContext.element
                val otherElement = other[currentElement.key]

                if (otherElement != currentElement) {
                    return false
                }

                val nextContext = currentContext.left

                if (nextContext !is CombinedContext) {
                    val element = nextContext as CoroutineContext.Element
                    return other[element.key] == element
                } else {
                    currentContext = nextContext
                }

            }

        }

        return false
    }

    /**
     * Summing keeps the hash independent of element order, matching equals.
     */
    override fun hashCode(): Int = left.hashCode() + element.hashCode()

    override fun toString(): String {

        return "[" + fold("", ToStringFolder) + "]"

    }

    fun size(): Int {

        // Counts this element plus the end; e.g. three linked nodes ending in an element give 2,
        // then 3, then 4.
        var count = 2

        var currentContext = this

        while (true) {

            val context = currentContext.left

            if (context is CombinedContext) {

                currentContext = context
                count++

            } else {
                return count
            }

        }

    }

    private object ToStringFolder : (String, CoroutineContext.Element) -> String {
        override fun invoke(acc: String, element: CoroutineContext.Element): String =
            if (acc.isEmpty()) element.toString() else "$acc, $element"
    }

}
