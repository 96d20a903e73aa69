/*
 * Contract for querying the current connection and subscribing to events for gaining and losing a
 * network.
 */
package com.ixtenix.felis.core.networking.connectivity

interface ConnectivityObserver {
    fun hasInternet(): Boolean
    fun isProxyConfigured(): Boolean
    fun isVpnConnected(): Boolean
    fun isValidated(): Boolean
    fun getConnectionType(): Int // 0: none, 1: Wi-Fi, 2: other
    fun addListener(listener: OnNetworkAvailableListener)
    fun removeListener(listener: OnNetworkAvailableListener)

    interface OnNetworkAvailableListener {
        // Empty defaults let a listener override only the event it needs.
        fun onNetworkAvailable() {}
        fun onNetworkLost() {}
    }
}
