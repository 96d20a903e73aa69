/*
 * Resumes a waiting coroutine on the first network-available event.
 */
package com.ixtenix.felis.core.networking.connectivity

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class AwaitNetworkListener(
    private val observer: ConnectivityObserver,
    private val continuation: CancellableContinuation<Unit>
) : ConnectivityObserver.OnNetworkAvailableListener {
    override fun onNetworkAvailable() {
        // Detaching first keeps later events from resuming it twice.
        observer.removeListener(this)
        continuation.resume(Unit)
    }
}
