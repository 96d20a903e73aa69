/*
 * Declares the store of purchases: a callback data source, lookups by product, order id or token,
 * and updates to stored purchase and verification state. It also declares cleanup of old or
 * product-bound purchases and a shared flow of purchase updates. The verification updates and
 * getUpdatedPurchase are declared to throw PurchaseNotUpdatedException.
 */
package billing2

import app.billing.notify.ResultListener
import app.billing.verification.ProcessorState
import app.billing.verification.VerificationState
import billing.model.InAppPurchase
import com.ixtenix.felis.billing.api.InAppProduct
import com.ixtenix.felis.billing.api.Purchase.PurchaseVerificationData
import com.ixtenix.felis.billing.core.database.Purchase
import kotlinx.coroutines.flow.SharedFlow

interface PurchaseRepository {

    /**
     * Its message covers both a failed update and a missing purchase.
     */
    class PurchaseNotUpdatedException : Exception("Purchase is not updated or does not exists")

    fun setDataSource(dataSource: (productIds: List<InAppPurchase>, ResultListener<List<InAppPurchase>>) -> Unit)
    suspend fun getAllPurchases(): List<Purchase>

    /**
     * ProductRepositoryImpl looks up entries in this map by product details id.
     */
    suspend fun getPurchasesByProducts(products: List<InAppProduct>): Map<String, Purchase>
    suspend fun getPurchaseByOrderId(orderId: String): Purchase?
    suspend fun getPurchaseByToken(token: String): Purchase?
    suspend fun updatePurchase(
        purchase: InAppPurchase,
        productType: InAppProduct.InAppProductType,
        nativePurchase: String?
    )
    @Throws(PurchaseNotUpdatedException::class)
    suspend fun updatePurchaseVerification(
        orderId: Long,
        verificationState: VerificationState,
        verificationData: PurchaseVerificationData
    )

    @Throws(PurchaseNotUpdatedException::class)
    suspend fun updatePurchaseState(orderId: Long, newState: VerificationState)

    @Throws(PurchaseNotUpdatedException::class)
    suspend fun getUpdatedPurchase(orderId: Long, processorState: ProcessorState): Purchase
    suspend fun hasPendingPurchases(): Boolean
    suspend fun deleteOlderThan(purchaseCheckTimestamp: Long)
    suspend fun deleteProducts(products: List<InAppProduct>)
    /**
     * Returns a SharedFlow, so collectors only receive updates emitted after they subscribe,
     * unless the flow replays.
     */
    fun getPurchaseUpdates(): SharedFlow<Purchase>
}
