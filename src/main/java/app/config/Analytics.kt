/*
 * Analytics settings: a switch for event batching, the names of active groups and an optional
 * reporting id.
 */
package app.config

data class AnalyticsConfig(
    val isEventsBatchingEnabled: Boolean,
    val activeGroups: List<String>,

    val reportingId: String?
)
