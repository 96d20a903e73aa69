package app.billing.notify

import app.billing.mapping.PurchaseMapper
import app.billing.update.PurchaseUpdate
import com.ixtenix.felis.billing.api.Billing
import com.ixtenix.felis.billing.core.database.Purchase
import com.ixtenix.felis.billing.core.domain.InAppProductDetails

/**
 * Both the product and the purchase are mapped from the core database purchase before notifying.
 */
fun verifyEventCommand(details: InAppProductDetails, purchase: Purchase): (Billing.PurchasesListener) -> Unit =
    { listener ->
        listener.onPurchasesUpdated(PurchaseUpdate.Verified(PurchaseMapper.mapProduct(details, purchase), PurchaseMapper.mapPurchase(purchase)))
    }
