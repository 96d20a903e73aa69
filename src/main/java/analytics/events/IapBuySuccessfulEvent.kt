/*
 * Purchase-success event that puts the details in param1 and the product id in param2.
 */
package analytics.events

import analytics.event.AnalyticsEvent

class IapBuySuccessfulEvent(productId: String, details: String?) :
    AnalyticsEvent("iap", "on-buy-successful", param1 = details, param2 = productId, alwaysEnabled = true)
