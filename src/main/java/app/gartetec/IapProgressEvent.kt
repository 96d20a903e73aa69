package app.gartetec

import analytics.event.AnalyticsEvent

/**
 * Analytics events for in-progress or completed in-app purchase steps; the success flag is sent as
 * the text "true" or "false" in param1.
 */
class IapProgressEvent : AnalyticsEvent {

    // purchase is pending
    constructor(productId: String, purchaseState: String?) : super(
        "iap",
        "on-buy-pending",
        alwaysEnabled = true,
        param1 = purchaseState,
        param2 = productId
    )

    // purchases were queried from the SDK
    constructor(duration: Long, productType: String, success: Boolean, detail: String?) : super(
        "iap",
        "sdk-query-purchases",
        param1 = success.toString(),
        elapsedTime = duration,
        param2 = detail,
        param5 = productType
    )

    // loading of product details has finished
    constructor(duration: Long, success: Boolean, detail: String?) : super(
        "iap",
        "load-products-finished",
        param1 = success.toString(),
        elapsedTime = duration,
        param2 = detail
    )
}
