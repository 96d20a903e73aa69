package com.ixtenix.felis.billing.core

/**
 * Contract through which billing consumers can register listeners.
 */
interface BillingCoreHost {
    /**
     * Runs the block within the host's scope and returns its result.
     */
    suspend fun <T> runInScope(block: suspend () -> T): T
    fun registerListener(listener: ListenerRegistry)

    /**
     * A separate interface lets a component attach listeners without depending on the whole host.
     */
    interface ListenerRegistry {
        fun attachListener(listener: BillingServiceListener)
    }
}
