/*
 * Fakes the Play Store billing service for Robolectric tests. A shadow of BillingClient.Builder
 * keeps the purchases listener the app registers and builds a private Client around it. That
 * client answers from in-memory maps held on this singleton. A test seeds products with setProduct
 * and the next flow's purchase with setPurchase. launchBillingFlow then moves the seeded purchase
 * into the owned map and reports it on the main looper, and consumeAsync takes it out of owned and
 * records its token. Nothing clears this state except reset, so a test calls reset before it seeds
 * anything.
 */
package billing.google

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.AlternativeBillingOnlyAvailabilityListener
import com.android.billingclient.api.AlternativeBillingOnlyInformationDialogListener
import com.android.billingclient.api.AlternativeBillingOnlyReportingDetailsListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingConfigResponseListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.ExternalOfferAvailabilityListener
import com.android.billingclient.api.ExternalOfferInformationDialogListener
import com.android.billingclient.api.ExternalOfferReportingDetailsListener
import com.android.billingclient.api.GetBillingConfigParams
import com.android.billingclient.api.InAppMessageParams
import com.android.billingclient.api.InAppMessageResponseListener
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import org.json.JSONObject
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject

/**
 * Stand-in for the Play Store's billing service on this machine (there is none under Robolectric).
 * The app's own BillingClient.Builder gets this client from [ShadowBuilder]. It answers unpaid: no
 * products and no purchases, and a purchase flow ends cancelled, unless a test sets a product
 * with [setProduct] and the purchase the flow returns with [setPurchase].
 */
object PlayStoreStandIn {

    /**
     * Product details keyed by product id, where a second setProduct for the same id replaces the
     * first. Queries return these in the order the ids were requested, not in insertion order.
     */
    private val products = LinkedHashMap<String, ProductDetails>()
    /**
     * Holds at most one pending purchase per product, and only for the next flow.
     * launchBillingFlow removes it, so a second flow without another setPurchase ends as
     * USER_CANCELED.
     */
    private val nextPurchases = HashMap<String, Purchase>()
    /**
     * Purchases a flow has delivered and nobody has consumed yet, keyed by purchase token.
     * acknowledgePurchase only checks membership, consumeAsync removes the entry, and INAPP
     * purchase queries list the entries in delivery order.
     */
    private val owned = LinkedHashMap<String, Purchase>()
    /**
     * Tokens of successful consumes in the order they happened; tests compare the last one with
     * the token they just consumed.
     */
    val consumedTokens = ArrayList<String>()

    /**
     * Clears all four collections; a test that skips this sees the products, pending purchases,
     * owned purchases and consumed tokens of earlier tests.
     */
    fun reset() {
        products.clear()
        nextPurchases.clear()
        owned.clear()
        consumedTokens.clear()
    }

    /**
     * A one-time product the store offers.
     */
    fun setProduct(productId: String, priceMicros: Long, currency: String, formattedPrice: String) {
        // Builds the one-time offer from the arguments. Prices are in micros, so 1_990_000 with
        // "EUR" is shown as the given formattedPrice "€1.99". The offer token is derived from the
        // id, so "gems" gets "offer-gems".
        val offer = JSONObject().put("priceAmountMicros", priceMicros).put("priceCurrencyCode", currency)
            .put("formattedPrice", formattedPrice).put("offerIdToken", "offer-$productId")
        // The product is of type INAPP, and the id doubles as its title and name.
        val json = JSONObject().put("productId", productId).put("type", BillingClient.ProductType.INAPP)
            .put("title", productId).put("name", productId).put("oneTimePurchaseOfferDetails", offer)
        // Reaches the String constructor of ProductDetails by reflection and makes it accessible
        // before newInstance. getDeclaredConstructor throws NoSuchMethodException if no such
        // constructor exists.
        val constructor = ProductDetails::class.java.getDeclaredConstructor(String::class.java)
        constructor.isAccessible = true
        products[productId] = constructor.newInstance(json.toString())
    }

