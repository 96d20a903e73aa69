/*
 * Implements the store-neutral side of in-app billing. load pulls the repositories, purchase
 * processor, notifier, paid-user state and payload store from a shared dependency component, and
 * gives them back-references to this object. Their data requests therefore end in the abstract
 * connect, loadProductDetails, loadPurchases and confirmPurchase methods that a store-specific
 * subclass supplies. load must run before any other member, since nearly every field is lateinit
 * and set only there. Work runs as coroutines on the component's main scope. A purchase travels
 * through PurchaseNavigator into launchBillingFlow, and failures return through onPurchaseError,
 * which resets the pending state and tells the purchase listeners.
 */
package com.ixtenix.felis.billing.core

import analytics2.AnalyticsService
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.annotation.Keep
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.provider2.ApplicationState
import androidx.fragment.app.FragmentActivity
import com.ixtenix.felis.billing.api.Billing
import com.ixtenix.felis.billing.api.InAppProduct
import com.ixtenix.felis.billing.api.InAppProductImpl
import com.ixtenix.felis.billing.core.domain.InAppProductDetails
import com.ixtenix.felis.billing.core.domain.PurchaseVerificationDataImpl
import com.ixtenix.felis.billing.core.util.ActivityReference
import com.ixtenix.felis.errorreporting.FelisErrorReporting
import app.core.services.AnalyticsHub
import continuation.ContinuationResumer
import app.compliance.event.StateUpdateEvent
import app.gartetec.IapErrorEvent
import billing.inject.AppComponentHolder
import billing.inject.BillingComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import billing.model.InAppPurchase
import app.navigation2.navigation
import app.billing.notify.ConfirmPurchaseRef
import app.billing.notify.LoadProductDetailsRef
import app.billing.notify.LoadPurchasesRef
import app.billing.notify.NotifyPurchasesRunnable
import app.billing.notify.PaidUser
import app.billing.notify.PayloadStore
import app.billing.notify.PurchaseNotifier
import app.billing.notify.PurchaseProcessor
import app.billing.notify.ResultListener
import app.billing.notify.TimeoutRunnable
import app.billing.notify.VerifyPurchaseRef
import app.billing.notify.WasteGuard
import app.billing.notify.catchExceptionError
import app.billing.result.PurchaseFailReason
import app.navigation.BaseScreen
import billing2.ProductRepository
import billing2.PurchaseRepository
import felis.util.addSynchronized
import felis.util.forEachSnapshot
import felis.util.removeSynchronized
import app.billing.verification.ProcessorState
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Subclasses provide the store calls. verifyPurchase accepts every purchase unless overridden, and
 * initialize is an empty hook that load calls after wiring but before the service listener is
 * registered.
 */
abstract class BillingCore : Billing {

    /**
     * Never reassigned, so isAvailable always returns true.
     */
    private val available = true

    /**
     * Set to true when a purchase launches; in this class only onPurchaseError sets it back to
     * false. It is atomic so other threads can read it.
     */
    val purchaseFlowActive = AtomicBoolean(false)
    internal val navigator = PurchaseNavigator()
    /**
     * Created on first use; onPurchaseError passes it when cancelling the pending timeout.
     */
    internal val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * These lateinit fields are all assigned in load; reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var component: AppComponentHolder
    private lateinit var applicationState: ApplicationState
    internal lateinit var scope: CoroutineScope
    private lateinit var serviceConnection: BillingCoreHost
    internal lateinit var productRepository: ProductRepository
    internal lateinit var purchaseRepository: PurchaseRepository
    private lateinit var purchaseProcessor: PurchaseProcessor
    private lateinit var purchaseNotifier: PurchaseNotifier
    private lateinit var paidUser: PaidUser
    private lateinit var verificationService: WasteGuard
    internal lateinit var preferences: PayloadStore
    internal lateinit var analytics: AnalyticsService
    private lateinit var context: Context
    var purchaseStarted = false
    /**
     * Set after each successful product load and cleared by invalidateProducts, so every app
     * resume after a successful load starts exactly one reload.
     */
    private var productsPending = false

