/*
 * Implements a BillingCore backend on top of the Play Billing client: it connects, loads product
 * prices and owned purchases, confirms and verifies purchases, launches the purchase screen and
 * opens the store's subscriptions page. initialize must run first, because it assigns every
 * lateinit dependency. The billing client and both repositories come from one memoized provider,
 * so they share one client. Most store calls run inside scope.launch, with the store request
 * wrapped in runCatching so that its failure reaches the caller's ResultListener through onError.
 * The purchaseUpdateHandler passed into the billing client provider receives this instance and its
 * scope at the end of initialize.
 */
package billing.google

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import analytics2.AnalyticsService
import app.billing.notify.ResultListener
import app.billing.reportBillingError
import app.dependencies.AnalyticsProvider
import app.dependencies.BillingClientProvider
import app.dependencies.ContextProvider
import app.dependencies.EnvironmentInfoProvider
import app.dependencies.ServiceProvider
import app.core.services.AnalyticsHub
import app.installedapps.AppEnvironment
import app.billing2.toPurchase
import app.billing3.ProductRepository
import app.billing3.ProductRepositoryImpl
import app.billing3.PurchaseRepository
import app.billing3.PurchaseRepositoryImpl
import billing.model.InAppPurchase
import billing2.VerificationRepository
import billing.request.VerificationRequest
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.ixtenix.felis.billing.api.InAppProduct
import com.ixtenix.felis.billing.api.InAppProduct.InAppProductType
import com.ixtenix.felis.billing.api.Purchase
import com.ixtenix.felis.billing.core.BillingCore
import com.ixtenix.felis.billing.core.BillingServiceListener
import com.ixtenix.felis.billing.core.domain.InAppProductDetails
import dagger.Lazy
import dagger.internal.DoubleCheck
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GoogleBilling : BillingCore() {

    /**
     * Never reassigned, so isSubscriptionCenterAvailable always reports true.
     */
    private val subscriptionCenterAvailable: Boolean = true

    private lateinit var storeProductRepository: ProductRepository
    private lateinit var storePurchaseRepository: PurchaseRepository
    private lateinit var purchaseUpdateHandler: PurchaseUpdateHandler
    /**
     * Lazy, so the billing client is created only on the first get(); it resolves to the same
     * memoized instance that the repositories use.
     */
    private lateinit var billingClient: Lazy<BillingClient>
    private lateinit var environmentInfo: Lazy<AppEnvironment>
    private lateinit var verificationRepository: Lazy<VerificationRepository>
    private lateinit var mainDispatcher: CoroutineDispatcher

    override fun connect(listener: BillingServiceListener) {
        // Resolving the Lazy here creates the shared client if it does not exist yet, and the
        // adapter relays connection state changes to listener. This needs initialize to have run
        // first, or reading the lateinit field throws.
        billingClient.get().startConnection(BillingClientStateAdapter(listener))
    }

    override fun verifyPurchase(
        productDetails: InAppProductDetails,
        purchase: InAppPurchase,
        appId: String?,
        listener: ResultListener<Purchase.PurchaseVerificationData>
    ) {
        // The Lazy creates the verification repository on first use, and listener is passed
        // straight through to it.
        verificationRepository.get().verifyPurchase(
            VerificationRequest(productDetails, purchase),
            listener
        )
    }

    override fun loadProductDetails(
        products: List<InAppProduct>,
        listener: ResultListener<List<InAppProductDetails>>
    ) {
        scope.launch {
            // Only the fetch is wrapped in runCatching, and a failure there is reported through
            // onError.
            runCatching { storeProductRepository.getProductDetailsList(products) }
                .onSuccess { products2 ->
                    val typeMap = products.map { it.id to it.type }.toMap()
                    // A null result from the repository becomes an empty list through orEmpty, so
                    // the listener still gets onSuccess.
                    val productDetails = products2?.map { product2 ->
                        val productType = typeMap[product2.productId]
                            ?: throw IllegalStateException(
                                "Can't find product type for '${product2.productId}'"
                            )
                        val offerFreePrice: String?
                        val offerPriceValue: Double?
                        val price: String
                        val priceValue: Double
                        val priceCurrencyCode: String
                        if (productType == InAppProduct.InAppProductType.Subscription) {
                            // Only the first subscription offer is priced, and it is the same
                            // offer whose token launchBillingFlow passes to the store.
                            val offer =
                                product2.subscriptionOfferDetails?.first()
                                    ?: throw IllegalStateException(
                                        "Subscriptions offers are not available for: " +
                                                "'${product2.productId}'"
                                    )

                            val pricingPhaseList =
                                offer.pricingPhases.pricingPhaseList
                            // With several phases, the second-to-last phase is the offer and the
                            // last phase is the regular price. Example: phases of 0, 990000 and
                            // 4990000 micros give an offer value of 0.99 and a price of 4.99.
                            // Phases of 0 and 4990000 leave the offer null, because that earlier
                            // phase has no positive price.
                            if (pricingPhaseList.size > 1) {
                                val pricingPhase2 =
                                    pricingPhaseList[pricingPhaseList.lastIndex - 1]
                                if (pricingPhase2.priceAmountMicros > 0L) {
                                    offerFreePrice = pricingPhase2.formattedPrice
                                    // Store amounts are in micros, so 990000 becomes 0.99.
                                    offerPriceValue = pricingPhase2.priceAmountMicros / 1_000_000.0
                                } else {
                                    offerFreePrice = null
                                    offerPriceValue = null
                                }
                                val fullPrice = pricingPhaseList.last()
                                price = fullPrice.formattedPrice
                                priceValue = fullPrice.priceAmountMicros / 1_000_000.0
                                priceCurrencyCode = fullPrice.priceCurrencyCode
                            } else {
                                // A single pricing phase carries no offer price
                                offerFreePrice = null
                                offerPriceValue = null
                                val pricingPhase = pricingPhaseList.first()
                                price = pricingPhase.formattedPrice
                                priceValue = pricingPhase.priceAmountMicros / 1_000_000.0
                                priceCurrencyCode = pricingPhase.priceCurrencyCode
                            }
                        } else {
                            offerFreePrice = null
                            offerPriceValue = null

                            // requireNotNull throws IllegalArgumentException when a product that
                            // is not a subscription has no one-time offer.
                            val offer =
                                requireNotNull(product2.oneTimePurchaseOfferDetails)
                            price = offer.formattedPrice
                            priceValue =
                                offer.priceAmountMicros / 1_000_000.0
                            priceCurrencyCode = offer.priceCurrencyCode
                        }
                        // Argument order follows the InAppProductDetails constructor. The offer
                        // fields are null for one-time products and for subscriptions that have no
                        // paid earlier phase.
                        InAppProductDetails(
                            product2.productId,
                            productType,
                            price,
                            priceValue,
                            offerFreePrice,
                            offerPriceValue,
                            priceCurrencyCode
                        )
                    }.orEmpty()
                    listener.onSuccess(productDetails)
                }
                .onFailure { listener.onError(it) }
        }
    }

    override fun loadPurchases(
        savedPurchases: List<InAppPurchase>,
        listener: ResultListener<List<InAppPurchase>>
    ) {
        scope.launch {
            // The store's current purchases are each converted with toPurchase before they are
            // delivered.
            runCatching { storePurchaseRepository.getPurchases() }
                .onSuccess { purchases -> listener.onSuccess(purchases.map { it.toPurchase() }) }
                .onFailure { listener.onError(it) }
        }
    }

    override fun confirmPurchase(
        product: InAppProduct,
        purchase: InAppPurchase,
        listener: ResultListener<Unit>
    ) {
        scope.launch {
            runCatching {
                // Consumables are consumed, while non-consumables and subscriptions are
                // acknowledged. Any other type does nothing but still reports success.
                when (product.type) {
                    InAppProductType.Consumable -> storePurchaseRepository.consumePurchase(purchase.token)
                    InAppProductType.NonConsumable,
                    InAppProductType.Subscription -> storePurchaseRepository.acknowledgePurchase(purchase.token)
                    else -> Unit
                }
            }
                .onSuccess { listener.onSuccess(Unit) }
                .onFailure { listener.onError(it) }
        }
    }

    override fun isSubscriptionCenterAvailable(): Boolean = subscriptionCenterAvailable

    override fun launchBillingFlow(
        activity: Activity,
        product: InAppProduct,
        listener: ResultListener<Unit>
    ) {
        scope.launch {
            // A thrown exception and a null result are treated alike, and both become the single
            // "can't retrieve product details" error.
            val productsDetails = runCatching { storeProductRepository.getProductDetail(product) }
                .getOrNull()

            if (productsDetails == null) {
                listener.onError(Exception("can't retrieve product details"))
                return@launch
            }

            // The flow parameters are built and launchBillingFlow is called on mainDispatcher,
            // because the call opens the purchase screen over activity.
            withContext(mainDispatcher) {
                val productParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productsDetails)
                // Subscriptions need an offer token, and the first offer matches the one
                // loadProductDetails priced.
                if (productsDetails.productType == BillingClient.ProductType.SUBS) {
                    productParamsBuilder.setOfferToken(
                        (productsDetails.subscriptionOfferDetails
                            ?: throw IllegalStateException("Offers for subscriptions are not availabe"))
                            .first()
                            .offerToken
                    )
                }
                val purchaseParams = productParamsBuilder.build()

                val flowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(listOf(purchaseParams))
                    .build()

                val billingResult =
                    billingClient.get().launchBillingFlow(activity, flowParams)

                // OK only means the purchase screen was launched; the outcome of the purchase
                // itself is not reported through this listener.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    listener.onSuccess(Unit)
                } else {
                    listener.onError(
                        Exception(
                            "couldn't launch billing flow, responseCode: " +
                                    "'${billingResult.responseCode}', " +
                                    "debugMessage: '${billingResult.debugMessage}'"
                        )
                    )
                    // A non-OK result is both returned to the caller and sent to analytics under
                    // the operation name.
                    analytics.reportBillingError(
                        "launchBillingFlow",
                        billingResult
                    )
                }
            }
        }
    }

    override fun openSubscriptionCenter(activity: Activity, productId: String?) {
        val appId = environmentInfo.get().getAppId()

        // A null or blank productId opens the general subscriptions page. Otherwise sku and
        // package are percent-encoded with Uri.encode, so ids containing reserved characters keep
        // the query string intact.
        val subsDataString = if (productId.isNullOrBlank()) {
            "https://play.google.com/store/account/subscriptions"
        } else {
            "https://play.google.com/store/account/subscriptions?sku=%s&package=%s".format(
                Uri.encode(productId),
                Uri.encode(appId)
            )
        }

        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(subsDataString))
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // No activity can open the subscriptions page; ignored
        }
    }

    override fun initialize(context: Context) {
        // Must run before any other method, since it assigns every lateinit field. All
        // dependencies are built from the component held by AnalyticsHub.
        val appComponent = AnalyticsHub.component
        // One handler and one billing client instance are shared by all users below
        val purchaseUpdateHandlerProvider = DoubleCheck.provider(
            DependentFactory(
                AnalyticsProvider(appComponent)
            )
        )
        // DoubleCheck.provider memoizes, so every get() and every Lazy built from this provider
        // yields one BillingClient, created with the shared update handler.
        val billingClientProvider = DoubleCheck.provider(
            BillingClientProvider(
                ContextProvider(appComponent),
                purchaseUpdateHandlerProvider
            )
        )
        // billingClient and the product repository wrap the same provider in separate Lazy
        // objects, yet both resolve to the single memoized client. The purchase repository takes
        // the provider itself.
        billingClient = DoubleCheck.lazy(billingClientProvider)
        mainDispatcher = appComponent.mainDispatcher()
        purchaseUpdateHandler = purchaseUpdateHandlerProvider.get()
        storeProductRepository = ProductRepositoryImpl(
            billingClient = DoubleCheck.lazy(billingClientProvider),
            analytics = appComponent.analytics(),
            dispatcher = appComponent.defaultDispatcher()
        )
        storePurchaseRepository = PurchaseRepositoryImpl(
            billingClient = billingClientProvider,
            analytics = appComponent.analytics(),
            dispatcher = appComponent.defaultDispatcher()
        )
        verificationRepository = DoubleCheck.lazy(ServiceProvider.SingletonHolder.instance)
        environmentInfo = DoubleCheck.lazy(
            EnvironmentInfoProvider(
                appComponent
            )
        )
        // The handler receives this instance and the scope only after every other field has been
        // assigned.
        purchaseUpdateHandler.billingCore = this
        purchaseUpdateHandler.scope = scope
    }
}
