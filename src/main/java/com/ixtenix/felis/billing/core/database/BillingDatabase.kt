package com.ixtenix.felis.billing.core.database

import app.callbacks2.f0_2
import purchases.PurchaseDao

internal abstract class BillingDatabase : f0_2() {
    /**
     * Despite its name, this returns the PurchaseDao.
     */
    abstract fun purchaseRepository(): PurchaseDao

    companion object
}
