/*
 * Tells whether a name is among the active analytics groups, giving false when the config or group
 * set is null.
 */
package analytics.tracker

import com.ixtenix.felis.core.analytics.tracker.o7.O7AnalyticsTracker

suspend fun isGroupActive(
    tracker: O7AnalyticsTracker,
    groupName: String,
) = tracker.config
    .getAnalytics()
    .let { it?.activeGroups?.contains(groupName) } ?: false
