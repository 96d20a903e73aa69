package com.ixtenix.felis.core.analytics.tracker.o7.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Room runs this when upgrading the schema from version 1 to version 2.
 */
class EventsTrimMigration : Migration(1, 2) {

  /**
   * The count trim runs before the size filter, so fewer than 5000 rows may remain afterwards.
   */
  override fun migrate(database: SupportSQLiteDatabase) {
    // keep the most recent 5000 events
    database.execSQL(
      """
      DELETE FROM o7_analytics_events
      WHERE seqNum NOT IN
      (
         SELECT seqNum FROM o7_analytics_events ORDER BY seqNum DESC   LIMIT 5000
      )
      """.trimIndent()
    )
    // drop events whose data is longer than 512 * 1024
    database.execSQL("DELETE FROM o7_analytics_events WHERE length(data) > 524288")
  }
}
