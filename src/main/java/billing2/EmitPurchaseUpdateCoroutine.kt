/*
 * Emits the held purchase into the owning repository's purchaseUpdates flow when invoked,
 * suspending while emit suspends.
 */
package billing2

import com.ixtenix.felis.billing.core.database.Purchase
import kotlinx.coroutines.CoroutineScope

class EmitPurchaseUpdateCoroutine(
    private val owner: PurchaseRepositoryImpl,
    private val purchase: Purchase
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        owner.purchaseUpdates.emit(purchase)
    }
}
