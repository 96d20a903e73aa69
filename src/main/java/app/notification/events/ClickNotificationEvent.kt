package app.notification.events

import analytics.event.AnalyticsEvent

/**
 * Analytics event for a local notification click; type is reported as the original notification.
 */
class ClickNotificationEvent(
    type: String,
    evenId: String?,
    maxResults: Long?,
    startIndex: Long?,
    notificationEvent: String?,
    immediateFlush: Boolean = false
) : AnalyticsEvent(
    "notification",
    "click",
    originalNotification = type,
    evenId = evenId,
    maxResults = maxResults,
    startIndex = startIndex,
    notificationEvent = notificationEvent,
    immediateFlush = immediateFlush
)
