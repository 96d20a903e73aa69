/*
 * Models the results a purchase flow can report as a closed set of events, each exposing the
 * product it concerns through the shared product property. Every case except PurchaseError also
 * carries the store's Purchase record, so a when over PurchaseEvent can reach it without an else
 * branch.
 */
package app.billing.result

import com.ixtenix.felis.billing.api.InAppProduct
import com.ixtenix.felis.billing.api.Purchase
import com.ixtenix.felis.billing.api.PurchasableProduct

public sealed class PurchaseEvent(public val product: InAppProduct) {

    public class PurchaseSuccess(
        product: InAppProduct,
        public val purchase: Purchase,
        validationFailed: Boolean,
    ) : PurchaseEvent(product)

    public class PurchaseAcknowledged(
        product: InAppProduct,
        public val purchase: Purchase,
    ) : PurchaseEvent(product)

    public class PurchasePending(
        product: InAppProduct,
        public val purchase: Purchase,
    ) : PurchaseEvent(product)

    /**
     * The only case without a Purchase; its reason is readable only inside this module.
     */
    public class PurchaseError(
        product: InAppProduct,
        internal val reason: PurchaseFailReason,
    ) : PurchaseEvent(product)

    public class PurchaseCanceled(
        product: InAppProduct,
        public val purchase: Purchase,
    ) : PurchaseEvent(product)

    public class PurchaseRefunded(
        product: InAppProduct,
        public val purchase: Purchase,
    ) : PurchaseEvent(product)

    /**
     * The details object is also passed up as the base product, so product and details are the
     * same instance here.
     */
    public class ProductDetailsLoaded(
        public val details: PurchasableProduct,
        public val purchase: Purchase,
    ) : PurchaseEvent(details)

    public class PurchaseRestored(
        product: InAppProduct,
        public val purchase: Purchase,
        validationFailed: Boolean,
    ) : PurchaseEvent(product)

    public class PurchaseUnknown(
        product: InAppProduct,
        public val purchase: Purchase,
    ) : PurchaseEvent(product)
}
