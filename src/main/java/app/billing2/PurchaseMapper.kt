/*
 * Converts a Play Billing Purchase into the app's InAppPurchase. It takes the first product ID
 * (this throws if the list is empty), the order ID only when it is non-empty, the token, and a
 * two-way purchase state.
 */
package app.billing2

import billing.model.InAppPurchase
import com.android.billingclient.api.Purchase

fun Purchase.toPurchase(): InAppPurchase
{
    val transactionId = orderId?.takeIf { it.length > 0 }
    val productId = products.first()
    val purchaseToken = this.purchaseToken
    // Every state other than PURCHASED, including unspecified, becomes Pending.
    val purchaseState = when (this.purchaseState) {
        Purchase.PurchaseState.PURCHASED -> com.ixtenix.felis.billing.api.Purchase.PurchaseState.Purchased
        else -> com.ixtenix.felis.billing.api.Purchase.PurchaseState.Pending
    }

    // A purchase with no non-empty orderId (a license test or promo code) is promotional.
    val promotional = transactionId == null

    return InAppPurchase(
        productId,
        transactionId,
        purchaseToken,
        purchaseState,
        promotional = promotional
    )
}
