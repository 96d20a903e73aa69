package app.compliance.event

import analytics.event.AnalyticsEvent

/**
 * Every subclass shares the event id "invalid-state". The eventTag passed in becomes param1.
 */
abstract class InvalidStateError(
    eventTag: String,
    description: String? = null,
    stackTraceJson: String? = null,
) : AnalyticsEvent(
    groupId = "compliance",
    eventId = "invalid-state",
    param1 = eventTag,
    param2 = description,
    data = stackTraceJson,
    alwaysEnabled = true,
    immediate = true,
)
