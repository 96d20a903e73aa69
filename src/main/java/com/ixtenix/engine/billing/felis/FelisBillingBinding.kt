/*
 * Connects the engine's billing calls to the Felis billing service and reports results back to the
 * engine as JSON messages sent to the NativeInterface receiver. The constructor registers a
 * products listener and a purchases listener, and removes both when the lifecycle is destroyed.
 * Loaded products are cached by id so that purchase can compare a product's price against the
 * ZenvaRio spending limits before the store is opened. Purchase updates become engine messages,
 * and a successful purchase that is valid and not a test is also logged as revenue.
 */
package com.ixtenix.engine.billing.felis

import analytics2.AnalyticsService
import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.billing.inapp.createInAppProduct
import app.billing.result.PurchaseEvent
import app.billing.result.PurchaseFailReason
import com.ixtenix.engine.billing.BillingBinding
import com.ixtenix.engine.messaging.EngineMessenger
import com.ixtenix.felis.billing.api.Billing
import com.ixtenix.felis.billing.api.InAppProduct
import com.ixtenix.felis.billing.api.PurchasableProduct
import com.ixtenix.felis.billing.api.Purchase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import zenvario.ZenvaRio2
import app.event.PurchaseEvent as RevenueEvent

/**
 * Engine billing binding backed by Felis [Billing]: the engine's calls go to billing, and the
 * loaded products and each purchase update go back to the engine as messages.
 */
