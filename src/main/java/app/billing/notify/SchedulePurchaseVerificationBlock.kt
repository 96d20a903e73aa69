package app.billing.notify

import com.ixtenix.felis.billing.api.InAppProduct
import com.ixtenix.felis.billing.core.database.Purchase

/**
 * Binds one purchase to its product, so invoking the block asks the processor to schedule
 * verification for that pair.
 */
class SchedulePurchaseVerificationBlock(private val processor: PurchaseProcessor, val purchase : Purchase, val product: InAppProduct) {
    suspend operator fun invoke() {
        processor.schedulePurchaseVerification(purchase, product)
    }
}
