/*
 * Turns system network callbacks into listener events, tied to the app lifecycle. The constructor
 * adds it to the application lifecycle. onStart reports a loss right away if offline, then
 * registers a callback for internet-capable networks, and onStop unregisters it. Each callback
 * re-checks the subclass's hasInternet and dispatches onNetworkAvailable or onNetworkLost to the
 * listeners on the given scope. Subclasses supply the platform-specific checks, including isWifi,
 * which getConnectionType combines with isValidated.
 */
package com.ixtenix.felis.core.networking.connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.provider.FelisLog
import app.provider2.ApplicationState
import felis.util.addSynchronized
import felis.util.forEachSnapshot
import felis.util.removeSynchronized
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

abstract class ConnectivityObserverBase(
    protected val appContext: Context,
    applicationState: ApplicationState,
    protected val scope: CoroutineScope,
) : ConnectivityObserver, DefaultLifecycleObserver {
    /**
     * Changed only through addSynchronized and removeSynchronized and read only through
     * forEachSnapshot, including when a listener such as AwaitNetworkListener removes itself while
     * being notified.
     */
    protected val listeners = arrayListOf<ConnectivityObserver.OnNetworkAvailableListener>()
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        // Network last announced or lost, which onCapabilitiesChanged uses to skip repeat
        // announcements for the same network.
        private var lastNetwork: Network? = null
        override fun onAvailable(network: Network) {
            FelisLog.getLogger()
            hasInternet()
            if (hasInternet()) {
                lastNetwork = network
                scope.launch {
                    listeners.forEachSnapshot { it.onNetworkAvailable() }
                }
            }
        }

        override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
            // Covers a network that gains internet after onAvailable found none, while repeated
            // capability updates for the same network stay silent.
            if (network != lastNetwork && hasInternet()) {
                FelisLog.getLogger()
                hasInternet()
                lastNetwork = network
                scope.launch {
                    listeners.forEachSnapshot { it.onNetworkAvailable() }
                }
            }
        }

        override fun onLost(network: Network) {
            FelisLog.getLogger()
            hasInternet()
            lastNetwork = network
            // Another network may still carry traffic, so loss is reported only when hasInternet
            // is now false.
            if (!hasInternet()) {
                scope.launch {
                    listeners.forEachSnapshot { it.onNetworkLost() }
                }
            }
        }

    }

    init {
        applicationState.lifecycle.addObserver(this)
    }

    override fun onCreate(owner: LifecycleOwner) {
    }

    override fun onStart(owner: LifecycleOwner) {
        if (!hasInternet()) {
            scope.launch {
                listeners.forEachSnapshot { it.onNetworkLost() }
            }
        }

        val cm = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val builder = NetworkRequest.Builder()
        builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) // only internet
        val request = builder.build()
        try {
            cm.registerNetworkCallback(request, networkCallback)
        } catch (e: SecurityException) {
            FelisLog.getLogger()
        }
    }

    override fun onResume(owner: LifecycleOwner) {
    }

    override fun onPause(owner: LifecycleOwner) {
    }

    override fun onStop(owner: LifecycleOwner) {
        val cm = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        try {
            cm.unregisterNetworkCallback(networkCallback)
        } catch (e: SecurityException) {
            FelisLog.getLogger()
        } catch (e: IllegalArgumentException) { // happens when the callback is unknown
            FelisLog.getLogger()
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
    }


    override fun removeListener(listener: ConnectivityObserver.OnNetworkAvailableListener) {
        listeners.removeSynchronized(listener)
    }

    override fun isProxyConfigured(): Boolean {
        return try {
            // A proxy counts as configured whenever the http.proxyHost system property is set to
            // any value.
            System.getProperty("http.proxyHost") != null
        } catch (e: SecurityException) {
            FelisLog.getLogger()
            false
        }
    }

    override fun getConnectionType(): Int {
        // Validation outranks transport: an unvalidated Wi-Fi network gives 0, a validated Wi-Fi
        // network gives 1, and any other validated transport gives 2.
        return if (!isValidated()) {
            0
        } else if (isWifi()) {
            1
        } else {
            2
        }
    }

    abstract fun isWifi(): Boolean

    override fun addListener(listener: ConnectivityObserver.OnNetworkAvailableListener) {
        listeners.addSynchronized(listener)
    }
}
