/*
 * Tracks internet connectivity through ConnectivityManager. Creating an instance registers a
 * callback for networks that have the internet capability, and shutdown unregisters it. On each
 * available or lost event it works out again whether any known network has internet and passes
 * that to the listener. isConnected asks the same question on demand.
 */
package network

import android.annotation.SuppressLint
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

@SuppressLint("MissingPermission")
internal class NetworkCallbackMonitor(
  private val connectivityManager: ConnectivityManager,
  private val listener: NetworkMonitor.Listener,
) : NetworkMonitor {
  private val callback = object : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
      notifyStatus(network, true)
    }

    override fun onLost(network: Network) {
      notifyStatus(network, false)
    }
  }

  init {
    val request = NetworkRequest.Builder()
      .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
      .build()
    connectivityManager.registerNetworkCallback(request, callback)
  }

  private fun notifyStatus(network: Network, isAvailable: Boolean) {
    val anyConnected = connectivityManager.allNetworks.any { net ->
      val hasInternet = if (net == network) {
        isAvailable
      } else {
        hasInternetCapability(net)
      }
      hasInternet
    }
    listener.onStatusChanged(anyConnected)
  }

  override fun isConnected(): Boolean {
    return connectivityManager.allNetworks.any { hasInternetCapability(it) }
  }

  private fun hasInternetCapability(network: Network): Boolean {
    val capabilities = connectivityManager.getNetworkCapabilities(network)
    // Null capabilities count as having no internet.
    return capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
  }

  override fun shutdown() {
    connectivityManager.unregisterNetworkCallback(callback)
  }
}