    /**
     * The paid purchase that the next purchase flow of the product ends with.
     */
    fun setPurchase(productId: String, orderId: String, token: String) {
        // purchaseTime is the current wall clock, and acknowledged starts false;
        // acknowledgePurchase never changes it.
        val json = JSONObject().put("orderId", orderId).put("productId", productId).put("purchaseToken", token)
            .put("purchaseState", 0).put("purchaseTime", System.currentTimeMillis()).put("acknowledged", false)
        // Replaces any earlier pending purchase of the same product that no flow has used yet.
        nextPurchases[productId] = Purchase(json.toString(), "")
    }

    @Implements(BillingClient.Builder::class)
    class ShadowBuilder {
        /**
         * The real builder being shadowed; setListener returns it so the app's call chain keeps
         * working.
         */
        @RealObject
        private lateinit var realBuilder: BillingClient.Builder
        /**
         * Set by setListener and handed to the Client by build.
         */
        private var listener: PurchasesUpdatedListener? = null

        /**
         * Keeps the listener here instead of passing it to the real builder, then returns the real
         * builder so chained calls continue on it.
         */
        @Implementation
        fun setListener(listener: PurchasesUpdatedListener): BillingClient.Builder {
            this.listener = listener
            return realBuilder
        }

        @Implementation
        fun build(): BillingClient = Client(checkNotNull(listener))
    }

    /**
     * Every callback runs synchronously on the calling thread, except the purchase result, which
     * is posted to the main looper. A test therefore sees that result only after the main looper
     * runs.
     */
    private class Client(private val listener: PurchasesUpdatedListener) : BillingClient() {
        private val mainHandler = Handler(Looper.getMainLooper())

        /**
         * A result carries only a response code.
         */
        private fun result(code: Int) = BillingResult.newBuilder().setResponseCode(code).build()

        /**
         * Connects at once and calls the listener before startConnection returns. endConnection
         * does nothing, so the client still reports ready and CONNECTED afterwards.
         */
        override fun startConnection(listener: BillingClientStateListener) =
            listener.onBillingSetupFinished(result(BillingResponseCode.OK))

        override fun endConnection() = Unit

        override fun isReady(): Boolean = true

        override fun getConnectionState(): Int = ConnectionState.CONNECTED

        /**
         * Every feature is reported as supported.
         */
        override fun isFeatureSupported(feature: String): BillingResult = result(BillingResponseCode.OK)

        override fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) {
            // The params keep their product list behind the library's shrunk accessors.
            val requested = params.zza().map { (it as QueryProductDetailsParams.Product).zza() }
            // Ids with no product set are dropped. For example, with only coins set, a request for
            // coins and gems gets OK with coins alone, and a request for unknown ids only gets OK
            // with an empty list.
            listener.onProductDetailsResponse(result(BillingResponseCode.OK), requested.mapNotNull { products[it] })
        }

