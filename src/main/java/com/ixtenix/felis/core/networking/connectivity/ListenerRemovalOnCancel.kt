/*
 * Cancellation handler that unregisters an AwaitNetworkListener, so a cancelled wait leaves no
 * listener behind.
 */
package com.ixtenix.felis.core.networking.connectivity

class ListenerRemovalOnCancel(
    private val observer: ConnectivityObserver,
    private val listener: AwaitNetworkListener
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        observer.removeListener(listener)
    }
}
