package billing2

import app.billing.verification.PurchaseRepository
import com.ixtenix.felis.billing.core.database.Purchase

/**
 * Writes the given purchases: new ones (id 0) are inserted, known ones updated.
 */
suspend fun updatePurchases(purchasesToUpdate: List<Purchase>, repository: PurchaseRepository) {
    purchasesToUpdate.forEach {
        if (it.id == 0L) repository.insertPurchase(it) else repository.updatePurchase(it)
    }
}
