/*
 * Analytics event for a sent notification, category "notification", action "send", with four
 * numbered parameters.
 */
package app.notification.events

import analytics.event.AnalyticsEvent

class SendNotificationEvent(
    type: String,
    transient: String,
    maxResults: Long?,
    startIndex: Long?
) : AnalyticsEvent(
    "notification",
    "send",
    param1 = type,
    param2 = transient,
    param3 = maxResults,
    param4 = startIndex
)
