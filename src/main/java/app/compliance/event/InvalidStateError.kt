package app.compliance.event

import analytics.event.AnalyticsEvent

/**
 * Every subclass shares the event tag "invalid-state". The eventTag passed in becomes tag.
 */
abstract class InvalidStateError(
    eventTag: String,
    description: String? = null,
    stackTraceJson: String? = null,
) : AnalyticsEvent(
    eventCategory = "compliance",
    eventTag = "invalid-state",
    tag = eventTag,
    tag2 = description,
    stringVal = stackTraceJson,
    flag = true,
    flag2 = true,
)
