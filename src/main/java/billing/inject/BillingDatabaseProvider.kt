package billing.inject

import android.content.Context
import com.ixtenix.felis.billing.core.database.BillingDatabase
import javax.inject.Provider
import androidx.room.Room
import dagger.internal.Factory

internal class BillingDatabaseProvider(
    private val contextProvider: Provider<Context>
) : Factory<BillingDatabase> {
    /**
     * Builds through Room on every call. This provider keeps no instance of its own.
     */
    override fun get(): BillingDatabase {
        val context = contextProvider.get()
        // Every built database uses the same "felis_billing.db" name.
        return Room.databaseBuilder(context, BillingDatabase::class.java, "felis_billing.db")
            // falls back to a destructive migration
            .fallbackToDestructiveMigration()
            .build()
    }
}
