package analytics.tracker

import com.ixtenix.felis.core.analytics.tracker.o7.O7AnalyticsEvent

interface O7AnalyticsTracker {
    suspend fun track(event: O7AnalyticsEvent)
    suspend fun isReady(): Boolean
    suspend fun getQueueSize(): Int
    suspend fun flush()
    fun clearQueue()
    /**
     * Removes events up to lastEventNumber, presumably once the server has acknowledged them.
     */
    suspend fun trimEvents(lastEventNumber: Int)
}
