/*
 * Purchase analytics event that stores product id, price and currency itself.
 */
package app.event

class PurchaseEvent(val productId: String, val price: Double, val currency: String)
    : AnalyticsEvent("", null)
