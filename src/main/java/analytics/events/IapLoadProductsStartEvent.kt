/*
 * Analytics event with no parameters that marks the start of product loading.
 */
package analytics.events

import analytics.event.AnalyticsEvent

class IapLoadProductsStartEvent :
    AnalyticsEvent("iap", "load-products-start")
