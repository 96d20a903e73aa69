package app.gartetec

import analytics.event.AnalyticsEvent
import vc.PurchaseFailReason

/**
 * Analytics events for failed in-app purchase steps, all in the "iap" group; each constructor
 * fills different fields of the same event shape.
 */
class IapErrorEvent : AnalyticsEvent {

    // purchase has failed or was canceled
    constructor(productId: String, failReason: PurchaseFailReason) : super(
        "iap",
        "on-buy-failed",
        isFelisOnly = true,
        value1 = when (failReason) {
            is PurchaseFailReason.PurchaseCanceled -> "canceled"
            else -> "failure"
        },
        adType = productId
    )

    // products were queried from the SDK
    constructor(duration: Long, productType: String, success: Boolean, detail: String?) : super(
        "iap",
        "sdk-query-products",
        adType = success.toString(),
        duration = duration,
        value1 = detail,
        value2 = productType
    )

    // product details are loaded
    constructor(duration: Long, success: Boolean, detail: String?) : super(
        "iap",
        "load-products-details",
        adType = success.toString(),
        duration = duration,
        value1 = detail
    )
}
