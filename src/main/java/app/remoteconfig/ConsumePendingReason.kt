/*
 * Removes the head of a pending refresh reasons list, and throws NoSuchElementException if the
 * list is empty.
 */
package app.remoteconfig

import app.config.SdkEvent
import java.util.NoSuchElementException

internal object ConsumePendingReason : (MutableList<SdkEvent>) -> Unit {
    override fun invoke(list: MutableList<SdkEvent>) {
        if (list.isEmpty()) throw NoSuchElementException("List is empty.")
        list.removeAt(0)
    }
}
