package app.gartetec

import analytics.event.AnalyticsEvent

/**
 * Analytics events for in-progress or completed in-app purchase steps; the success flag is sent as
 * the text "true" or "false" in adType.
 */
class IapProgressEvent : AnalyticsEvent {

    // purchase is pending
    constructor(productId: String, purchaseState: String?) : super(
        "iap",
        "on-buy-pending",
        isFelisOnly = true,
        adType = purchaseState,
        value1 = productId
    )

    // purchases were queried from the SDK
    constructor(duration: Long, productType: String, success: Boolean, detail: String?) : super(
        "iap",
        "sdk-query-purchases",
        adType = success.toString(),
        duration = duration,
        value1 = detail,
        value2 = productType
    )

    // loading of product details has finished
    constructor(duration: Long, success: Boolean, detail: String?) : super(
        "iap",
        "load-products-finished",
        adType = success.toString(),
        duration = duration,
        value1 = detail
    )
}
