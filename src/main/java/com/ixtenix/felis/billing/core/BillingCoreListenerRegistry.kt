/*
 * Forwards each attached listener straight to BillingCore's connect call, keeping no listeners
 * itself.
 */
package com.ixtenix.felis.billing.core

class BillingCoreListenerRegistry(
    private val billingCore: BillingCore,
) : BillingCoreHost.ListenerRegistry {

    override fun attachListener(listener: BillingServiceListener) {
        billingCore.connect(listener)
    }
}
