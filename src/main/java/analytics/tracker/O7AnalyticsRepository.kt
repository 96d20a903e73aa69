/*
 * Suspending queue of O7 events: track enqueues, sendEvents drains in batches, and clearQueue is
 * the only call that does not suspend.
 */
package analytics.tracker

import com.ixtenix.felis.core.analytics.tracker.o7.O7AnalyticsEvent

interface O7AnalyticsRepository {
    suspend fun track(event: O7AnalyticsEvent)
    suspend fun hasImmediateEvents(): Boolean
    suspend fun countAll(): Int
    suspend fun flush()
    fun clearQueue()
    /**
     * Sends up to limit of the oldest queued events and removes them once the server accepted them.
     */
    suspend fun sendEvents(limit: Int)
}
