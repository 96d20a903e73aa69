package app.notification.events

import analytics.event.AnalyticsEvent

/**
 * Analytics event for showing a remote notification.
 */
class RemoteShowNotificationEvent(
    originalNotification: String?,
    evenId: String?,
    maxResults: Long?,
    notificationEvent: String?,
    secureDocItem: String?
) : AnalyticsEvent(
    "notification-remote",
    "show",
    originalNotification = originalNotification,
    evenId = evenId,
    maxResults = maxResults,
    secureDocItem = secureDocItem,
    notificationEvent = notificationEvent,
)
