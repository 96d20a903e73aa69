package app.billing.notify

import app.billing.result.PurchaseEvent
import app.billing.result.PurchaseFailReason
import com.ixtenix.felis.billing.api.Billing
import com.ixtenix.felis.billing.api.InAppProduct

/**
 * Builds a callback that reports an error update for the product, carrying the given reason.
 */
fun catchExceptionError(product: InAppProduct, errorCode: PurchaseFailReason): (Billing.PurchasesListener) -> Unit =
    { listener -> listener.onPurchasesUpdated(PurchaseEvent.PurchaseError(product, errorCode)) }
