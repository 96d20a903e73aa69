package app.billing.notify

import app.billing.update.PurchaseFailReason
import app.billing.update.PurchaseUpdate
import com.ixtenix.felis.billing.api.Billing
import com.ixtenix.felis.billing.api.InAppProduct

/**
 * Builds a callback that reports a Failed update for the product, carrying the given reason.
 */
fun catchExceptionError(product: InAppProduct, errorCode: PurchaseFailReason): (Billing.PurchasesListener) -> Unit =
    { listener -> listener.onPurchasesUpdated(PurchaseUpdate.Failed(product, errorCode)) }
