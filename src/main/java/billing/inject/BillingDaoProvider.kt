package billing.inject

import app.billing.verification.PurchaseRepository
import com.ixtenix.felis.billing.core.database.BillingDatabase
import `as`.a_2
import java.util.Objects
import or.c_2

internal class BillingDaoProvider(private val databaseProvider: a_2<BillingDatabase>) :
    c_2<PurchaseRepository> {

    override fun get(): PurchaseRepository {
        val db = databaseProvider.get()
        // A null repository fails here with a NullPointerException carrying this message, instead
        // of passing null on.
        return Objects.requireNonNull(
            db.purchaseRepository,
            "Cannot return null from a non-@Nullable @Provides method")
    }
}
