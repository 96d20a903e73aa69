package com.ixtenix.felis.billing.core.database

import androidx.room.RoomDatabase
import purchases.PurchaseDao

internal abstract class BillingDatabase : RoomDatabase() {
    /**
     * Despite its name, this returns the PurchaseDao.
     */
    abstract fun purchaseRepository(): PurchaseDao

    companion object
}