        override fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
            // Only the first product in the flow params decides the outcome.
            val productId = (params.zzh()[0] as BillingFlowParams.ProductDetailsParams).zza().productId
            // The pending purchase is taken at launch, before the posted callback runs, so it is
            // used even if the main looper has not run yet.
            val purchase = nextPurchases.remove(productId)
            // Posting lets launchBillingFlow return before onPurchasesUpdated arrives.
            mainHandler.post {
                if (purchase == null) {
                    // With no pending purchase the flow ends cancelled with a null list; this is
                    // the default unpaid answer.
                    listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null)
                } else {
                    // The purchase is recorded before the listener hears of it, so the listener
                    // can acknowledge or consume the token from inside the callback.
                    owned[purchase.purchaseToken] = purchase
                    listener.onPurchasesUpdated(result(BillingResponseCode.OK), listOf(purchase))
                }
            }
            // OK here only means the flow launched; the outcome comes later through the listener.
            return result(BillingResponseCode.OK)
        }

        override fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) {
            // Only INAPP queries see owned purchases; a query for any other type gets OK with an
            // empty list.
            val inApp = params.zza() == ProductType.INAPP
            listener.onQueryPurchasesResponse(result(BillingResponseCode.OK), if (inApp) owned.values.toList() else emptyList())
        }

        override fun consumeAsync(params: ConsumeParams, listener: ConsumeResponseListener) {
            // Consuming removes the purchase from owned. A second consume of the same token, or a
            // consume of an unknown token, gets ITEM_NOT_OWNED and is not recorded.
            val code = if (owned.remove(params.purchaseToken) != null) BillingResponseCode.OK else BillingResponseCode.ITEM_NOT_OWNED
            if (code == BillingResponseCode.OK) consumedTokens.add(params.purchaseToken)
            listener.onConsumeResponse(result(code), params.purchaseToken)
        }

        override fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
            // Acknowledging only checks ownership; it changes neither the owned map nor the
            // purchase.
            val code = if (owned.containsKey(params.purchaseToken)) BillingResponseCode.OK else BillingResponseCode.ITEM_NOT_OWNED
            listener.onAcknowledgePurchaseResponse(result(code))
        }

        /**
         * The String-typed query and all the calls after it answer FEATURE_NOT_SUPPORTED with
         * empty or null data.
         */
        override fun queryPurchasesAsync(skuType: String, listener: PurchasesResponseListener) =
            listener.onQueryPurchasesResponse(result(BillingResponseCode.FEATURE_NOT_SUPPORTED), emptyList())

        override fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener) =
            listener.onSkuDetailsResponse(result(BillingResponseCode.FEATURE_NOT_SUPPORTED), null)

        override fun queryPurchaseHistoryAsync(params: QueryPurchaseHistoryParams, listener: PurchaseHistoryResponseListener) =
            listener.onPurchaseHistoryResponse(result(BillingResponseCode.FEATURE_NOT_SUPPORTED), null)

        override fun queryPurchaseHistoryAsync(skuType: String, listener: PurchaseHistoryResponseListener) =
            listener.onPurchaseHistoryResponse(result(BillingResponseCode.FEATURE_NOT_SUPPORTED), null)

        /**
         * These three return the result directly and never call their listener.
         */
        override fun showInAppMessages(activity: Activity, params: InAppMessageParams, listener: InAppMessageResponseListener) =
            result(BillingResponseCode.FEATURE_NOT_SUPPORTED)

        override fun showAlternativeBillingOnlyInformationDialog(activity: Activity, listener: AlternativeBillingOnlyInformationDialogListener) =
            result(BillingResponseCode.FEATURE_NOT_SUPPORTED)

        override fun showExternalOfferInformationDialog(activity: Activity, listener: ExternalOfferInformationDialogListener) =
            result(BillingResponseCode.FEATURE_NOT_SUPPORTED)

        override fun isAlternativeBillingOnlyAvailableAsync(listener: AlternativeBillingOnlyAvailabilityListener) =
            listener.onAlternativeBillingOnlyAvailabilityResponse(result(BillingResponseCode.FEATURE_NOT_SUPPORTED))

        override fun createAlternativeBillingOnlyReportingDetailsAsync(listener: AlternativeBillingOnlyReportingDetailsListener) =
            listener.onAlternativeBillingOnlyTokenResponse(result(BillingResponseCode.FEATURE_NOT_SUPPORTED), null)

        override fun isExternalOfferAvailableAsync(listener: ExternalOfferAvailabilityListener) =
            listener.onExternalOfferAvailabilityResponse(result(BillingResponseCode.FEATURE_NOT_SUPPORTED))

        override fun createExternalOfferReportingDetailsAsync(listener: ExternalOfferReportingDetailsListener) =
            listener.onExternalOfferReportingDetailsResponse(result(BillingResponseCode.FEATURE_NOT_SUPPORTED), null)

        override fun getBillingConfigAsync(params: GetBillingConfigParams, listener: BillingConfigResponseListener) =
            listener.onBillingConfigResponse(result(BillingResponseCode.FEATURE_NOT_SUPPORTED), null)
    }
}
