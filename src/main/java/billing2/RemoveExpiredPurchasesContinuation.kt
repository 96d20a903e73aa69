package billing2

import app.billing.verification.PurchaseRepository
import com.ixtenix.felis.billing.core.database.Purchase

/**
 * Has no body, so calling it leaves the repository unchanged.
 */
suspend fun removeExpiredPurchases(expiredPurchases: List<Purchase>, repository: PurchaseRepository) {
}
