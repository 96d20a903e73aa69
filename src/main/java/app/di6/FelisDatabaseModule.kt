package app.di6

import android.content.Context
import app.database.AnalyticsEventMigrator
import com.ixtenix.felis.core.analytics.tracker.o7.database.EventsTrimMigration
import com.ixtenix.felis.core.analytics.tracker.o7.database.FelisDatabase
import kotlin.collections.SetsKt
import androidx.room.Room
import androidx.room.migration.Migration
import dagger.internal.Factory

class FelisDatabaseModule : Factory<FelisDatabase> {
    /**
     * An instance never supplies the database. Use provideFelisDatabase instead.
     */
    override fun get(): FelisDatabase = throw NullPointerException()

    companion object {
        @JvmStatic
        fun provideFelisDatabase(
            context: Context,
            o7AnalyticsUpgrade: AnalyticsEventMigrator,
            legacyDbMigrations: Set<Migration>
        ): FelisDatabase {
            DatabaseConstants.version
            return Room.a(
                context,
                FelisDatabase::class.java,
                "felis.db"
            )
                .apply {
                    // register the migration callback on the builder
                    if (d == null) {
                        // d can be null on a fresh builder, so the list is created before the
                        // callback is added.
                        d = ArrayList()
                    }
                    d.add(
                        MigrationCallback(
                            o7AnalyticsUpgrade,
                            legacyDbMigrations
                        )
                    )
                    // The legacy migrations are passed to a first, then the trim migrations.
                    legacyDbMigrations.forEach { a(it) }
                    // Each element is cast to Migration. A non-Migration element throws ClassCastException.
                    SetsKt.a(EventsTrimMigration()).forEach { a(it as Migration) }
                }
                .b() as FelisDatabase
        }
    }
}
