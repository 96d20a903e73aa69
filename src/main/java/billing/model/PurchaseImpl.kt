/*
 * Immutable Purchase holding state, optional verification data, confirmation and promotional
 * flags, and a required transaction id.
 */
package billing.model

import com.ixtenix.felis.billing.api.Purchase

data class PurchaseImpl(
    override val state: Purchase.PurchaseState,
    override val verificationData: Purchase.PurchaseVerificationData?,
    override val isConfirmed: Boolean,
    override val isPromotional: Boolean,
    override val transactionId: String,
) : Purchase
