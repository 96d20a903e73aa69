/*
 * Analytics event for a notification click, category "notification" and action "click", with its
 * arguments passed in order as numbered parameters.
 */
package app.notification.events

import analytics.event.AnalyticsEvent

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
    param1 = type,
    param2 = evenId,
    param3 = maxResults,
    param4 = startIndex,
    param5 = notificationEvent,
    immediate = immediateFlush
)
