/*
 * Answers connectivity questions from the active network's capabilities, using APIs available from
 * API 23 on. Each query goes through one helper that reads the capabilities and applies a
 * predicate. When reading is refused, each query picks its own fallback.
 */
package com.ixtenix.felis.core.networking.connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.provider.FelisLog
import app.provider2.ApplicationState
import kotlinx.coroutines.CoroutineScope

class ConnectivityObserverApi23(context: Context, applicationState: ApplicationState, scope: CoroutineScope) : ConnectivityObserverBase(context, applicationState, scope) {
    override fun isValidated(): Boolean {
        // A refused read counts as validated, so getConnectionType moves on to the Wi-Fi check
        // instead of reporting 0.
        return checkActiveNetwork {
            it.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        } ?: true
    }

    override fun isVpnConnected(): Boolean {
        return checkActiveNetwork { it.hasTransport(NetworkCapabilities.TRANSPORT_VPN) } ?: false
    }

    override fun hasInternet(): Boolean {
        // Either capability counts, and a refused read is treated as online.
        return checkActiveNetwork {
            it.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ||
            it.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        } ?: true
    }

    override fun isWifi(): Boolean {
        return checkActiveNetwork { it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) } ?: false
    }

    // Returns null when the network state may not be read.
    private fun checkActiveNetwork(predicate: (NetworkCapabilities) -> Boolean): Boolean? {
        val cm = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return try {
            // No active network gives false, not null, so the callers' fallbacks apply only to
            // refused reads.
            val network = cm.activeNetwork ?: return false
            val capabilities = cm.getNetworkCapabilities(network)
            capabilities != null && predicate(capabilities)
        } catch (e: SecurityException) {
            FelisLog.getLogger()
            null
        }
    }
}
