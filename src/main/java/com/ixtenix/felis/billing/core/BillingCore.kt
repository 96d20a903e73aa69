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
import app.navigation2.NavigationActivity
import app.callbacks2.CallbackRunnable
import com.ixtenix.felis.billing.api.Billing
import com.ixtenix.felis.billing.api.InAppProduct
import com.ixtenix.felis.billing.api.InAppProductImpl
import com.ixtenix.felis.billing.core.domain.InAppProductDetails
import com.ixtenix.felis.billing.core.domain.PurchaseVerificationDataImpl
import com.ixtenix.felis.billing.core.util.ActivityReference
import com.ixtenix.felis.errorreporting.FelisErrorReporting
import corecomponent.AppComponent
import coroutines.ContinuationListener
import app.compliance.event.StateUpdateEvent
import exceptions.PurchaseNotFoundException
import app.gartetec.IapErrorEvent
import billing.inject.AppComponentHolder
import billing.inject.BillingComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import billing.model.InAppPurchase
import navigation.navigation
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
import app.billing.result.PurchaseFailReason
import app.navigation.BaseScreen
import util.addSynchronized
import util.removeSynchronized
import app.billing.verification.ProcessorState
import java.util.concurrent.atomic.AtomicBoolean

internal abstract class BillingCore : Billing {

    private val available = true

    val purchaseFlowActive = AtomicBoolean(false)
    private val navigator = PurchaseNavigator()
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    private lateinit var component: AppComponentHolder
    private lateinit var applicationState: ApplicationState
    private lateinit var scope: CoroutineScope
    private lateinit var serviceConnection: BillingCoreHost
    private lateinit var productRepository: ProductRepository
    private lateinit var purchaseRepository: PurchaseRepository
    private lateinit var purchaseProcessor: PurchaseProcessor
    private lateinit var purchaseNotifier: PurchaseNotifier
    private lateinit var paidUser: PaidUser
    private lateinit var verificationService: WasteGuard
    private lateinit var preferences: PayloadStore
    private lateinit var analytics: AnalyticsService
    private lateinit var context: Context
    var purchaseStarted = false
    private var productsPending = false

    private var loadProductsTask: LoadProductsTask? = null
    var pendingCallback: TimeoutRunnable? = null

