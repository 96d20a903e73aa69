/*
 * Analytics events for the news managers, each with a fixed category and action and its values in
 * set parameter slots.
 */
package events

import analytics.event.AnalyticsEvent

/**
 * Analytics events of the news (promo) managers; each carries the news placement ("auto", "manual"
 * or "interstitial") and the news or creative as JSON.
 */
class ErrorEvent(reason: String, message: String?) :
    AnalyticsEvent("promo-error", "error", param1 = reason, param2 = message)

class ErrorDetailsEvent(reason: String, message: String?, promoJson: String) :
    AnalyticsEvent("promo-error-details", "error-details", param1 = reason, param2 = message, data = promoJson)

/**
 * Placement goes to param1 and details to param2, the reverse of the reason and message order in
 * the error events.
 */
class ReadyEvent(details: String?, placement: String, newsJson: String) :
    AnalyticsEvent("promo", "ready", param1 = placement, param2 = details, data = newsJson)

/**
 * open is sent as the numeric param3.
 */
class ClickEvent(open: Long, placement: String, creativeJson: String) :
    AnalyticsEvent("promo", "click", param1 = placement, param3 = open, data = creativeJson)

class AlreadyShownEvent(placement: String) : AnalyticsEvent("promo", "already-shown", param1 = placement)
