package app.billing2

import billing.model.InAppPurchase
import com.android.billingclient.api.Purchase
import kotlin.collections.CollectionsKt

fun Purchase.toPurchase(): InAppPurchase
{
    // An empty orderId becomes null rather than an empty transaction id.
    val transactionId = orderId.takeIf { it.length > 0 }
    val productId = CollectionsKt.B(products)
    val purchaseToken = this.purchaseToken
    // Every state other than PURCHASED, including unspecified ones, maps to Pending.
    val purchaseState = when (this.purchaseState) {
        Purchase.PurchaseState.PURCHASED -> com.ixtenix.felis.billing.api.Purchase.PurchaseState.Purchased
        else -> com.ixtenix.felis.billing.api.Purchase.PurchaseState.Pending
    }

    // A purchase with no non-empty orderId is treated as consumable.
    val isConsumable = transactionId == null

    return InAppPurchase(
        productId,
        transactionId,
        purchaseToken,
        purchaseState,
        isConsumable = isConsumable
    )
}
