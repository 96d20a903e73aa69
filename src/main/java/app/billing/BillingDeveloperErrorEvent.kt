/*
 * Wraps a billing debug message and trigger as a fixed "iap"/"developer-error" analytics event.
 */
package app.billing

import analytics.event.AnalyticsEvent

class BillingDeveloperErrorEvent(trigger: String, data: String) :
    AnalyticsEvent("iap", "developer-error", 0, null, true, null, data, trigger, null, null, null, null, false)
