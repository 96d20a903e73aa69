/*
 * Dagger factory that builds a new BillingClient on each get() call. It takes the Context and the
 * PurchaseUpdateHandler from their providers, sets the handler as the purchases listener and
 * enables pending purchases before building.
 */
package app.dependencies

import android.content.Context
import billing.google.PurchaseUpdateHandler
import com.android.billingclient.api.BillingClient
import dagger.internal.Factory
import java.util.Objects
import javax.inject.Provider

public class BillingClientProvider(
    private val contextProvider: Provider<Context>,
    private val purchaseUpdateHandlerProvider: Provider<PurchaseUpdateHandler>,
) : Factory<BillingClient> {

    override fun get(): BillingClient {
        val context = contextProvider.get()
        val purchaseUpdateHandler = purchaseUpdateHandlerProvider.get()
        val initFlag = InitFlags.initialValue
        val client = BillingClient.newBuilder(context)
            .setListener(purchaseUpdateHandler)
            .enablePendingPurchases()
            .build()
        // If the builder yields null, this throws a NullPointerException with this message, so
        // callers never receive null.
        return Objects.requireNonNull(client, "Cannot return null from a non-@Nullable @Provides method")
    }

}
