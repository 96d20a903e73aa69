/*
 * Wraps a function as a lifecycle Observer that forwards each value to it. Equality and hash code
 * come from the wrapped function, so two wrappers of the same function compare equal.
 */
package inventory.fullscreen

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver<T>(val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override val functionDelegate: Function<*>
        get() = function

    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate
    }

    override fun hashCode() = function.hashCode()

    override fun onChanged(value: T) {
        function(value)
    }
}
