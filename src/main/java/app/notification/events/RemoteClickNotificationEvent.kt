package app.notification.events

import analytics.event.AnalyticsEvent

/**
 * Analytics event for a click on a remote notification, with an optional immediate flush.
 */
class RemoteClickNotificationEvent(
    originalNotification: String?,
    evenId: String?,
    maxResults: Long?,
    secureDocItem: String?,
    immediateFlush: Boolean = false
) : AnalyticsEvent(
    "notification-remote",
    "click",
    originalNotification = originalNotification,
    evenId = evenId,
    maxResults = maxResults,
    secureDocItem = secureDocItem,
    immediateFlush = immediateFlush
)