class FelisBillingBinding(
    lifecycle: Lifecycle,
    private val activity: ComponentActivity,
    private val scope: CoroutineScope,
    private val billing: Billing,
    private val messenger: EngineMessenger,
    private val analytics: AnalyticsService,
    private val zenvaRio: ZenvaRio2,
    private val mainDispatcher: CoroutineDispatcher,
) : BillingBinding {

    /**
     * The products of the last details request, by id; their prices drive the spend-limit check.
     */
    private val products = HashMap<String, PurchasableProduct>()

    /**
     * Each load merges into the cache, so products from earlier requests stay and a product sent
     * again replaces its entry; the engine then receives the loaded products as a JSON array in
     * _OnProductsLoaded.
     */
    private val productsListener = Billing.ProductsListener { loaded ->
        synchronized(products) { loaded.forEach { products[it.id] = it } }
        messenger.sendMessage(RECEIVER, "_OnProductsLoaded", JSONArray(loaded.map { it.toJson() }).toString())
    }

    private val purchasesListener = Billing.PurchasesListener { update -> onPurchaseUpdate(update) }

    /**
     * Both listeners stay registered until onDestroy; the removal there unhooks this binding from
     * billing once the activity's lifecycle ends.
     */
    init {
        billing.addProductsListener(productsListener)
        billing.addPurchasesListener(purchasesListener)
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                billing.removeProductsListener(productsListener)
                billing.removePurchasesListener(purchasesListener)
            }
        })
    }

    override fun isPaidUser(): Boolean = billing.isPaidUser()

    override fun purchase(productId: String, tokenForPersonalizedAds: String?) {
        // Runs on mainDispatcher and returns at once; the outcome reaches the engine only as
        // messages.
        scope.launch(mainDispatcher) {
            val product = productId.createInAppProduct()
            // Where the anti-addiction rules limit spending, a price over the limit stops the
            // purchase before the store is asked.
            val price = synchronized(products) { products[productId]?.price }
            // A product not yet loaded through requestProductDetails has no cached price, so the
            // limit check is skipped and the purchase goes ahead.
            if (price != null && (zenvaRio.isItemPriceExceedingLimit(price) || zenvaRio.hasReachedMonthlyLimit(price))) {
                (activity as? FragmentActivity)?.let { zenvaRio.showZenvaRioDialog(it) }
                // canceled=false tells the engine this failure did not come from the user backing
                // out.
                sendFailed(product, canceled = false)
                return@launch
            }
            (activity as? FragmentActivity)?.let { zenvaRio.updatePurchaseState(it, true, productId) }
            // A false return from billing.purchase is reported as a failed purchase that was not
            // canceled.
            if (!billing.purchase(activity, product, tokenForPersonalizedAds)) {
                sendFailed(product, canceled = false)
            }
        }
    }

    override fun requestProductDetails(productIds: Array<String>) {
        billing.requestProductDetails(productIds.map { it.createInAppProduct() })
    }

    override fun consume(productId: String) {
        billing.consumeProduct(productId.createInAppProduct())
    }

    override fun isSubscriptionCenterAvailable(): Boolean = billing.isSubscriptionCenterAvailable()

    override fun openSubscriptionCenter(productId: String?) {
        billing.openSubscriptionCenter(activity, productId)
    }

    /**
     * Maps each update to one message: success, pending, acknowledged as _OnPurchaseConsumed,
     * canceled as _OnPurchaseExpired, and errors as _OnPurchaseFailed. Success and error also
     * reset the purchase state that purchase set before opening the store, and any other update is
     * ignored.
     */
    private fun onPurchaseUpdate(update: PurchaseEvent) {
        when (update) {
            is PurchaseEvent.PurchaseSuccess -> {
                logRevenue(update.product, update.purchase)
                sendPurchase("_OnPurchaseSuccess", update.product, update.purchase)
                (activity as? FragmentActivity)?.let { zenvaRio.updatePurchaseState(it, false, update.product.id) }
            }
            is PurchaseEvent.PurchasePending -> sendPurchase("_OnPurchasePending", update.product, update.purchase)
            is PurchaseEvent.PurchaseAcknowledged -> sendPurchase("_OnPurchaseConsumed", update.product, update.purchase)
            is PurchaseEvent.PurchaseCanceled -> sendPurchase("_OnPurchaseExpired", update.product, update.purchase)
            is PurchaseEvent.PurchaseError -> {
                // canceled is true only when the failure reason is PurchaseCanceled, so the engine
                // can tell a user cancel apart from other errors.
                sendFailed(update.product, canceled = update.reason is PurchaseFailReason.PurchaseCanceled)
                (activity as? FragmentActivity)?.let { zenvaRio.updatePurchaseState(it, false, update.product.id) }
            }
            else -> Unit
        }
    }

    /**
     * A paid, valid purchase with a known price goes to the external trackers as revenue.
     */
    private fun logRevenue(product: InAppProduct, purchase: Purchase) {
        // Missing verification data or a missing price ends the method silently, and so does a
        // test purchase or an invalid one.
        val verification = purchase.verificationData ?: return
        val price = verification.purchasePrice ?: return
        if (purchase.isTest() || !verification.isValid) return
        analytics.logEvent(RevenueEvent(product.id, price.price, price.getCurrencyCode()))
    }

    private fun sendPurchase(method: String, product: InAppProduct, purchase: Purchase) {
        // valid is false both when the purchase has no verification data and when that data says
        // it is invalid.
        val data = JSONObject()
            .put("id", product.id)
            .put("transactionId", purchase.transactionId)
            .put("valid", purchase.verificationData?.isValid ?: false)
        messenger.sendMessage(RECEIVER, method, data.toString())
    }

    private fun sendFailed(product: InAppProduct, canceled: Boolean) {
        val data = JSONObject().put("id", product.id).put("canceled", canceled)
        messenger.sendMessage(RECEIVER, "_OnPurchaseFailed", data.toString())
    }

    /**
     * purchased is true when the product already carries a purchase, and type is sent by its enum
     * name.
     */
    private fun PurchasableProduct.toJson(): JSONObject =
        JSONObject()
            .put("id", id)
            .put("type", type.name)
            .put("formattedPrice", formattedPrice)
            .put("price", price)
            .put("formattedIntroductoryPrice", formattedIntroductoryPrice)
            .put("introductoryPrice", introductoryPrice)
            .put("currency", currencyId)
            .put("purchased", purchase != null)

    /**
     * Every message from this class goes to the single engine receiver named here.
     */
    private companion object {
        const val RECEIVER = "NativeInterface"
    }
}
