/*
 * Verifies a purchase by posting a JSON body to VerificationApi inside the injected coroutine
 * scope and reports the outcome through the listener. verifyPurchase gathers signature query
 * params, createRequestBody serializes a VerificationBody and appends the raw purchase and state
 * JSON, and getPurchasePrice chooses which price to report. Each call launches its own coroutine,
 * so verifyPurchase returns before the listener is invoked.
 */
package billing2

import app.billing.notify.ResultListener
import app.installedapps.AppEnvironment
import app.json.JsonSerializer
import app.provider.FelisLog
import app.signature.SignatureMagicType
import gd.VerificationApi
import billing.request.VerificationRequest
import com.ixtenix.felis.billing.api.Purchase
import com.ixtenix.felis.billing.core.domain.PurchasePriceImpl
import com.ixtenix.felis.billing.core.domain.PurchaseVerificationDataImpl
import com.ixtenix.felis.billing.core.verification.VerificationBody
import com.ixtenix.felis.billing.core.verification.VerificationResponse
import com.ixtenix.felis.core.networking.CommonQueryParamsProvider
import felis.util.toStringMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class VerificationRepositoryImpl(
    private val jsonParser: JsonSerializer,
    private val api: VerificationApi,
    private val commonQueryParamsProvider: CommonQueryParamsProvider,
    private val environmentInfo: AppEnvironment,
    private val scope: CoroutineScope
) : VerificationRepository {

    private fun createRequestBody(request: VerificationRequest): RequestBody {
        val verificationBody = VerificationBody(
            appId = environmentInfo.getAppId(),
            promotionalPurchase = request.purchase.promotional,
            timestamp = System.currentTimeMillis(),
            purchaseToken = request.purchase.token,
            productId = request.purchase.productId,
            subscriptionId = request.subscriptionId,
            price = request.productDetails.introductoryPrice?.toString() ?: request.productDetails.price?.toString(),
            formattedPrice = request.productDetails.formattedIntroductoryPrice ?: request.productDetails.formattedPrice,
            currency = request.productDetails.currencyId,
            marketplaceCountryCode = null,
            purchaseState = null
        )
        // The serialized body is reparsed into a JSONObject so that extra keys can be appended to
        // the same object before sending.
        val bodyObject = JSONObject(jsonParser.toJson(VerificationBody::class.java, verificationBody))

        // The JSONObject constructor throws if purchaseData is not a JSON object. runCatching
        // catches that, and the request is still sent without the "d" key. The stD block below
        // behaves the same way.
        request.purchaseData?.let { purchaseData ->
            runCatching {
                bodyObject.put("d", JSONObject(purchaseData))
            }.onFailure {
                FelisLog.getLogger()
            }
        }
        request.stateData?.let { stateData ->
            runCatching {
                bodyObject.put("stD", JSONObject(stateData))
            }.onFailure {
                FelisLog.getLogger()
            }
        }
        return bodyObject.toString()
            .toRequestBody("application/json".toMediaType())
    }

    private fun getPurchasePrice(request: VerificationRequest, response: VerificationResponse): PurchasePriceImpl? {
        // Request details come first, and the response receipt is used only if either the price or
        // the currency is null. For example, price 4.99 with a null currencyId falls through to
        // the receipt. If both sources lack a value, the result is null.
        val price = request.productDetails.introductoryPrice ?: request.productDetails.price
        val currency = request.productDetails.currencyId
        if (price != null && currency != null) {
            return PurchasePriceImpl(price, currency)
        }
        val receipt = response.verificationData?.receipt
        val receiptCurrency = receipt?.currency
        val receiptPrice = receipt?.price
        if (receiptCurrency != null && receiptPrice != null) {
            return PurchasePriceImpl(receiptPrice, receiptCurrency)
        }
        return null
    }

    override fun verifyPurchase(
        request: VerificationRequest,
        listener: ResultListener<Purchase.PurchaseVerificationData>
    ) {
        scope.launch {
            // These are sent as query params next to the body. They are built outside runCatching,
            // so an exception here is not routed to onError.
            val params = commonQueryParamsProvider.generateSignatureParams(
                adType = SignatureMagicType.LegacyIapSignatureMagic
            ).toStringMap()
            runCatching {
                val requestBody = createRequestBody(request)
                api.verify(
                    requestBody, params
                )
            }.onSuccess {
                listener.onSuccess(
                    PurchaseVerificationDataImpl(
                        isValid = it.responseCode == 200,
                        purchasePrice = getPurchasePrice(request, it)
                    )
                )
            }.onFailure {
                listener.onError(it)
            }
        }
    }
}
