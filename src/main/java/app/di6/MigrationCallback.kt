/*
 * When Room first creates the database, runs the analytics event migrator on it and then each
 * legacy migration in set order.
 */
package app.di6

import app.database.AnalyticsEventMigrator
import androidx.room.RoomDatabase

class MigrationCallback(
    private val analyticsUpgrade: AnalyticsEventMigrator,
    private val legacyMigrations: Set<androidx.room.migration.Migration>,
) :
    RoomDatabase.Callback() {
    override fun onCreate(db: androidx.sqlite.db.SupportSQLiteDatabase) {
        analyticsUpgrade.migrate(db)
        legacyMigrations.forEach {
            it.migrate(db)
        }
    }
}
