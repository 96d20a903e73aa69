package app.billing.notify

import app.billing.result.PurchaseEvent
import com.ixtenix.felis.billing.api.Billing
import com.ixtenix.felis.billing.api.InAppProduct
import com.ixtenix.felis.billing.api.Purchase

/**
 * Builds a callback that reports an acknowledged update for this product and purchase.
 */
fun catchConfirmedEvent(product: InAppProduct, purchase: Purchase): (Billing.PurchasesListener) -> Unit =
    { listener -> listener.onPurchasesUpdated(PurchaseEvent.PurchaseAcknowledged(product, purchase)) }
