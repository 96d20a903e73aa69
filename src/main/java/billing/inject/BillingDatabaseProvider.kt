package billing.inject

import android.content.Context
import com.ixtenix.felis.billing.core.database.BillingDatabase
import `as`.a_2
import app.callbacks2.c0_2
import or.c_2

internal class BillingDatabaseProvider(
    private val contextProvider: a_2<Context>
) : c_2<BillingDatabase> {
    /**
     * Builds through c0_2 on every call. This provider keeps no instance of its own.
     */
    override fun get(): BillingDatabase {
        val context = contextProvider.get()
        // Every built database uses the same "felis_billing.db" name.
        return c0_2.a(context, BillingDatabase::class.java, "felis_billing.db").apply {
            // falls back to a destructive migration
            i = false
            j = true
        }.b()
    }
}
