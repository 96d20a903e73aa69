/*
 * Copies a stored purchase into an InAppPurchase record and reduces its processor state to pending
 * or purchased.
 */
package app.billing.mapping

import app.billing.verification.ProcessorState
import billing.model.InAppPurchase
import com.ixtenix.felis.billing.api.Purchase.PurchaseState
import com.ixtenix.felis.billing.core.database.Purchase

public fun Purchase.toPurchaseRecord(): InAppPurchase =
    InAppPurchase(
        productId = this.productId,
        transactionId = this.transactionId,
        token = this.token,
        state =
            when (this.processorState) {
                // Every other processor state maps to Purchased, so the record keeps only these
                // two states.
                ProcessorState.BuyPending -> PurchaseState.Pending
                else -> PurchaseState.Purchased
            },
        promotional = this.isPromotional,
        customData = this.custom
    )