    /**
     * Non-null while a product load runs; requestProductDetails drops any request made during that
     * time instead of queuing it.
     */
    private var loadProductsTask: LoadProductsTask? = null
    var pendingCallback: TimeoutRunnable? = null

    private var activityReference: ActivityReference? = null

    /**
     * Added to the application lifecycle at the end of load, so resumes before that point trigger
     * nothing.
     */
    private val appLifecycleObserver = object : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            onAppResume()
        }
    }

    private fun onAppResume() {
        scope.launch { invalidateProducts() }
    }

    // Reloads the products once more if they were loaded before.
    private suspend fun invalidateProducts() {
        if (productsPending) {
            // Cleared before the reload is requested; that reload sets it again only if it
            // succeeds.
            productsPending = false
            requestProductDetails(productRepository.getProducts())
        }
    }

    override val isAvailable: Boolean
        get() = available

    override fun isPaidUser(): Boolean {
        return paidUser.isPaid
    }

    override fun load(arg: Context) {
        FelisErrorReporting.reportBreadcrumb("BillingCore", "load start")
        context = arg.applicationContext

        // The shared component is created once per process; later calls to load reuse it.
        if (!AppComponentHolder.isInitialized) {
            AppComponentHolder.instance = BillingComponent(AnalyticsHub.component)
        }
        component = AppComponentHolder.instance

        // The cast assumes the holder is a BillingComponent; any other type throws
        // ClassCastException.
        val billingComponent = component as BillingComponent
        applicationState = billingComponent.component.applicationState()
        scope = billingComponent.component.mainScope()
        billingComponent.component.config()

        serviceConnection = billingComponent.billingClientHolder.get()
        productRepository = billingComponent.restorePurchaseHolder.get()
        purchaseRepository = billingComponent.productRepositoryHolder.get()
        purchaseProcessor = component.billingStorage()
        purchaseNotifier = billingComponent.receiptVerifierProvider.get()
        paidUser = billingComponent.orderStoreHolder.get()
        verificationService = billingComponent.transactionHolder.get()
        preferences = billingComponent.purchaseStoreLocator.get()
        analytics = billingComponent.component.analytics()

        // Each Ref wraps this object, so repository and processor requests come back into the
        // abstract store methods.
        purchaseRepository.setDataSource(LoadPurchasesRef(this))
        productRepository.setDataSource(LoadProductDetailsRef(this))
        purchaseProcessor.setProviders(
            purchaseConfirmationProvider = ConfirmPurchaseRef(this),
            purchaseVerificationProvider = VerifyPurchaseRef(this),
        )

        // Runs after all wiring, so the subclass can use the repositories, but before the service
        // listener exists to deliver callbacks.
        initialize(arg)
        serviceConnection.registerListener(BillingCoreListenerRegistry(this))
        applicationState.lifecycle.addObserver(appLifecycleObserver)
        FelisErrorReporting.reportBreadcrumb("BillingCore", "load end")
    }

    override fun isSubscriptionCenterAvailable(): Boolean {
        return false
    }

    override fun openSubscriptionCenter(activity: Activity, s: String?) {
        scope.launch { showSubscriptionUnsupported(activity, s) }
    }

    override fun requestProductDetails(products: List<InAppProduct>) {
        scope.launch {
            // A second request while one is running is ignored, not merged, so its product list is
            // never loaded.
            if (loadProductsTask != null) return@launch
            val result = runCatching {
                component.loadProductsTask().also { loadProductsTask = it }.execute(products)
            }
            result.onSuccess { details ->
                loadProductsTask = null
                // On failure neither this flag nor the notification is set, so a failed load is
                // not retried on resume.
                productsPending = true
                purchaseNotifier.addToQueue(
                    NotifyPurchasesRunnable(purchaseNotifier, details)
                )
                // Queued notification comes first, then the processor gets a chance to handle
                // purchases that were waiting on product details.
                purchaseProcessor.runIfAble()
            }
            result.onFailure {
                loadProductsTask = null
            }
        }
    }

    override fun consumeProduct(product: InAppProduct) {
        scope.launch {
            val result = runCatching {
                // A missing purchase throws inside runCatching, so nothing is updated or logged
                // and the caller is not told.
                val purchase = purchaseRepository.getPurchaseByToken(product.id)
                    ?: throw PurchaseRepository.PurchaseNotUpdatedException()
                purchaseRepository.getUpdatedPurchase(purchase.id, ProcessorState.ConfirmedByConsumer)
                purchase
            }
            result.onSuccess {
                analytics.logEventIfActive(StateUpdateEvent(product.id, it.transactionId))
            }
        }
    }

    override fun addProductsListener(listener: Billing.ProductsListener) {
        purchaseNotifier.purchasesListeners.addSynchronized(listener)
    }

    override fun addPurchasesListener(listener: Billing.PurchasesListener) {
        purchaseNotifier.addPurchaseListener(listener)
    }

    override fun addStatusListener(listener: Billing.BillingStatusListener) {
        paidUser.addListener(listener)
    }

    override fun removeProductsListener(listener: Billing.ProductsListener) {
        purchaseNotifier.purchasesListeners.removeSynchronized(listener)
    }

    override fun removePurchasesListener(listener: Billing.PurchasesListener) {
        purchaseNotifier.purchaseListeners.removeSynchronized(listener)
    }

    override fun removeStatusListener(listener: Billing.BillingStatusListener) {
        paidUser.removeListener(listener)
    }

    override fun handleIntent(intent: Intent) {
        // Only resets the started flag; the intent's content is not read.
        purchaseStarted = false
    }

    override fun purchase(activity: Activity, product: InAppProduct, payload: String?): Boolean {
        // When the notifier refuses the pending purchase, nothing launches and the caller gets
        // false.
        if (!purchaseNotifier.trySetPendingPurchase(product)) {
            return false
        }
        purchaseFlowActive.set(true)
        scope.launch {
            // Payload is stored under the product id before the flow starts; onPurchaseError
            // clears it on failure.
            preferences.savePayload(product.id, payload)
            runCatching {
                serviceConnection.runInScope {
                    // Suspends until the purchase flow reports its result.
                    suspendCancellableCoroutine<Unit> { continuation ->
                        val listener = ContinuationResumer(continuation)
                        // A synchronous throw from navigation resumes the continuation with
                        // failure, so the coroutine does not hang waiting for a listener result.
                        try {
                            purchaseStarted = true
                            navigator.navigate(PurchaseRequest(activity, product, listener))
                        } catch (e: Throwable) {
                            continuation.resumeWith(Result.failure(e))
                        }
                    }
                }
            }.onFailure {
                // Any failure, including one raised by runInScope, goes through onPurchaseError
                // with Failed.
                purchaseStarted = false
                onPurchaseError(PurchaseFailReason.Failed(it))
            }
        }
        // True only means the flow was started; the outcome arrives later through listeners.
        return true
    }

    /**
     * Looks the purchase up by order id and confirms it as a consumable with 0; any failure is
     * dropped.
     */
    @Keep
    private fun testingToolsForceConsumeProduct(product: InAppProduct) {
        scope.launch {
            runCatching {
                val purchase = purchaseRepository.getPurchaseByOrderId(product.id)
                    ?: throw Exception("purchase not found")
                purchaseProcessor.confirmPurchase(
                    purchase,
                    InAppProductImpl(product.id, InAppProduct.InAppProductType.Consumable),
                    0
                )
            }
        }
    }

    /**
     * Results arrive through the ResultListener given to launchBillingFlow, so nothing is handled
     * here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) = Unit

    override fun bindToLifecycle(activity: Activity, lifecycle: Lifecycle) {
        // Only a FragmentActivity can host the navigator; for other activities the navigator is
        // not registered.
        if (activity is FragmentActivity) {
            activity.navigation().registerCustomNavigator(navigator)
        }
        // The reference is replaced only for a different activity, and the old one is cleared
        // first.
        if (activityReference?.get() != activity) {
            activityReference?.clear()
            activityReference = ActivityReference(activity, lifecycle)
        }
    }

    open fun verifyPurchase(
        productDetails: InAppProductDetails,
        purchase: InAppPurchase,
        s: String?,
        listener: ResultListener<com.ixtenix.felis.billing.api.Purchase.PurchaseVerificationData>,
    ) {
        // Default accepts every purchase by reporting verification data built with true.
        listener.onSuccess(PurchaseVerificationDataImpl(true))
    }

    open fun initialize(context: Context) = Unit

    fun onPurchaseError(failReason: PurchaseFailReason) {
        purchaseFlowActive.set(false)
        // Timeout is cancelled first, so it cannot fire a second failure for the same purchase.
        pendingCallback?.cancelTimeout(mainHandler, null)
        pendingCallback = null
        scope.launch {
            navigator.onClose()
            // Listeners hear of the failure only if the pending product id is still known to the
            // product repository; the payload clearing and error event do not need the product.
            purchaseNotifier.pendingPurchase?.let { productId ->
                productRepository.getProduct(productId)?.let {
                    purchaseNotifier.runOrQueue(
                        it.id,
                        Runnable {
                            purchaseNotifier.purchaseListeners.forEachSnapshot(catchExceptionError(it, failReason))
                        }
                    )
                }
                preferences.clearPayload(productId)
                analytics.logEventIfActive(IapErrorEvent(productId, failReason))
            }
            // Runs on every error, even when no purchase was pending.
            purchaseNotifier.clearPendingPurchase(null)
        }
    }

    /**
     * Throws IllegalStateException; because openSubscriptionCenter calls this from a launched
     * coroutine, the exception surfaces in the scope, not at the caller.
     */
    open fun showSubscriptionUnsupported(activity: Activity, returnModule: String?) {
        error("Current billing implementation does not support opening subscription center")
    }

    abstract fun launchBillingFlow(
        activity: Activity,
        product: InAppProduct,
        listener: ResultListener<Unit>,
    )

    abstract fun connect(listener: BillingServiceListener)

    abstract fun loadProductDetails(
        inAppProducts: List<InAppProduct>,
        listener: ResultListener<List<InAppProductDetails>>,
    )

    abstract fun loadPurchases(
        inAppPurchases: List<InAppPurchase>,
        listener: ResultListener<List<InAppPurchase>>,
    )

    abstract fun confirmPurchase(
        inAppProduct: InAppProduct,
        inAppPurchase: InAppPurchase,
        listener: ResultListener<Unit>,
    )

    /**
     * Top-level screen whose navigation starts the store's billing flow; purchase reaches it
     * through navigator.navigate.
     */
    internal inner class PurchaseNavigator : BaseScreen<PurchaseRequest>() {

        override fun isTopLevel(): Boolean = true

        override fun navigate(args: PurchaseRequest?) {
            // Navigation without a PurchaseRequest throws IllegalStateException, which purchase
            // turns into a failed purchase.
            val request = checkNotNull(args) { "Arguments are missing" }
            launchBillingFlow(request.activity, request.product, request.listener)
        }
    }

    /**
     * Holds everything launchBillingFlow needs, including the listener that resumes the waiting
     * purchase coroutine.
     */
    internal class PurchaseRequest(
        val activity: Activity,
        val product: InAppProduct,
        val listener: ResultListener<Unit>,
    )
}
