/*
 * Answers connectivity questions for older platforms through the deprecated NetworkInfo API and
 * the list of network interfaces. Validation has no separate signal here, so it mirrors
 * hasInternet.
 */
package com.ixtenix.felis.core.networking.connectivity

import android.content.Context
import android.net.ConnectivityManager
import app.provider.FelisLog
import app.provider2.ApplicationState
import kotlinx.coroutines.CoroutineScope
import java.net.NetworkInterface
import java.net.SocketException

class ConnectivityObserverLegacy(context: Context, applicationState: ApplicationState, scope: CoroutineScope) : ConnectivityObserverBase(context, applicationState, scope) {
    override fun isValidated(): Boolean {
        return hasInternet()
    }

    override fun isVpnConnected(): Boolean {
        return try {
            val enumeration = NetworkInterface.getNetworkInterfaces()
            while (enumeration.hasMoreElements()) {
                val ni = enumeration.nextElement()
                if (ni.isUp) {
                    val name = ni.name
                    // An up interface whose name starts with tun, ppp or pptp counts as a VPN, so
                    // tun0 gives true.
                    if (name.startsWith("tun") || name.startsWith("ppp") || name.startsWith("pptp")) {
                        return true
                    }
                }
            }
            false
        } catch (e: SocketException) {
            FelisLog.getLogger()
            false
        } catch (e: SecurityException) {
            FelisLog.getLogger()
            false
        }
    }

    override fun hasInternet(): Boolean {
        val cm = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        try {
            val active = cm.activeNetworkInfo
            // Only a connected active network counts, so one that is still connecting gives false.
            return active != null && active.isConnected
        } catch (e: SecurityException) {
            FelisLog.getLogger()
            // A refused read is treated as online, matching the API 23 fallback.
            return true
        }
    }

    override fun isWifi(): Boolean {
        val cm = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return try {
            val ni = cm.activeNetworkInfo
            // Only the Wi-Fi type is checked, so Ethernet and other types report false.
            ni != null && @Suppress("DEPRECATION") ni.type == ConnectivityManager.TYPE_WIFI
        } catch (e: SecurityException) {
            FelisLog.getLogger()
            false
        }
    }
}
