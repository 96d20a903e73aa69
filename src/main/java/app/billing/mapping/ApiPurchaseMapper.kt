/*
 * Maps stored purchase rows to the public API purchase and to purchasable product details, nesting
 * the mapped purchase in the product only when one is given.
 */
package app.billing.mapping

import app.billing.verification.ProcessorState
import billing.model.PurchaseImpl
import billing.model.StoreIapProductImpl
import com.ixtenix.felis.billing.api.Purchase
import com.ixtenix.felis.billing.api.PurchasableProduct
import com.ixtenix.felis.billing.core.domain.InAppProductDetails

/**
 * Only BuyPending reads as pending, and the boolean passed third is true for any state except
 * BuyPending and BuyCompleted. A missing transactionId becomes productId plus token, so "gems" and
 * "t1" give "gemst1".
 */
public fun com.ixtenix.felis.billing.core.database.Purchase.toApiPurchase(): Purchase =
    PurchaseImpl(
        when (this.processorState) {
            ProcessorState.BuyPending -> Purchase.PurchaseState.Pending
            else -> Purchase.PurchaseState.Purchased
        },
        this.verificationData,
        this.processorState != ProcessorState.BuyPending &&
                this.processorState != ProcessorState.BuyCompleted,
        this.isPromotional,
        this.transactionId ?: (this.productId + this.token)
    )

public fun InAppProductDetails.toApiProductDetails(
    purchase: com.ixtenix.felis.billing.core.database.Purchase?
): PurchasableProduct =
    StoreIapProductImpl(
        id,
        type,
        formattedPrice,
        price,
        formattedIntroductoryPrice,
        introductoryPrice,
        currencyId,
        purchase?.toApiPurchase()
    )
