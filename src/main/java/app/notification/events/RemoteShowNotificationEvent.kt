/*
 * Show event for remote notifications; unlike the click event it passes notificationEvent as
 * param5 and leaves immediate to the base class default.
 */
package app.notification.events

import analytics.event.AnalyticsEvent

class RemoteShowNotificationEvent(
    originalNotification: String?,
    evenId: String?,
    maxResults: Long?,
    notificationEvent: String?,
    secureDocItem: String?
) : AnalyticsEvent(
    "notification-remote",
    "show",
    param1 = originalNotification,
    param2 = evenId,
    param3 = maxResults,
    data = secureDocItem,
    param5 = notificationEvent,
)
