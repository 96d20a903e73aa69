/*
 * Looks up Play Billing product details on an injected dispatcher and keeps the last full result
 * in an in-memory list. The list query splits products into one-time and subscription ids and
 * queries each type through queryProductDetails. It then replaces the cache with the combined
 * result. The single-product lookup checks that cache first and queries the billing client only on
 * a miss; it does not add that result to the cache. The shared list is guarded by synchronizing on
 * the list itself, and the billing client is resolved through dagger.Lazy at each query.
 */
package app.billing3

import analytics2.AnalyticsService
import android.os.SystemClock
import app.billing.reportBillingError
import app.gartetec.IapErrorEvent
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.queryProductDetails
import com.ixtenix.felis.billing.api.InAppProduct

internal class ProductRepositoryImpl(
    val billingClient: dagger.Lazy<BillingClient>,
    val analytics: AnalyticsService,
    val dispatcher: kotlinx.coroutines.CoroutineDispatcher,
) : ProductRepository {

    /**
     * Replaced as a whole by getProductDetailsList and read by getProductDetail; every access
     * locks on this list.
     */
    private val productDetailsCache = mutableListOf<ProductDetails>()

    @Throws(Exception::class)
    override suspend fun getProductDetailsList(
        products: List<InAppProduct>
    ): List<ProductDetails> {
        // Runs the whole query on the injected dispatcher
        return kotlinx.coroutines.withContext(dispatcher) {
            // Every type other than Subscription goes into the one-time (INAPP) query.
            val inAppProductIds = products
                .filter { it.type != InAppProduct.InAppProductType.Subscription }
                .map { it.id }
            val inAppProducts: List<ProductDetails> = queryProductDetails(
                inAppProductIds, BillingClient.SkuType.INAPP
            )

            // If the client does not report subscription support as OK, subscriptions are skipped
            // and no SUBS query is made.
            val subscriptionProducts: List<ProductDetails> = if (billingClient.get()
                    .isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
                    .responseCode != BillingClient.BillingResponseCode.OK
            ) {
                emptyList()
            } else {
                val subsProductIds = products
                    .filter { it.type == InAppProduct.InAppProductType.Subscription }
                    .map { it.id }
                // With no subscription ids, this returns an empty list without contacting the
                // billing client.
                queryProductDetails(
                    subsProductIds, BillingClient.SkuType.SUBS
                )
            }
            // One-time products come first, then subscriptions; for example, INAPP ids [a, b] and
            // SUBS id [s] give [a, b, s] when all are found.
            val allProducts = buildList {
                addAll(inAppProducts)
                addAll(subscriptionProducts)
            }

            // Clearing before adding drops products missing from this call; a failing query throws
            // before this point and leaves the old cache as it was.
            synchronized(productDetailsCache) {
                productDetailsCache.clear()
                productDetailsCache.addAll(allProducts)
            }

            allProducts
        }
    }

    @Throws(Exception::class)
    override suspend fun getProductDetail(product: InAppProduct): ProductDetails? {
        // Runs the lookup and the query on the injected dispatcher
        return kotlinx.coroutines.withContext(dispatcher) {
            // The lock is held only for the cache lookup, and the query below runs without it.
            synchronized(productDetailsCache) {
                val cachedProduct = productDetailsCache.firstOrNull { cachedProduct ->
                    cachedProduct.productId == product.id
                }
                if (cachedProduct != null) {
                    // The label returns from the whole withContext block, not only from
                    // synchronized.
                    return@withContext cachedProduct
                }
            }

            val productList = listOf(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(product.id)
                    .setProductType(
                        when (product.type) {
                            // Subscription maps to the subs type, and every other type maps to
                            // inapp.
                            InAppProduct.InAppProductType.Subscription -> "subs"
                            else -> "inapp"
                        }
                    )
                    .build()
            )
            val params = QueryProductDetailsParams.newBuilder()
                .setProductList(productList)
                .build()
            val client = billingClient.get()
            val result = client.queryProductDetails(params)
            // A non-OK response throws here, and unlike queryProductDetails this path logs no
            // analytics event.
            if (result.billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                throw Exception("Error while retrieving details for product '${product.id}'" +
                        " (debugMessage: ${result.billingResult.debugMessage})")
            }

            // Only the first returned detail is used, and a null or empty list yields null.
            result.productDetailsList?.firstOrNull()
        }
    }

    /**
     * Queries details for ids of one product type, timing the call and logging an IapErrorEvent
     * whether it succeeds or fails.
     */
    @Throws(Exception::class)
    suspend fun queryProductDetails(
        productIds: List<String>,
        productType: String
    ): List<ProductDetails> {
        // Empty input returns early, so neither a query nor an analytics event happens.
        if (productIds.isEmpty()) {
            return emptyList()
        }

        // The clock counts time since boot, so the logged duration is not affected by wall-clock
        // changes.
        val start = SystemClock.elapsedRealtime()

        val productList = productIds.map { skuId ->
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(skuId)
                .setProductType(productType)
                .build()
        }
        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(productList)
            .build()
        val client = billingClient.get()
        val result = client.queryProductDetails(params)

        return when (result.billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                // Logged with success set to true and no message; the first value is the elapsed
                // milliseconds since start.
                analytics.logEventIfActive(
                    IapErrorEvent(
                        SystemClock.elapsedRealtime() - start,
                        productType, true, null
                    )
                )

                // A null list is treated as no products found.
                return result.productDetailsList ?: emptyList()
            }
            else -> {
                val errorMsg = "Querying products failed (code: '${result.billingResult.responseCode}', message: '${result.billingResult.debugMessage}')"
                // Reports the failure under the querySkuDetails tag, then logs the timed event
                // with success set to false.
                analytics.reportBillingError("querySkuDetails", result.billingResult)
                analytics.logEventIfActive(
                    IapErrorEvent(
                        SystemClock.elapsedRealtime() - start,
                        productType, false, errorMsg
                    )
                )


                // Thrown after logging, so the error reaches callers of getProductDetailsList
                // before the cache is touched.
                throw Exception("${errorMsg} (debugMessage: ${result.billingResult.debugMessage})")
            }
        }
    }
}
