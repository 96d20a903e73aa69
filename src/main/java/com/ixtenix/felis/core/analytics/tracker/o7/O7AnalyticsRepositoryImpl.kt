/*
 * Stores analytics events through the DAO and forwards them to the event sender in batches. track
 * inserts through the DAO's overflow-aware insert, sendEvents asks the DAO for num events and
 * sends them inside its batch call, and flush marks stored events as immediate.
 */
package com.ixtenix.felis.core.analytics.tracker.o7

import analytics.tracker.O7AnalyticsEventSender
import analytics.tracker.O7AnalyticsRepository

class O7AnalyticsRepositoryImpl(
  internal val dao: O7AnalyticsEventsDao,
  private val eventSender: O7AnalyticsEventSender,
) : O7AnalyticsRepository {

  override suspend fun flush() {
    dao.setImmediate()
  }

  override suspend fun hasImmediateEvents(): Boolean {
    return dao.hasEvents()
  }

  override suspend fun countAll(): Int {
    return dao.getEventCount()
  }

  override fun clearQueue() {
    eventSender.lastSuccessfulUrl = null
  }

  override suspend fun sendEvents(num: Int) {
    dao.getEvents(num).let {
      sendBatchToBe(it)
    }
  }

  override suspend fun track(event: O7AnalyticsEvent) {
    dao.insertWithOverflow(event)
  }

  // sends the batch inside a transaction and yields the sequence numbers of the sent events
  private suspend fun sendBatchToBe(events: List<O7AnalyticsEvent>) {
    dao.sendEventsBatch {
      // If sending throws, the block never returns the sequence numbers to the DAO.
      eventSender.sendEvents(events)
      events.map { event -> event.seqNum }
    }
  }
}
