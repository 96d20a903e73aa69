package billing2

import app.billing.verification.PurchaseRepository
import com.ixtenix.felis.billing.core.database.Purchase

/**
 * Has no body; the given purchases are not written to the repository.
 */
suspend fun updatePurchases(purchasesToUpdate: List<Purchase>, repository: PurchaseRepository) {
}
