package com.ixtenix.engine.billing

/**
 * In-app billing as the engine and the app's ad and game-wall code see it.
 */
interface BillingBinding {
    fun isPaidUser(): Boolean
}
