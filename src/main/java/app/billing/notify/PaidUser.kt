/*
 * Exposes whether the user counts as paid and lets callers subscribe to changes of that status.
 */
package app.billing.notify

import com.ixtenix.felis.billing.api.Billing

public interface PaidUser {

    public fun removeListener(listener: Billing.BillingStatusListener)

    public fun addListener(listener: Billing.BillingStatusListener)

    public val isPaid: Boolean
}
