/*
 * A repository over the billing database, reached lazily through the dao. Writes that change a
 * purchase row hand the stored row, together with this repository, to EmitPurchaseUpdateCoroutine
 * run on scope; getPurchaseUpdates exposes purchaseUpdates. deleteProducts reconciles with the
 * store: it asks the dataSource set by setDataSource for the store's purchases, writes new and
 * changed rows, and passes rows the store no longer has to removeExpiredPurchases. Either way it
 * logs a StateUpdateEvent with the elapsed time.
 */
package billing2

import analytics2.AnalyticsService
import android.os.SystemClock
import app.billing.mapping.mapToPurchase
import app.billing.mapping.toPurchaseRecord
import app.billing.notify.PayloadStore
import app.billing.notify.ResultListener
import app.billing.verification.ProcessorState
import app.billing.verification.VerificationState
import app.compliance.event.StateUpdateEvent
import billing.model.InAppPurchase
import com.ixtenix.felis.billing.api.InAppProduct
import com.ixtenix.felis.billing.api.Purchase.PurchaseVerificationData
import com.ixtenix.felis.billing.core.BillingCoreHost
import com.ixtenix.felis.billing.core.database.Purchase
import com.ixtenix.felis.billing.core.domain.PurchaseVerificationDataImpl
import continuation.ContinuationResumer
import dagger.Lazy
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import app.billing.verification.PurchaseRepository as PurchaseDao

/**
 * Keeps the purchases in the billing database in step with the store and publishes every stored
 * change to the purchase processor.
 */
