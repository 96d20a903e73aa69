package com.ixtenix.felis.core.analytics.tracker.o7

import analytics.tracker.O7AnalyticsEventUpdate

interface O7AnalyticsEventsDao {
    // Makes room by deleting before the insert once the stored count has reached maxEvents.
    suspend fun insertWithOverflow(
        event: O7AnalyticsEvent,
        maxEvents: Int = 5_000,
    ) {
        // At the limit, for example 5,000 stored events with the default, one deleteOldest call
        // runs before the insert, so the count stays at the limit as long as that call removes an
        // event.
        if (getEventCount() >= maxEvents) {
            deleteOldest()
        }
        insert(event)
    }

    suspend fun getEventCount(): Int

    suspend fun insert(event: O7AnalyticsEvent)

    suspend fun getEvents(limit: Int): List<O7AnalyticsEvent>

    suspend fun deleteOldest()

    suspend fun getPendingCount(): Int

    suspend fun setImmediate() {
        // The update is built from the pending count at the time of this call.
        update(O7AnalyticsEventUpdate(getPendingCount()))
    }

    suspend fun update(update: O7AnalyticsEventUpdate)

    suspend fun hasEvents(): Boolean

    // Runs the batch sender and passes the ids it returns on to markSent.
    suspend fun sendEventsBatch(sendBatch: suspend () -> List<Int>) {
        // markSent only runs after sendBatch returns; if sendBatch throws, nothing is marked sent.
        markSent(sendBatch())
    }

    suspend fun markSent(ids: List<Int>)
}
