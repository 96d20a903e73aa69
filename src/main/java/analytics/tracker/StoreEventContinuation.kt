/*
 * Suspends to make the tracker store an event, passing null as its argument.
 */
package analytics.tracker

import com.ixtenix.felis.core.analytics.tracker.o7.O7AnalyticsTracker

suspend fun storeEventContinuation(tracker: O7AnalyticsTracker) = tracker.storeEvent(null)
