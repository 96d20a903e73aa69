package billing2

import app.billing.verification.ProcessorState
import app.billing.verification.PurchaseRepository
import com.ixtenix.felis.billing.core.database.Purchase

/**
 * Marks each purchase the store no longer reports as expired.
 */
suspend fun removeExpiredPurchases(expiredPurchases: List<Purchase>, repository: PurchaseRepository) {
    expiredPurchases.forEach { repository.updateProcessorState(it.id, ProcessorState.Expired) }
}
