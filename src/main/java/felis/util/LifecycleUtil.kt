/*
 * Suspend until a lifecycle, or an owner's lifecycle, reaches at least the given state.
 */
package felis.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.withStateAtLeast

suspend fun awaitState(lifecycle: Lifecycle, state: Lifecycle.State) {
    lifecycle.withStateAtLeast(state) {}
}

suspend fun awaitStateOwner(owner: LifecycleOwner, state: Lifecycle.State) {
    owner.withStateAtLeast(state) {}
}
