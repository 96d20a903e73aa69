/*
 * Loads store details for a list of in-app products and pairs each with any stored purchase.
 * loadProductDetails caches the products and their details, calls the injected callback data
 * source inside the billing host's scope, and logs one analytics event. The event reports the
 * elapsed time and whether the load succeeded. The getters then search those caches on the default
 * dispatcher. setDataSource has to run before the first load.
 */
package billing2

import analytics2.AnalyticsService
import android.os.SystemClock
import app.billing.notify.ResultListener
import app.gartetec.IapErrorEvent
import com.ixtenix.felis.billing.api.InAppProduct
import com.ixtenix.felis.billing.api.PurchasableProduct
import com.ixtenix.felis.billing.core.BillingCoreHost
import com.ixtenix.felis.billing.core.BillingServiceListener
import com.ixtenix.felis.billing.core.domain.InAppProductDetails
import continuation.ContinuationResumer
import felis.util.findSynchronized
import felis.util.replaceAllSynchronized
import app.billing.mapping.toApiProductDetails
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resumeWithException

class ProductRepositoryImpl(
    private val serviceConnection: BillingCoreHost,
    private val purchaseRepository: PurchaseRepository,
    private val analytics: AnalyticsService,
    private val defaultDispatcher: CoroutineDispatcher
) : ProductRepository {

    /**
     * lateinit, so a load before setDataSource throws UninitializedPropertyAccessException; the
     * catch below logs it and rethrows it.
     */
    private lateinit var dataSource: (products: List<InAppProduct>, ResultListener<List<InAppProductDetails>>) -> Unit
    override fun setDataSource(dataSource: (products: List<InAppProduct>, ResultListener<List<InAppProductDetails>>) -> Unit) {
        this.dataSource = dataSource
    }

    /**
     * Both caches are replaced by each load; products is replaced before the fetch and
     * productDetails only after it succeeds.
     */
    private val products = ArrayList<InAppProduct>()
    private val productDetails = ArrayList<InAppProductDetails>()

    /**
     * Returns a copy, so a later load does not change the caller's list.
     */
    override suspend fun getProducts(): List<InAppProduct> = ArrayList(products)

    override suspend fun loadProductDetails(products: List<InAppProduct>): List<PurchasableProduct> =
        withContext(defaultDispatcher) {
            // Start time for the duration in both analytics events.
            val uiThreadElapsedRealTime = SystemClock.elapsedRealtime()
            // Done before the fetch, so getProduct sees the new list even if the fetch fails.
            this@ProductRepositoryImpl.products.replaceAllSynchronized(products)
            return@withContext try {
                serviceConnection.runInScope {
                    // Suspends until the data source answers through ContinuationResumer; a throw
                    // from the data source itself resumes this coroutine with that exception
                    // instead.
                    val result = suspendCancellableCoroutine<List<InAppProductDetails>> {
                        try {
                            dataSource(products, ContinuationResumer(it))
                        } catch (e: Throwable) {
                            it.resumeWithException(e)
                        }
                    }

                    productDetails.replaceAllSynchronized(result)
                    // The map is keyed by product id, so each detail finds its purchase by id, or
                    // gets null when there is none.
                    val purchases = purchaseRepository.getPurchasesByProducts(products)

                    val purchasesResult = result.map { productDetails ->
                        val purchase = purchases[productDetails.id]
                        return@map productDetails.toApiProductDetails(purchase)
                    }

                    // Logged only on success, with duration in milliseconds, e.g. a start at 1000
                    // and an end at 1350 gives 350.
                    analytics.logEventIfActive(
                        IapErrorEvent(
                            duration = SystemClock.elapsedRealtime() - uiThreadElapsedRealTime,
                            success = true,
                            detail = null
                        )
                    )

                    return@runInScope purchasesResult
                }
            } catch (e: Exception) {
                // A BillingServiceException is rethrown without an event; any other Exception is
                // logged as a failure with its message first.
                if (e !is BillingServiceListener.BillingServiceException) {
                    analytics.logEventIfActive(
                        IapErrorEvent(
                            duration = SystemClock.elapsedRealtime() - uiThreadElapsedRealTime,
                            success = false,
                            detail = e.message
                        )
                    )
                }
                throw e
            }
        }

    /**
     * Returns null when no loaded product has that id, including before the first load.
     */
    override suspend fun getProduct(productId: String): InAppProduct? = withContext(defaultDispatcher) {
        products.findSynchronized { it.id == productId }
    }

    /**
     * Only details from the last successful load are searched.
     */
    override suspend fun getProductDetails(productId: String): InAppProductDetails? = withContext(defaultDispatcher) {
        productDetails.findSynchronized { it.id == productId }
    }

}
