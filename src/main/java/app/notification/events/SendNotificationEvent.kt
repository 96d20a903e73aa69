package app.notification.events

import analytics.event.AnalyticsEvent

/**
 * Analytics event for sending a notification; the transient value is reported in the evenId field.
 */
class SendNotificationEvent(
    type: String,
    transient: String,
    maxResults: Long?,
    startIndex: Long?
) : AnalyticsEvent(
    "notification",
    "send",
    originalNotification = type,
    evenId = transient,
    maxResults = maxResults,
    startIndex = startIndex
)
