/*
 * Purchase record with a product id, token and state. It is not promotional and has no custom data
 * by default.
 */
package billing.model

import com.ixtenix.felis.billing.api.Purchase

data class InAppPurchase(
    val productId: String,
    val transactionId: String?,
    val token: String,
    val state: Purchase.PurchaseState,
    val promotional: Boolean = false,
    val customData: String? = null
)