    private var activityReference: ActivityReference? = null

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
            productsPending = false
            requestProductDetails(productRepository.getProducts())
        }
    }

    override fun isAvailable(): Boolean {
        return available
    }

    override fun isPaidUser(): Boolean {
        return paidUser.isPaid
    }

    override fun load(arg: Context) {
        FelisErrorReporting.reportBreadcrumb("BillingCore", "load start")
        context = arg.applicationContext

        if (!AppComponentHolder.isInitialized) {
            AppComponentHolder.instance = BillingComponent(AppComponent.getInstance())
        }
        component = AppComponentHolder.instance

        val billingComponent = component as BillingComponent
        applicationState = billingComponent.component.applicationState
        scope = billingComponent.component.scope
        billingComponent.component.settings

        serviceConnection = billingComponent.billingClientHolder.get()
        productRepository = billingComponent.restorePurchaseHolder.get()
        purchaseRepository = billingComponent.productRepositoryHolder.get()
        purchaseProcessor = component.billingStorage
        purchaseNotifier = billingComponent.configHolder.get()
        paidUser = billingComponent.orderStoreHolder.get()
        verificationService = billingComponent.wasteGuardHolder.get()
        preferences = billingComponent.purchaseStoreLocator.get()
        analytics = billingComponent.component.analytics

        purchaseRepository.setDataSource(LoadPurchasesRef(this))
        productRepository.setDataSource(LoadProductDetailsRef(this))
        purchaseProcessor.setProviders(
            purchaseConfirmationProvider = ConfirmPurchaseRef(this),
            purchaseVerificationProvider = VerifyPurchaseRef(this),
        )

        onInitialize(arg)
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
            if (loadProductsTask != null) return@launch
            val result = runCatching {
                component.loadProductsTask.also { loadProductsTask = it }.execute(products)
            }
            result.onSuccess { details ->
                loadProductsTask = null
                productsPending = true
                purchaseNotifier.addToQueue(
                    NotifyPurchasesRunnable(purchaseNotifier, details)
                )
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
                val purchase = purchaseRepository.getPurchaseByToken(product.id)
                    ?: throw PurchaseNotFoundException()
                purchaseRepository.getUpdatedPurchase(purchase.id, ProcessorState.ConfirmedByConsumer)
                purchase
            }
            result.onSuccess {
                analytics.logEventIfActive(StateUpdateEvent(product.id, it.transactionId))
            }
        }
    }

    override fun addProductsListener(listener: Billing.ProductsListener) {
        purchaseNotifier.productsListeners.addSynchronized(listener)
    }

    override fun addPurchasesListener(listener: Billing.PurchasesListener) {
        purchaseNotifier.addPurchaseListener(listener)
    }

    override fun addStatusListener(listener: Billing.BillingStatusListener) {
        paidUser.addListener(listener)
    }

    override fun removeProductsListener(listener: Billing.ProductsListener) {
        purchaseNotifier.productsListeners.removeSynchronized(listener)
    }

    override fun removePurchasesListener(listener: Billing.PurchasesListener) {
        purchaseNotifier.purchaseListeners.removeSynchronized(listener)
    }

    override fun removeStatusListener(listener: Billing.BillingStatusListener) {
        paidUser.removeListener(listener)
    }

    override fun handleCallbackIntent(intent: Intent) {
        purchaseStarted = false
    }

    override fun purchase(activity: Activity, product: InAppProduct, payload: String?): Boolean {
        if (!purchaseNotifier.trySetPendingPurchase(product)) {
            return false
        }
        purchaseFlowActive.set(true)
        scope.launch {
            preferences.savePayload(product.id, payload)
            runCatching {
                serviceConnection.runWhenConnected {
                    // Suspends until the purchase flow reports its result.
                    suspendCancellableCoroutine<Unit> { continuation ->
                        val listener = ContinuationListener(continuation)
                        try {
                            purchaseStarted = true
                            navigator.navigate(PurchaseRequest(activity, product, listener))
                        } catch (e: Throwable) {
                            continuation.resumeWith(Result.failure(e))
                        }
                    }
                }
            }.onFailure {
                purchaseStarted = false
                onPurchaseError(PurchaseFailReason.Failed(it))
            }
        }
        return true
    }

    @Keep
    private fun testingToolsForceConsumeProduct(product: InAppProduct) {
        scope.launch {
            runCatching {
                val purchase = purchaseRepository.getPurchaseByOrderId(product.id)
                    ?: throw Exception("purchase not found")
                purchaseProcessor.processPurchase(
                    purchase,
                    InAppProductImpl(product.id, InAppProduct.InAppProductType.Consumable),
                    0
                )
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) = Unit

    override fun bindActivity(activity: Activity, lifecycle: Lifecycle) {
        if (activity is NavigationActivity) {
            navigation(activity).register(navigator)
        }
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
        listener.onSuccess(PurchaseVerificationDataImpl(true))
    }

    open fun onInitialize(context: Context) = Unit

    fun onPurchaseError(failReason: PurchaseFailReason) {
        purchaseFlowActive.set(false)
        pendingCallback?.cancelTimeout(mainHandler, null)
        pendingCallback = null
        scope.launch {
            navigator.onClose()
            purchaseNotifier.getPendingPurchase()?.let { productId ->
                productRepository.getProduct(productId)?.let {
                    purchaseNotifier.runOrQueue(
                        it.id,
                        CallbackRunnable(
                            purchaseNotifier,
                            it,
                            failReason,
                            10
                        )
                    )
                }
                preferences.clearPayload(productId)
                analytics.logEventIfActive(IapErrorEvent(productId, failReason))
            }
            purchaseNotifier.clearPendingPurchase(null)
        }
    }

    open fun showSubscriptionUnsupported(activity: Activity, returnModule: String?) {
        error("Current billing implementation does not support opening subscription center")
    }

    abstract fun launchPurchaseFlow(
        activity: Activity,
        product: InAppProduct,
        listener: ResultListener<Unit>,
    )

    abstract fun onNavigate(listener: BillingServiceListener)

    abstract fun queryProductDetails(
        inAppProducts: List<InAppProduct>,
        listener: ResultListener<List<InAppProductDetails>>,
    )

    abstract fun queryPurchases(
        inAppPurchases: List<InAppPurchase>,
        listener: ResultListener<List<InAppPurchase>>,
    )

    abstract fun confirmPurchase(
        inAppProduct: InAppProduct,
        inAppPurchase: InAppPurchase,
        listener: ResultListener<Unit>,
    )

    private inner class PurchaseNavigator : BaseScreen() {

        override val isTopLevel: Boolean = true

        override fun navigate(args: Any?) {
            val request = checkNotNull(args as PurchaseRequest?) { "Arguments are missing" }
            launchPurchaseFlow(request.activity, request.product, request.listener)
        }
    }

    private class PurchaseRequest(
        val activity: Activity,
        val product: InAppProduct,
        val listener: ResultListener<Unit>,
    )
}
