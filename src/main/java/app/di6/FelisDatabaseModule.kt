package app.di6

import android.content.Context
import app.database.AnalyticsEventMigrator
import com.ixtenix.felis.core.analytics.tracker.o7.database.EventsTrimMigration
import com.ixtenix.felis.core.analytics.tracker.o7.database.FelisDatabase
import cs.o0_2
import app.callbacks2.c0_2
import h1.b_2
import or.c_2

class FelisDatabaseModule : c_2<FelisDatabase> {
    /**
     * An instance never supplies the database. Use provideFelisDatabase instead.
     */
    override fun get(): FelisDatabase = throw NullPointerException()

    companion object {
        @JvmStatic
        fun provideFelisDatabase(
            context: Context,
            o7AnalyticsUpgrade: AnalyticsEventMigrator,
            legacyDbMigrations: Set<b_2>
        ): FelisDatabase {
            DatabaseConstants.version
            return c0_2.a(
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
                    // Each element is cast to b_2. A non-b_2 element throws ClassCastException.
                    o0_2.a(EventsTrimMigration()).forEach { a(it as b_2) }
                }
                .b() as FelisDatabase
        }
    }
}
