/*
 * Builds iap analytics events for failed purchases, SDK product queries and product detail loads;
 * which event is built depends on the constructor called.
 */
package app.gartetec

import analytics.event.AnalyticsEvent
import app.billing.result.PurchaseFailReason

/**
 * The purchase failure event is always enabled and sends canceled only for PurchaseCanceled,
 * failure for any other reason; the query and load events send success as the text true or false.
 */
class IapErrorEvent : AnalyticsEvent {

    // purchase has failed or was canceled
    constructor(productId: String, failReason: PurchaseFailReason) : super(
        "iap",
        "on-buy-failed",
        alwaysEnabled = true,
        param2 = when (failReason) {
            is PurchaseFailReason.PurchaseCanceled -> "canceled"
            else -> "failure"
        },
        param1 = productId
    )

    // products were queried from the SDK
    constructor(duration: Long, productType: String, success: Boolean, detail: String?) : super(
        "iap",
        "sdk-query-products",
        param1 = success.toString(),
        elapsedTime = duration,
        param2 = detail,
        param5 = productType
    )

    // product details are loaded
    constructor(duration: Long, success: Boolean, detail: String?) : super(
        "iap",
        "load-products-details",
        param1 = success.toString(),
        elapsedTime = duration,
        param2 = detail
    )
}
