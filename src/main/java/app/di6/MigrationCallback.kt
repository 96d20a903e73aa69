package app.di6

import app.database.AnalyticsEventMigrator
import app.callbacks2.f0_2

class MigrationCallback(
    private val analyticsUpgrade: AnalyticsEventMigrator,
    private val legacyMigrations: Set<h1.b_2>,
) :
    f0_2.b_2() {
    /**
     * The analytics migrator runs before every legacy migration. The legacy migrations run in the
     * set's iteration order.
     */
    override fun a(db: k1.b_2) {
        analyticsUpgrade.migrate(db)
        legacyMigrations.forEach {
            it.a(db)
        }
    }
}
