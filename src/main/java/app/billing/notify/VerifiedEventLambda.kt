/*
 * Builds a callback that maps a database purchase and its product details to API types and reports
 * a ProductDetailsLoaded update.
 */
package app.billing.notify

import app.billing.mapping.toApiProductDetails
import app.billing.mapping.toApiPurchase
import app.billing.result.PurchaseEvent
import com.ixtenix.felis.billing.api.Billing
import com.ixtenix.felis.billing.core.database.Purchase
import com.ixtenix.felis.billing.core.domain.InAppProductDetails

/**
 * The mapping runs on every invocation, once per listener called.
 */
fun verifyEventCommand(details: InAppProductDetails, purchase: Purchase): (Billing.PurchasesListener) -> Unit =
    { listener ->
        listener.onPurchasesUpdated(PurchaseEvent.ProductDetailsLoaded(details.toApiProductDetails(purchase), purchase.toApiPurchase()))
    }
