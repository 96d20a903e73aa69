/*
 * Moves stored purchases through their processor states. processPurchase loads the product, hands
 * the purchase to a handler for its state, reports verification state, and then launches
 * verification scheduling in the given scope. Handlers either queue runnables on purchaseNotifier
 * or schedule confirmation and verification background workers. confirmPurchase and verifyPurchase
 * call the injected providers and write results back to purchaseRepository. Four id lists, each
 * guarded by its own lock, record what was already handled so repeated passes do not notify or
 * schedule twice, and setProviders must run before either provider-calling method because both
 * providers are lateinit.
 */
package app.billing.notify

import android.content.Context
import app.billing.mapping.toApiPurchase
import app.billing.mapping.toPurchaseRecord
import app.billing.notify.BillingMarkers.BILLING_MARKER
import billing.model.InAppPurchase
import app.billing.verification.ProcessorState
import app.billing.verification.VerificationState
import app.config.SdkEvent
import app.json.JsonSerializer
import app.provider.FelisLog
import billing2.ProductRepository
import billing2.PurchaseRepository
import com.ixtenix.felis.billing.api.InAppProduct
import com.ixtenix.felis.billing.api.Purchase
import com.ixtenix.felis.billing.core.BillingCoreHost
import com.ixtenix.felis.billing.core.database.Purchase as PurchaseEntity
import com.ixtenix.felis.billing.core.domain.InAppProductDetails
import com.ixtenix.felis.billing.core.worker.BackgroundWorker
import com.ixtenix.felis.billing.core.worker.ConfirmationBackgroundWorker
import com.ixtenix.felis.billing.core.worker.VerificationBackgroundWorker
import com.ixtenix.felis.core.config.Config
import continuation.ContinuationResumer
import felis.util.addSynchronized
import felis.util.waitUntilAvailable
import felis.util.removeSynchronized
import java.util.concurrent.CancellationException
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class PurchaseProcessor(
    private val context: Context,
    private val config: Config,
    private val productRepository: ProductRepository,
    internal val purchaseRepository: PurchaseRepository,
    private val purchaseNotifier: PurchaseNotifier,
    private val jsonParser : JsonSerializer,
    private val serviceConnection : BillingCoreHost,
    private val scope : CoroutineScope,
) {

    /**
     * Ids whose verification worker was scheduled. schedulePurchaseVerification checks and adds
     * under this list's lock, and nothing in this class removes an id, so each purchase is
     * scheduled at most once per instance.
     */
    private val verificationIds = ArrayList<Long>()
    /**
     * Ids whose confirmation work was scheduled. onConfirmedByConsumer adds them, and
     * confirmPurchase removes them after success, a missing purchase or cancellation, which lets a
     * later pass schedule again.
     */
    private val confirmedIds = ArrayList<Long>()

    /**
     * Ids already announced as pending or completed. initPurchase seeds them from the loaded
     * state, so the matching handler returns early for purchases stored in that state.
     */
    private val buyPendingIds = ArrayList<Long>()
    private val buyCompletedIds = ArrayList<Long>()

    /**
     * verifyPurchase suspends until the listener passed as the last argument resumes it, with the
     * verification data or an error.
     */
    lateinit var purchaseVerificationProvider: (InAppProductDetails, InAppPurchase, String?, ResultListener<Purchase.PurchaseVerificationData>) -> Unit
    lateinit var purchaseConfirmationProvider: (InAppProduct, InAppPurchase, ResultListener<Unit>) -> Unit

    /**
     * Read and set only under synchronized(this) in runIfAble, and never reset here.
     */
    var isRunning = false

    /**
     * Must be called before confirmPurchase or verifyPurchase, because reading an unset lateinit
     * provider throws.
     */
    fun setProviders(
        purchaseConfirmationProvider: (InAppProduct, InAppPurchase, ResultListener<Unit>) -> Unit,
        purchaseVerificationProvider: (InAppProductDetails, InAppPurchase, String?, ResultListener<Purchase.PurchaseVerificationData>) -> Unit,
    ) {
        this.purchaseConfirmationProvider = purchaseConfirmationProvider
        this.purchaseVerificationProvider = purchaseVerificationProvider
    }

    /**
     * Starts processing the stored purchases and their updates once; later calls do nothing.
     */
    fun runIfAble() {
        // The check and the set share one lock, so two concurrent callers cannot both launch the
        // block.
        synchronized(this) {
            if (isRunning) return
            isRunning = true
        }
        // Launched in the supplied scope, so the processing is cancelled together with that scope.
        scope.launch { StartProcessingPurchasesBlock(this@PurchaseProcessor)() }
    }

    /**
     * Only BuyPending and BuyCompleted purchases are recorded, and every other state is ignored.
     */
    internal fun initPurchase(purchase: PurchaseEntity) {
        if (purchase.processorState == ProcessorState.BuyPending) {
            synchronized(buyPendingIds) {
                buyPendingIds.add(purchase.id)
            }
        } else if (purchase.processorState == ProcessorState.BuyCompleted) {
            buyCompletedIds.addSynchronized(purchase.id)
        }
    }

    internal suspend fun processPurchase(purchase: PurchaseEntity) {
        // May be null. Each handler that takes it skips its notify or scheduling work in that
        // case.
        val product = productRepository.getProduct(purchase.productId)

        when (purchase.processorState) {
            ProcessorState.BuyPending -> onBuyPending(purchase, product)
            ProcessorState.BuyCompleted -> onBuyCompleted(purchase)
            ProcessorState.ConfirmedByConsumer -> onConfirmedByConsumer(purchase, product)
            ProcessorState.ConfirmedOnStore -> onConfirmedOnStore(purchase, product)
            ProcessorState.Expired -> onExpired(purchase, product)
            else -> Unit
        }

        // Runs after the handler for every state, including states the when ignores, because it
        // filters states itself.
        notifyPurchaseVerificationState(purchase, product)

        // Launched rather than awaited, so processPurchase returns without waiting on
        // waitUntilAvailable inside schedulePurchaseVerification.
        scope.launch {
            schedulePurchaseVerification(purchase, product)
        }
    }

    internal suspend fun schedulePurchaseVerification(purchase: PurchaseEntity, product: InAppProduct?) {
        if (product == null) return

        // && binds tighter than ||. Expired and pending purchases are always skipped, and a
        // non-subscription is verified only while Unverified. For example, a consumable in
        // Verified returns here, while a subscription in Verified continues.
        if (purchase.processorState == ProcessorState.Expired || purchase.processorState == ProcessorState.BuyPending
            || product.type != InAppProduct.InAppProductType.Subscription && purchase.verificationState != VerificationState.Unverified) {
            return
        }

        val productDetails = productRepository.getProductDetails(purchase.productId) ?: return

        // The contains check and the add share one lock, so concurrent calls for the same id
        // schedule at most one worker.
        synchronized(verificationIds) {
            if (verificationIds.contains(purchase.id)) {
                return
            }
            verificationIds.add(purchase.id)
        }

        // The id is recorded before this wait, so a second call during the wait returns above
        // instead of scheduling again.
        waitUntilAvailable(config)

        VerificationBackgroundWorker.schedule(context, jsonParser, productDetails, purchase)
    }

    private fun onBuyPending(purchase: PurchaseEntity, product: InAppProduct?) {
        synchronized(buyPendingIds) {
            // This only checks. The id is added after queuing, and only for a non-null product, so
            // a purchase whose product is null stays eligible on the next pass.
            if (buyPendingIds.contains(purchase.id)) {
                return//skip already processed
            }
        }

        FelisLog.logger.trace(BILLING_MARKER, "onBuyPending")

        if (product != null) {
            val inAppPurchase = purchase.toApiPurchase()

            purchaseNotifier.runOrQueue(
                product.id,
                BuyPendingRunnable(purchaseNotifier, product, inAppPurchase)
            )
            buyPendingIds.addSynchronized(purchase.id)
        }

        // Runs even when the product is null or the purchase was not queued.
        purchaseNotifier.clearPendingPurchase(purchase.productId)
    }

    private suspend fun onBuyCompleted(purchase: PurchaseEntity) {

        synchronized(buyCompletedIds) {
            if (buyCompletedIds.contains(purchase.id)) {
                return//skip already processed
            }
        }

        FelisLog.logger.trace(BILLING_MARKER, "onBuyCompleted")

        try {
            // Uses product details, not the product loaded in processPurchase. A null result
            // queues nothing and leaves the id unrecorded for a later pass.
            var product = productRepository.getProductDetails(purchase.productId)

            if (product != null) {
                val inAppPurchase = purchase.toApiPurchase()

                purchaseNotifier.runOrQueue(product.id, BuyCompletedRunnable(purchaseNotifier,product, purchase, inAppPurchase))
                buyCompletedIds.addSynchronized(purchase.id)
            }
        } catch (e: Throwable) {
            // Failures are logged and swallowed, so the pending purchase is still cleared below.
            FelisLog.logger.error(BILLING_MARKER, "onBuyCompleted failed", e)
        }

        purchaseNotifier.clearPendingPurchase(purchase.productId)

    }

    private fun onConfirmedByConsumer(purchase: PurchaseEntity, product: InAppProduct?) {
        // Unlike the buy handlers, the id is recorded before the product check. A purchase with a
        // null product therefore stays recorded and is skipped on later passes.
        synchronized(confirmedIds) {
            if (confirmedIds.contains(purchase.id)) {
                return//skip already processed
            }
            confirmedIds.add(purchase.id)
        }

        FelisLog.logger.trace(BILLING_MARKER, "onConfirmedByConsumer")

        if (product == null) return

        ConfirmationBackgroundWorker.schedule(context, jsonParser, purchase, product)
    }

    private fun onExpired(purchase: PurchaseEntity, product: InAppProduct?) {
        FelisLog.logger.trace(BILLING_MARKER, "onExpired")

        // Pending confirmation and verification work for the purchase is cancelled first, whether
        // or not the product is known.
        ConfirmationBackgroundWorker.cancel(context, purchase)
        VerificationBackgroundWorker.cancel(context, purchase)

        // Only subscriptions and non-consumables get an expiry notice. It goes through addToQueue
        // rather than the product-keyed runOrQueue.
        if (product != null && (product.type == InAppProduct.InAppProductType.Subscription
                    || product.type == InAppProduct.InAppProductType.NonConsumable)) {
            purchaseNotifier.addToQueue(PurchaseExpiredRunnable(purchaseNotifier, product, purchase.toApiPurchase()))
        }
    }

    suspend fun onConfirmedOnStore(purchase: PurchaseEntity, product: InAppProduct?) {

        FelisLog.logger.trace(
            BILLING_MARKER,
            "onConfirmedOnStore: token={}",
            purchase.token
        )

        if (product == null) return

        try {
            // Older records are cleaned up only for a consumable whose consumer was already
            // notified. The cleanup uses this purchase's id as the cut-off.
            if (product.type == InAppProduct.InAppProductType.Consumable && purchase.verificationState == VerificationState.ConsumerNotified) {
                purchaseRepository.deleteOlderThan(purchase.id)
            }
        } catch (e: Throwable) {
            // Errors are logged rather than thrown, so the success path of confirmPurchase
            // continues after calling this.
            FelisLog.logger.error(
                BILLING_MARKER,
                "onConfirmedOnStore failed",
                e
            )
        }
    }


    suspend fun confirmPurchase(purchase: PurchaseEntity, product: InAppProduct, retryCount: Int) {
        FelisLog.logger.trace(
            BILLING_MARKER,
            "confirmPurchase: token={}, tryCount = {}",
            purchase.token,
            retryCount
        )

        try {
            // The provider callback is bridged into a suspension. ContinuationResumer receives the
            // continuation, and a synchronous throw from the provider resumes it with that
            // exception, so the error reaches the catch blocks below.
            serviceConnection.runInScope {
                suspendCancellableCoroutine<Unit> {
                    try {
                        purchaseConfirmationProvider.invoke(
                            product,
                            purchase.toPurchaseRecord(),
                            ContinuationResumer(it)
                        )
                    } catch (e: Throwable) {
                        it.resumeWithException(e)
                    }
                }
            }

            FelisLog.logger.debug(
                BILLING_MARKER,
                "confirmPurchase succeeded, token={}",
                purchase.token
            )

            // If the stored state is not yet ConfirmedOnStore, the repository is asked for the
            // purchase updated to that state. Otherwise the store cleanup in onConfirmedOnStore
            // runs directly.
            if (purchase.processorState != ProcessorState.ConfirmedOnStore) {
                purchaseRepository.getUpdatedPurchase(purchase.id, ProcessorState.ConfirmedOnStore)
            } else {
                onConfirmedOnStore(purchase, product)

                FelisLog.logger.debug(
                    BILLING_MARKER,
                    "confirmPurchase product={} confirmed on store",
                    product.id
                )
            }

            // Removing the id after success lets a later ConfirmedByConsumer pass schedule
            // confirmation for this purchase again.
            confirmedIds.removeSynchronized(purchase.id)

            purchaseNotifier.notifyPurchase(product, purchase.toApiPurchase())

        } catch (e: PurchaseRepository.PurchaseNotUpdatedException) {
            FelisLog.logger.error(BILLING_MARKER, "confirmPurchase purchase not found, token = {}",
                purchase.token, e)
            confirmedIds.removeSynchronized(purchase.id)
            // The id is removed before the exception is rethrown as the worker's RetryException.
            throw BackgroundWorker.RetryException("Purchase does not exists anymore", e)
        } catch (t: Exception) {

            FelisLog.logger.error(BILLING_MARKER, "confirmPurchase failed for token = {}",
                purchase.token, t)

            // A non-cancellation failure queues a result notice and keeps the id in confirmedIds,
            // while a cancellation only removes the id. lastTry is true when retryCount is
            // positive, so 0 gives false and 1 gives true. The exception is rethrown in both
            // cases.
            if (t !is CancellationException) {
                val lastTry = retryCount > 0
                purchaseNotifier.addToQueue(PurchaseResultRunnable(purchaseNotifier, product, purchase.toApiPurchase(), lastTry))
            } else {
                confirmedIds.removeSynchronized(purchase.id)
            }

            throw t
        }
    }

    suspend fun notifyPurchaseVerificationState(
        purchase: PurchaseEntity,
        product: InAppProduct?
    ) {

        // Together with the checks below, a notice is sent only for a known, non-expired purchase
        // whose verification state is neither Unverified nor ConsumerNotified.
        if (product == null) return

        if (purchase.processorState == ProcessorState.Expired) return

        if (purchase.verificationState == VerificationState.Unverified) return

        if (purchase.verificationState == VerificationState.ConsumerNotified) return

        val inAppPurchase = purchase.toApiPurchase()

        purchaseNotifier.addToQueue(ProductPurchaseRunnable(purchaseNotifier, product, inAppPurchase))

        try {
            // Writing ConsumerNotified makes the check above return on later passes. If the write
            // fails it is only logged, so the same notice can be queued again.
            purchaseRepository.updatePurchaseState(purchase.id, VerificationState.ConsumerNotified)
        } catch (t: Throwable) {
            FelisLog.logger.error(BILLING_MARKER, "notifyPurchaseVerificationState failed", t)
        }
    }

    suspend fun verifyPurchase(
        product: InAppProductDetails,
        purchase: PurchaseEntity,
        retryCount: Int
    ) {

        FelisLog.logger.trace(
            BILLING_MARKER, "verifyPurchase: token={}, retryCount={}",
            purchase.token,
            retryCount
        )

        try {
            val verification = serviceConnection.runInScope {
                suspendCancellableCoroutine<Purchase.PurchaseVerificationData> {
                    try {
                        // the order id is only passed while no verification data is stored
                        val inAppSku = if (purchase.verificationData == null) purchase.transactionId else null
                        purchaseVerificationProvider.invoke(
                            product,
                            purchase.toPurchaseRecord(),
                            inAppSku,
                            ContinuationResumer(it)
                        )
                    } catch (e: Throwable) {
                        it.resumeWithException(e)
                    }
                }
            }


            FelisLog.logger.debug(BILLING_MARKER, "verifyPurchase succeeded, token = {}, verification = {}, dbVerificationData = {}",
                purchase.token,
                verification.toString(),
                purchase.verificationData.toString())

            // When stored data exists and its isValid matches the new result, nothing is written
            // and config is not refreshed. Missing stored data or a changed isValid leads to the
            // update below.
            if (purchase.verificationData != null && purchase.verificationData.isValid == verification.isValid) {
                return//already processed
            }

            purchaseRepository.updatePurchaseVerification(purchase.id,
                VerificationState.Verified,
                verification)

            // Refreshes config only after a new verification result has been stored.
            config.refresh(SdkEvent.IapVerifyEvent)

        } catch (e: PurchaseRepository.PurchaseNotUpdatedException) {
            FelisLog.logger.error(BILLING_MARKER, "verifyPurchase purchase not found, token = {}", purchase.token, e)
            // No id list is cleared here, because verificationIds is never emptied.
            throw BackgroundWorker.RetryException("Purchase does not exists anymore", e)
        } catch (t: Exception) {

            FelisLog.logger.error(BILLING_MARKER, "verifyPurchase failed for token = {}", purchase.token, t)

            // Same policy as confirmPurchase: a non-cancellation failure queues a retry notice
            // with lastTry set when retryCount is positive, and the exception is always rethrown.
            if (t !is CancellationException) {
                val lastTry = retryCount > 0
                purchaseNotifier.addToQueue(RetryPurchaseRunnable(purchaseNotifier, product, purchase.toApiPurchase(), lastTry))
            }

            throw t
        }
    }
}
