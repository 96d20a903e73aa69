/*
 * Forwards every Billing call to the one implementation that ServiceLoader finds when load runs,
 * which FelisBillingInitProvider does at startup. Until load has run, or when no implementation is
 * registered, delegate stays null and every call is a no-op returning Unit or false. Listeners
 * added before load are therefore dropped, not queued.
 */
package com.ixtenix.felis.billing.api

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.lifecycle.Lifecycle
import java.util.ServiceLoader

/**
 * Object responsible for initialization and proxying all calls to the underlying [Billing] implementation.
 */
public object BillingProxy : Billing {

    /**
     * Readable from outside for direct access. Only load assigns it, and a second load call
     * replaces it.
     */
    var delegate: Billing? = null
        private set

    override fun load(context: Context) {
        // Implementations receive the application context, so none is handed an Activity context
        // that the caller passed in.
        val applicationContext = context.applicationContext
        val iterator = ServiceLoader.load(Billing::class.java, Billing::class.java.classLoader).iterator()
        val implementations = ArrayList<Billing>()
        while (iterator.hasNext()) {
            val implementation = iterator.next()
            implementation.load(applicationContext)
            implementations.add(implementation)
        }
        // Throwing here leaves delegate at its previous value, which is null on the first call.
        // Every found implementation has already had load called.
        if (implementations.size > 1) {
            throw IllegalStateException("Multiple implementations available when expecting only one for: '${Billing::class.java.name}'")
        }
        delegate = implementations.firstOrNull()
    }

    override fun bindToLifecycle(activity: Activity, lifecycle: Lifecycle) =
        delegate?.bindToLifecycle(activity, lifecycle) ?: Unit

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) =
        delegate?.onActivityResult(requestCode, resultCode, data) ?: Unit

    override fun handleIntent(intent: Intent) =
        delegate?.handleIntent(intent) ?: Unit

    override fun addStatusListener(listener: Billing.BillingStatusListener) =
        delegate?.addStatusListener(listener) ?: Unit

    override fun removeStatusListener(listener: Billing.BillingStatusListener) =
        delegate?.removeStatusListener(listener) ?: Unit

    override fun isPaidUser(): Boolean = delegate?.isPaidUser() ?: false

    /**
     * False here means the purchase flow did not start, including when no implementation is
     * loaded.
     */
    override fun purchase(
        activity: Activity,
        product: InAppProduct,
        tokenForPersonalizedAds: String?
    ): Boolean = delegate?.purchase(activity, product, tokenForPersonalizedAds) ?: false

    override fun addPurchasesListener(listener: Billing.PurchasesListener) =
        delegate?.addPurchasesListener(listener) ?: Unit

    override fun removePurchasesListener(listener: Billing.PurchasesListener) =
        delegate?.removePurchasesListener(listener) ?: Unit

    override fun addProductsListener(listener: Billing.ProductsListener) =
        delegate?.addProductsListener(listener) ?: Unit

    override fun removeProductsListener(listener: Billing.ProductsListener) =
        delegate?.removeProductsListener(listener) ?: Unit

    override fun isSubscriptionCenterAvailable(): Boolean =
        delegate?.isSubscriptionCenterAvailable() ?: false

    override fun openSubscriptionCenter(
        activity: Activity,
        open: String?
    ) = delegate?.openSubscriptionCenter(activity, open) ?: Unit

    /**
     * False before load runs or when no implementation is registered. Unlike the authentication
     * proxy, reading it never triggers a lookup.
     */
    override val isAvailable: Boolean
        get () = delegate != null

    override fun consumeProduct(product: InAppProduct) = delegate?.consumeProduct(product) ?: Unit

    override fun requestProductDetails(products: List<InAppProduct>) =
        delegate?.requestProductDetails(products) ?: Unit
}
