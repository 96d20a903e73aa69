package com.ixtenix.felis.billing.core

import analytics2.AnalyticsService
import android.os.SystemClock
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.provider2.ApplicationState
import analytics.events.IapLoadProductsStartEvent
import app.gartetec.IapProgressEvent
import com.ixtenix.felis.billing.api.InAppProduct
import com.ixtenix.felis.billing.api.PurchasableProduct
import com.ixtenix.felis.core.networking.connectivity.ConnectivityObserver
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.provider.FelisLog
import billing2.ProductRepository
import billing2.PurchaseRepository
import java.util.concurrent.atomic.AtomicBoolean

/**
 * LoadProductsTask represents full asynchronous product load operation.
 *
 * The load is started again when the network becomes available or when
 * the application is started again after the first start.
 */
class LoadProductsTask(
    private val scope: CoroutineScope,
    private val purchaseRepository: PurchaseRepository,
    private val productRepository: ProductRepository,
    private val connectivityObserver: ConnectivityObserver,
    private val applicationState: ApplicationState,
    private val analytics: AnalyticsService,
) : ConnectivityObserver.OnNetworkAvailableListener, DefaultLifecycleObserver {
    /**
     * Stays true until the first onStart, so the start that follows registration does not load
     * again.
     */
    private var firstStart = true
    private lateinit var products: List<InAppProduct>
    private val loading = AtomicBoolean(false)
    /**
     * Completed only once, by a successful load; every execute caller waits on this same result.
     */
    private val productsDeferred = CompletableDeferred<List<PurchasableProduct>>()

    override fun onCreate(owner: LifecycleOwner) {
        // Nothing to do
    }

    override fun onStart(owner: LifecycleOwner) {
        connectivityObserver.addListener(this)
        // The first start after registration skips loading, because execute has just tried and
        // failed.
        if (!firstStart) {
            // Every start after the first one loads again
            scope.launch { load() }
        }
        firstStart = false
    }

    override fun onNetworkAvailable() {
        scope.launch { load() }
    }

    override fun onPause(owner: LifecycleOwner) {
        // Nothing to do
    }

    override fun onResume(owner: LifecycleOwner) {
        // Nothing to do
    }

    override fun onStop(owner: LifecycleOwner) {
        // While stopped, connectivity changes do not trigger loads; onStart registers the listener
        // again.
        connectivityObserver.removeListener(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Nothing to do
    }

    /**
     * Stores the products, runs the load operation and waits for the loaded products.
     *
     * If the load fails and the result is not cancelled, the task starts observing
     * the application lifecycle so the load is repeated on a later start.
     */
    suspend fun execute(products: List<InAppProduct>): List<PurchasableProduct> {
        // Must be set before any load, since load reads the lateinit products and would throw if
        // it were unset.
        this.products = products
        try {
            load()
        } catch (e: Throwable) {
            // On failure the lifecycle observer is added, so later starts and network changes
            // retry the load; the error itself is not passed to the caller.
            if (!productsDeferred.isCancelled) {
                applicationState.lifecycle.addObserver(this)
            }
        }
        // Suspends until some later load succeeds, so the caller may wait across several retries.
        return productsDeferred.await()
    }

    /**
     * Loads purchases and product details for the stored products.
     *
     * Only one load runs at a time. On success the task stops observing connectivity
     * and the application lifecycle and completes the deferred result; on failure the
     * exception is reported to analytics and thrown again.
     */
    suspend fun load() {
        // Only one load operation should be running at a time.
        if (!loading.compareAndSet(false, true)) return
        // The product summary is built for the logger but not written out
        FelisLog.getLogger()
        // The list is built and then discarded; the logger call has no effect on the load.
        products.map { "${it.id}/${it.type}" }.toString()
        analytics.logEvent(IapLoadProductsStartEvent())

        // The elapsed realtime is monotonic, so the duration reported to analytics stays valid
        // even if the wall clock changes.
        val processStartTime = SystemClock.elapsedRealtime()
        try {
            purchaseRepository.deleteProducts(products)

            val details = productRepository.loadProductDetails(products)
            analytics.logEvent(IapProgressEvent(SystemClock.elapsedRealtime() - processStartTime, true, null))

            FelisLog.getLogger()
            details.map { it.id }.toString()

            // Once loaded, both retry triggers are removed so no further loads start.
            connectivityObserver.removeListener(this)
            applicationState.lifecycle.removeObserver(this)
            productsDeferred.complete(details)
        } catch (e: Throwable) {
            FelisLog.getLogger()
            analytics.logEvent(IapProgressEvent(SystemClock.elapsedRealtime() - processStartTime, false, e.message))
            // Thrown again so that execute can start the retry path.
            throw e
        } finally {
            // Cleared in every case, so a failed load does not block later retries.
            loading.set(false)
        }
    }
}
