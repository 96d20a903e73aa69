/*
 * Builds a callback that hands any purchases listener a PurchaseUnknown update carrying these
 * product details and this purchase unchanged.
 */
package app.billing.notify

import app.billing.result.PurchaseEvent
import com.ixtenix.felis.billing.api.Billing
import com.ixtenix.felis.billing.api.Purchase
import com.ixtenix.felis.billing.core.domain.InAppProductDetails

fun catchUnknownPurchaseEvent(details: InAppProductDetails, purchase: Purchase): (Billing.PurchasesListener) -> Unit =
    { listener ->
        listener.onPurchasesUpdated(PurchaseEvent.PurchaseUnknown(details, purchase))
    }
