package newsevents

import analytics.event.AnalyticsEvent

/*
 * The news plugin's analytics events (group "promo") and the events it posts on the app's bus.
 * Placement is "auto", "manual" or "interstitial"; data holds the news or creative as JSON.
 */

class ErrorEvent(reason: String, message: String?) :
    AnalyticsEvent("promo", "promo-error", param1 = reason, param2 = message)

class ErrorDetailsEvent(reason: String, message: String?, data: String) :
    AnalyticsEvent("promo", "promo-error-details", data = data, param1 = reason, param2 = message)

class ReadyEvent(details: String?, placement: String, data: String) :
    AnalyticsEvent("promo", "news-ready", data = data, param1 = placement, param2 = details)

class ClickEvent(current: Long, placement: String, data: String) :
    AnalyticsEvent("promo", "news-click", data = data, param1 = placement, param3 = current)

class NewsOpenEvent(current: Long, placement: String, newsId: String) :
    AnalyticsEvent("promo", "news-open", param1 = placement, param2 = newsId, param3 = current)

class NewsShowEvent(current: Long, placement: String, creativeId: String) :
    AnalyticsEvent("promo", "news-show", param1 = placement, param2 = creativeId, param3 = current)

class NewsCloseEvent(current: Long, placement: String, newsId: String) :
    AnalyticsEvent("promo", "news-close", param1 = placement, param2 = newsId, param3 = current)

class AlreadyShownEvent(placement: String) :
    AnalyticsEvent("promo", "news-already-shown", param1 = placement)

/** A promo grid problem; reason 2: its timestamp is missing. */
class GridEvent(reason: Long) : AnalyticsEvent("promo", "grid", param3 = reason)

/** Bus events: the plugin was initialized, news was requested (kind), the activity paused. */
class NewsInitEvent

class NewsRequestEvent(val kind: Int)

class PauseEvent(val state: Long)