class PurchaseRepositoryImpl(
    private val serviceConnection: BillingCoreHost,
    private val purchaseDao: Lazy<PurchaseDao>,
    private val payloadStore: PayloadStore,
    private val analytics: AnalyticsService,
    private val scope: CoroutineScope,
) : PurchaseRepository {

    /**
     * Up to 64 updates are buffered beyond the subscribers; past that, emitters suspend until the
     * slowest subscriber catches up. With no subscriber, emitted values are dropped.
     */
    val purchaseUpdates = MutableSharedFlow<Purchase>(extraBufferCapacity = 64, onBufferOverflow = BufferOverflow.SUSPEND)

    /**
     * Must be set before deleteProducts; reading it unset throws inside the try below, so the call
     * fails through the failure path.
     */
    private lateinit var dataSource: (productIds: List<InAppPurchase>, ResultListener<List<InAppPurchase>>) -> Unit

    override fun setDataSource(dataSource: (productIds: List<InAppPurchase>, ResultListener<List<InAppPurchase>>) -> Unit) {
        this.dataSource = dataSource
    }

    override suspend fun getAllPurchases(): List<Purchase> = purchaseDao.get().getAllPurchases()

    /**
     * The map is keyed by product id, as the lookups in deleteProducts show, so it holds one row
     * per product.
     */
    override suspend fun getPurchasesByProducts(products: List<InAppProduct>): Map<String, Purchase> =
        getNonConsumedPurchases(products, purchaseDao.get())

    /**
     * Loads every row and returns the first whose transactionId matches, or null.
     */
    override suspend fun getPurchaseByOrderId(orderId: String): Purchase? =
        purchaseDao.get().getAllPurchases().firstOrNull { it.transactionId == orderId }

    override suspend fun getPurchaseByToken(token: String): Purchase? = purchaseDao.get().getPurchaseByToken(token)

    override suspend fun updatePurchase(
        purchase: InAppPurchase,
        productType: InAppProduct.InAppProductType,
        nativePurchase: String?
    ) {
        val dao = purchaseDao.get()
        val localPurchase = dao.getPurchaseByProductAndToken(purchase.productId, purchase.token)
        val updated = purchase.mapToPurchase(nativePurchase, localPurchase)
        // A row is matched by product and token. A new one is inserted and takes the id that
        // insertPurchase returns, so the published copy carries its database id.
        val stored = if (localPurchase == null) {
            updated.copy(id = dao.insertPurchase(updated))
        } else {
            dao.updatePurchase(updated)
            updated
        }
        EmitPurchaseUpdateCoroutine(this, stored)(scope)
    }

    override suspend fun updatePurchaseVerification(
        orderId: Long,
        verificationState: VerificationState,
        verificationData: PurchaseVerificationData
    ) {
        val dao = purchaseDao.get()
        // Zero updated rows means there is no purchase with this id, reported as
        // PurchaseNotUpdatedException; the data must be a PurchaseVerificationDataImpl, or the
        // cast throws.
        if (dao.updateVerificationStateWithData(orderId, verificationState, verificationData as PurchaseVerificationDataImpl) == 0) {
            throw PurchaseRepository.PurchaseNotUpdatedException()
        }
        // The row is read back so the published purchase holds every stored column, not only the
        // changed ones.
        EmitPurchaseUpdateCoroutine(this, dao.getPurchaseById(orderId) ?: throw PurchaseRepository.PurchaseNotUpdatedException())(scope)
    }

    override suspend fun updatePurchaseState(orderId: Long, newState: VerificationState) {
        // Only the state column changes, and nothing is published here.
        if (purchaseDao.get().updateVerificationState(orderId, newState) == 0) {
            throw PurchaseRepository.PurchaseNotUpdatedException()
        }
    }

    override suspend fun getUpdatedPurchase(orderId: Long, processorState: ProcessorState): Purchase {
        val dao = purchaseDao.get()
        if (dao.updateProcessorState(orderId, processorState) == 0) {
            throw PurchaseRepository.PurchaseNotUpdatedException()
        }
        val purchase = dao.getPurchaseById(orderId) ?: throw PurchaseRepository.PurchaseNotUpdatedException()
        EmitPurchaseUpdateCoroutine(this, purchase)(scope)
        return purchase
    }

    override suspend fun hasPendingPurchases(): Boolean =
        purchaseDao.get().hasPurchaseWithState(VerificationState.Unverified)

    override suspend fun deleteOlderThan(purchaseCheckTimestamp: Long) {
        purchaseDao.get().deleteOlderThan(purchaseCheckTimestamp)
    }

    /**
     * Reads the store's purchases and brings the stored purchases of these products in step:
     * new and changed ones are written, the ones the store no longer has expire.
     */
    override suspend fun deleteProducts(products: List<InAppProduct>) {
        val start = SystemClock.elapsedRealtime()
        val dao = purchaseDao.get()
        val localPurchases = getNonConsumedPurchases(products, dao)
        val result = runCatching {
            serviceConnection.runInScope {
                // ContinuationResumer wraps the continuation as the ResultListener; a throw while
                // starting the request resumes the call with that exception instead.
                suspendCancellableCoroutine<List<InAppPurchase>> {
                    try {
                        dataSource(localPurchases.values.map { it.toPurchaseRecord() }, ContinuationResumer(it))
                    } catch (e: Throwable) {
                        it.resumeWithException(e)
                    }
                }
            }
        }
        // On failure, a StateUpdateEvent with success false is logged and the error rethrown, so
        // the stored rows stay untouched.
        val storePurchases = result.getOrElse {
            analytics.logEventIfActive(StateUpdateEvent(SystemClock.elapsedRealtime() - start, false, null))
            throw it
        }
        val productIds = products.map { it.id }
        // Store purchases for products that were not asked for are skipped. The local row is
        // reused only when its token matches, so a new token for the same product is mapped
        // without it.
        val purchasesToUpdate = storePurchases.filter { it.productId in productIds }.map { storePurchase ->
            val localPurchase = localPurchases[storePurchase.productId]?.takeIf { it.token == storePurchase.token }
            storePurchase.mapToPurchase(payloadStore.getPayload(storePurchase.productId), localPurchase)
        }
        analytics.logEventIfActive(
            StateUpdateEvent(SystemClock.elapsedRealtime() - start, true, purchasesToUpdate.joinToString(",") { it.productId })
        )
        updatePurchases(purchasesToUpdate, dao)
        // Example: products a and b; the store has a (token t1) and c; the local rows are a (t1)
        // and b (t2). a is updated, c is ignored, and b, not already Expired, goes to
        // removeExpiredPurchases.
        val expiredPurchases = localPurchases.values.filter { localPurchase ->
            localPurchase.processorState != ProcessorState.Expired &&
                storePurchases.none { it.token == localPurchase.token }
        }
        removeExpiredPurchases(expiredPurchases, dao)
    }

    override fun getPurchaseUpdates(): SharedFlow<Purchase> = purchaseUpdates
}
