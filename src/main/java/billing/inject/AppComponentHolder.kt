/*
 * Holds one process-wide component, set from outside, that supplies the product-loading task and
 * the purchase processor.
 */
package billing.inject

import app.billing.notify.PurchaseProcessor
import com.ixtenix.felis.billing.core.LoadProductsTask

internal abstract class AppComponentHolder {
    abstract fun loadProductsTask(): LoadProductsTask
    abstract fun billingStorage(): PurchaseProcessor

    companion object {
        lateinit var instance : AppComponentHolder

        /**
         * Lets callers check before reading instance, which throws while it is still unset.
         */
        val isInitialized: Boolean
            get() = ::instance.isInitialized
    }
}
