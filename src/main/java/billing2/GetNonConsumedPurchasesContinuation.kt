/*
 * Maps each product id to one stored purchase, skipping consumable products whose purchase is
 * ConfirmedOnStore or Expired. Purchases of products not in the list have a null type and are
 * always kept.
 */
package billing2

import app.billing.verification.PurchaseRepository
import app.billing.verification.ProcessorState
import com.ixtenix.felis.billing.api.InAppProduct
import com.ixtenix.felis.billing.core.database.Purchase

suspend fun getNonConsumedPurchases(products: List<InAppProduct>, repository: PurchaseRepository): Map<String, Purchase> {
    val productTypeById = products.associateBy({ it.id }) { it.type }
    val result = mutableMapOf<String, Purchase>()
    repository.getAllPurchases().forEach { purchase ->
        val productType = productTypeById[purchase.productId]
        val consumablePurchaseConsumed =
            productType == InAppProduct.InAppProductType.Consumable &&
                    (purchase.processorState == ProcessorState.ConfirmedOnStore || purchase.processorState == ProcessorState.Expired)
        if (consumablePurchaseConsumed.not()) {
            // A later purchase with the same productId overwrites an earlier one, so the map holds
            // the last one returned by getAllPurchases.
            result[purchase.productId] = purchase
        }
    }

    return result
}
