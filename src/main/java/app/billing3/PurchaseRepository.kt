/*
 * Declares suspending calls, each of which may throw, to list purchases and to consume or
 * acknowledge a purchase by token.
 */
package app.billing3

import com.android.billingclient.api.Purchase

interface PurchaseRepository {

    @Throws(Exception::class)
    suspend fun getPurchases(): List<Purchase>

    @Throws(Exception::class)
    suspend fun consumePurchase(purchaseToken: String)

    @Throws(Exception::class)
    suspend fun acknowledgePurchase(purchaseToken: String)
}
