/*
 * Abstract Room database that exposes a purchaseRepository for a subclass to supply.
 */
package com.ixtenix.felis.billing.core.database

import androidx.room.RoomDatabase
import app.billing.verification.PurchaseRepository

internal abstract class BillingDatabase : RoomDatabase() {
    abstract val purchaseRepository: PurchaseRepository

    companion object
}
