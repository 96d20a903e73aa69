/*
 * Room database whose only declared accessor returns the DAO for stored analytics events.
 */
package com.ixtenix.felis.core.analytics.tracker.o7.database

import androidx.room.RoomDatabase
import com.ixtenix.felis.core.analytics.tracker.o7.O7AnalyticsEventsDao

abstract class FelisDatabase : RoomDatabase() {

  abstract fun getAnalyticsEventsDao(): O7AnalyticsEventsDao

  companion object
}
