/*
 * Abstract storage contract for Purchase records. insertPurchase returns the Long id that later
 * calls use to look up a record by id or to update its states. Lookups by token, by product and
 * token, or by token and ProcessorState return null when nothing matches. Each purchase carries
 * two separate states: a ProcessorState and a VerificationState with its verification data.
 */
package app.billing.verification

import com.ixtenix.felis.billing.core.database.Purchase
import com.ixtenix.felis.billing.core.domain.PurchaseVerificationDataImpl

abstract class PurchaseRepository {

    abstract suspend fun getPurchaseById(id: Long): Purchase?

    abstract suspend fun getPurchaseByToken(token: String): Purchase?

    abstract suspend fun getPurchaseByProductAndToken(productId: String, token: String): Purchase?

    abstract suspend fun getPurchaseByTokenAndState(token: String, state: ProcessorState):
            Purchase?

    abstract suspend fun getAllPurchases(): List<Purchase>

    /**
     * Queries the VerificationState axis, not ProcessorState; the two states are set through
     * separate update methods.
     */
    abstract suspend fun hasPurchaseWithState(state: VerificationState): Boolean

    abstract suspend fun insertPurchase(purchase: Purchase): Long

    abstract suspend fun insertPurchases(purchases: List<Purchase>)

    abstract suspend fun updatePurchase(purchase: Purchase)

    abstract suspend fun updateProcessorState(id: Long, state: ProcessorState): Int

    /**
     * Sets the state and the verification data in one call; the data reaches storage as a JSON
     * string through PurchaseVerificationSerializer.
     */
    abstract suspend fun updateVerificationStateWithData(
        id: Long,
        state: VerificationState,
        data: PurchaseVerificationDataImpl
    ): Int

    abstract suspend fun updateVerificationState(id: Long, state: VerificationState): Int

    abstract suspend fun deleteOlderThan(timeFilter: Long)
}
