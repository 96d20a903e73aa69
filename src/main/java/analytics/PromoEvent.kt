package analytics

import analytics.event.AnalyticsEvent

/**
 * A promo offer started from the game wall, with the kind of offer ("CP").
 */
class PromoEvent(offerType: String) : AnalyticsEvent("ixbenia", "promo", param1 = offerType)
