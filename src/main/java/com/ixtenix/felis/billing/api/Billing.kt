package com.ixtenix.felis.billing.api

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.lifecycle.Lifecycle
import util.loader.Loader
import app.billing.result.PurchaseEvent

/**
 * Implementations are discovered by BillingProxy through ServiceLoader and given the application
 * context on load.
 */
interface Billing : Loader<Context> {

    /**
     * Listener notified about billing connection status changes.
     */
    interface BillingStatusListener {
        /**
         * Called with true when the billing connection is established and false when it is lost.
         */
        fun onStatusChanged(connected: Boolean)
    }

    /**
     * Listener informing about purchase updates.
     */
    fun interface PurchasesListener {
        /**
         * A fun interface, so it can be passed as a Kotlin lambda.
         */
        fun onPurchasesUpdated(purchaseUpdate: PurchaseEvent)
    }

    /**
     * Listener informing about changes related to products information.
     */
    fun interface ProductsListener {
        /**
         * The list holds product details with pricing, typically in reply to a product details
         * request.
         */
        fun onProductsLoaded(products: List<PurchasableProduct>)
    }

    /**
     * Called from each Activity which needs to use the Billing instance
     * @param activity Custom billing API might need an Activity reference(e.g. for showing a subscription center)
     */
    fun bindToLifecycle(activity: Activity, lifecycle: Lifecycle)

    /**
     * @param requestCode The integer request code supplied to [Activity.startActivityForResult], which is being returned.
     *
     * @param resultCode The integer result code returned by the child activity through its setResult(int).
     *
     * @param data An Intent, which can return result data to the caller (various data can be attached to Intent "extras").
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    /**
     * Handling back button click in subscription center
     */
    fun handleIntent(intent: Intent)

    /**
     * Adds a billing listener for the given [listener].
     */
    fun addStatusListener(listener: BillingStatusListener)

    /**
     * Removes a billing listener for the given [listener].
     */
    fun removeStatusListener(listener: BillingStatusListener)

    /**
     * Determines if a user is a paid user.
     * @return true if the user is paid
     */
    fun isPaidUser(): Boolean

    /**
     * Launch a purchase flow to purchase the product.
     *
     * @param product The product
     * @param tokenForPersonalizedAds Optional token for personalized ads
     *
     * @return true if the purchase process started successfully, false otherwise
     */
    fun purchase(
        activity: Activity,
        product: InAppProduct,
        tokenForPersonalizedAds: String? = null
    ): Boolean

    /**
     * Adds a purchases listener for the given [listener].
     */
    fun addPurchasesListener(listener: PurchasesListener)

    /**
     * Removes a purchases listener for the given [listener].
     */
    fun removePurchasesListener(listener: PurchasesListener)

    /**
     * Adds a products listener for the given [listener].
     */
    fun addProductsListener(listener: ProductsListener)

    /**
     * Removes a products listener for the given [listener].
     */
    fun removeProductsListener(listener: ProductsListener)

    /**
     * Determines if the is subscription center functionality available.
     * @return true if the subscription center is available
     */
    fun isSubscriptionCenterAvailable(): Boolean

    /**
     * Opens the subscription center activity
     */
    fun openSubscriptionCenter(
        activity: Activity,
        open: String? = null
    )

    /**
     * Returns true if a Billing API implementation is loaded and ready to be used
     * @return true if the billing API is available, false otherwise
     */
    val isAvailable: Boolean

    /**
     * Consume a given purchase.
     *
     * @param product The product
     */
    fun consumeProduct(product: InAppProduct)

    /**
     * Request InAppProduct details
     */
    fun requestProductDetails(products: List<InAppProduct>)
}
