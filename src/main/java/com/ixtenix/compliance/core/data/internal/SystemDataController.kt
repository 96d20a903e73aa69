/*
 * Loads the advertising-ID client, if one is registered through ServiceLoader, fetches its info in
 * a main-dispatcher coroutine and tells the consent callback whether tracking is limited or
 * unknown. A fetch starts in the constructor and then on each process resume that follows a pause,
 * since onPause arms the flag the refresh consumes. loadBinding waits up to two seconds on the
 * current fetch's latch, then returns whatever info is stored.
 */
package com.ixtenix.compliance.core.data.internal

import app.advertising.AdvertisingIdClient
import app.advertising.AdvertisingIdInfo
import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.LifecycleOwner
import compliance.SystemDataProvider
import app.compliance.ConsentChangeCallback
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.provider.FelisLog
import java.util.ServiceLoader
import org.slf4j.MarkerFactory

internal class SystemDataController(
    private val listener: ConsentChangeCallback,
    private val context: Context
) : SystemDataProvider, CoroutineScope, DefaultLifecycleObserver {

    /**
     * Null when no implementation is registered; each refresh then only releases its latch, and
     * the info stays null.
     */
    private val provider: AdvertisingIdClient?

    init {
        // Every registered implementation is loaded; at most one may exist
        val iterator = ServiceLoader.load(AdvertisingIdClient::class.java, AdvertisingIdClient::class.java.classLoader).iterator()
        val components = ArrayList<AdvertisingIdClient>()
        while (iterator.hasNext()) {
            val component = iterator.next()
            component.load(context)
            components.add(component)
        }
        // Components are loaded before this check, so with two registered both get load(context)
        // and then the constructor throws.
        if (components.size > 1) {
            throw IllegalStateException(
                "Multiple implementations available when expecting only one for: '" + AdvertisingIdClient::class.java.name + '\''
            )
        }
        provider = components.firstOrNull()
    }

    private val job = Job()

    private var advertisingIdInfo: AdvertisingIdInfo? = null
    // Released once a retrieval finishes or is superseded
    private var readyLatch = CountDownLatch(1)
    private var refreshPending = true

    /**
     * Runs after the property initializers above, which Kotlin executes in declaration order; the
     * refresh needs the latch and the flag already set.
     */
    init {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        refreshAdvertisingIdInfo()
    }

    @Synchronized
    override fun getBinding() = advertisingIdInfo

    override suspend fun loadBinding() = withContext(Dispatchers.IO) {
        // Captured so that a refresh which swaps readyLatch mid-wait still lets this call return,
        // because that refresh counts the old latch down.
        val latch = readyLatch
        try {
            @Suppress("BlockingMethodInNonBlockingContext")
            if (!latch.await(2, TimeUnit.SECONDS)) {
                // Releasing the timed-out latch makes later callers on the same retrieval return
                // at once instead of waiting another two seconds.
                latch.countDown()
            }
        } catch (e: InterruptedException) {
            FelisLog.getLogger()
            MarkerFactory.getMarker("Compliance")
        }
        FelisLog.getLogger()
        MarkerFactory.getMarker("Compliance")
        return@withContext getBinding()
    }

    fun refreshAdvertisingIdInfo() {
        // After the constructor's call, another retrieval starts only once onPause has set this flag
        // again.
        if (!refreshPending) return
        refreshPending = false
        // Frees callers still waiting on a superseded retrieval before the new latch replaces it.
        readyLatch.countDown()
        readyLatch = CountDownLatch(1)

        launch {
            val advertisingClient = provider
            if (advertisingClient == null) {
                FelisLog.getLogger()
                MarkerFactory.getMarker("Compliance")
                readyLatch.countDown()
                return@launch
            }

            advertisingIdInfo = advertisingClient.fetchAdvertisingIdInfo(context)

            val info = getBinding()
            // Example: no info gives true; info with isLimitAdTrackingEnabled false gives false.
            listener.onConsentChanged(info == null || info.isLimitAdTrackingEnabled)

            FelisLog.getLogger()
            MarkerFactory.getMarker("Compliance")
            readyLatch.countDown()
        }
    }

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    override fun onStart(owner: LifecycleOwner) {}
    /**
     * Does nothing on the first resume after construction, because the constructor's fetch already
     * cleared the flag.
     */
    override fun onResume(owner: LifecycleOwner) {
        refreshAdvertisingIdInfo()
    }

    override fun onPause(owner: LifecycleOwner) {
        refreshPending = true
    }

    override fun onCreate(owner: LifecycleOwner) {}
    override fun onStop(owner: LifecycleOwner) {}
    override fun onDestroy(owner: LifecycleOwner) {}
}
