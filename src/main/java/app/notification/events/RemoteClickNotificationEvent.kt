/*
 * Click event for remote notifications under "notification-remote"; the secure document item goes
 * in the data field, not a numbered parameter.
 */
package app.notification.events

import analytics.event.AnalyticsEvent

class RemoteClickNotificationEvent(
    originalNotification: String?,
    evenId: String?,
    maxResults: Long?,
    secureDocItem: String?,
    immediateFlush: Boolean = false
) : AnalyticsEvent(
    "notification-remote",
    "click",
    param1 = originalNotification,
    param2 = evenId,
    param3 = maxResults,
    data = secureDocItem,
    immediate = immediateFlush
)
