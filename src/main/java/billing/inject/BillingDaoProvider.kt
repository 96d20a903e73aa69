/*
 * Dagger factory that takes the purchase repository from the database its provider returns, and
 * fails fast if that repository is null.
 */
package billing.inject

import app.billing.verification.PurchaseRepository
import com.ixtenix.felis.billing.core.database.BillingDatabase
import javax.inject.Provider
import java.util.Objects
import dagger.internal.Factory

internal class BillingDaoProvider(private val databaseProvider: Provider<BillingDatabase>) :
    Factory<PurchaseRepository> {

    override fun get(): PurchaseRepository {
        val db = databaseProvider.get()
        // Throws NullPointerException with this message when the database gives a null repository.
        return Objects.requireNonNull(
            db.purchaseRepository,
            "Cannot return null from a non-@Nullable @Provides method")
    }
}
