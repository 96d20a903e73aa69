/*
 * Builds a stored purchase from an InAppPurchase record. When an existing local row is given, its
 * id, payload and verification fields are kept; otherwise they default to 0, purchaseId and
 * Unverified.
 */
package app.billing.mapping

import app.billing.verification.ProcessorState
import app.billing.verification.VerificationState
import billing.model.InAppPurchase
import com.ixtenix.felis.billing.api.Purchase.PurchaseState
import com.ixtenix.felis.billing.core.database.Purchase

public fun InAppPurchase.mapToPurchase(
    purchaseId: String?,
    localPurchase: Purchase? = null
): Purchase =
    Purchase(
        id = localPurchase?.id ?: 0L,
        productId = this.productId,
        transactionId = this.transactionId,
        token = this.token,
        payload = localPurchase?.payload ?: purchaseId,
        processorState =
            if (localPurchase == null || localPurchase.processorState == ProcessorState.BuyPending) {
                // A new or still-pending row takes its state from the record. Any other local
                // state is kept, so a stored BuyCompleted row is never set back to pending.
                when (this.state) {
                    PurchaseState.Pending -> ProcessorState.BuyPending
                    else -> ProcessorState.BuyCompleted
                }
            } else {
                localPurchase.processorState
            },
        verificationState = localPurchase?.verificationState ?: VerificationState.Unverified,
        verificationData = localPurchase?.verificationData,
        isPromotional = this.promotional,
        custom = this.customData
    )
