package newsevents

import analytics.event.AnalyticsEvent

/*
 * The news plugin's analytics events (group "promo") that events.NewsAnalyticsEvents lacks.
 * Placement is "auto", "manual" or "interstitial".
 */

class NewsOpenEvent(current: Long, placement: String, newsId: String) :
    AnalyticsEvent("promo", "news-open", param1 = placement, param2 = newsId, param3 = current)

class NewsShowEvent(current: Long, placement: String, creativeId: String) :
    AnalyticsEvent("promo", "news-show", param1 = placement, param2 = creativeId, param3 = current)

class NewsCloseEvent(current: Long, placement: String, newsId: String) :
    AnalyticsEvent("promo", "news-close", param1 = placement, param2 = newsId, param3 = current)

/** A promo grid problem; reason 2: its timestamp is missing. */
class GridEvent(reason: Long) : AnalyticsEvent("promo", "grid", param3 = reason)
