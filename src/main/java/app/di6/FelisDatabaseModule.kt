/*
 * Builds the Room database stored in the file "felis.db" through the static provideFelisDatabase,
 * which takes a context, an event migrator and a set of legacy migrations. The instance method
 * get() throws, so a database can come only from the companion function.
 */
package app.di6

import android.content.Context
import app.database.AnalyticsEventMigrator
import com.ixtenix.felis.core.analytics.tracker.o7.database.EventsTrimMigration
import com.ixtenix.felis.core.analytics.tracker.o7.database.FelisDatabase
import androidx.room.Room
import androidx.room.migration.Migration
import dagger.internal.Factory

class FelisDatabaseModule : Factory<FelisDatabase> {
    /**
     * Throws on every call, whatever the state of the object.
     */
    override fun get(): FelisDatabase = throw NullPointerException()

    companion object {
        @JvmStatic
        fun provideFelisDatabase(
            context: Context,
            o7AnalyticsUpgrade: AnalyticsEventMigrator,
            legacyDbMigrations: Set<Migration>
        ): FelisDatabase {
            // Reading the version forces DatabaseConstants, and with it DatabaseDefaults, to
            // initialize. The value read here is discarded.
            DatabaseConstants.version
            // The callback runs the migrator and the legacy migrations when the database file is
            // first created. addMigrations covers upgrades of a file that already exists.
            return Room.databaseBuilder(
                context,
                FelisDatabase::class.java,
                "felis.db"
            )
                .apply {
                    // register the migration callback on the builder
                    addCallback(
                        MigrationCallback(
                            o7AnalyticsUpgrade,
                            legacyDbMigrations
                        )
                    )
                    // The legacy migrations are passed first, then the trim migrations.
                    legacyDbMigrations.forEach { addMigrations(it) }
                    // The cast requires EventsTrimMigration to be a Room Migration; otherwise it
                    // throws ClassCastException here.
                    setOf(EventsTrimMigration()).forEach { addMigrations(it as Migration) }
                }
                .build()
        }
    }
}
