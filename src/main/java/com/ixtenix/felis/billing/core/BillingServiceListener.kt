package com.ixtenix.felis.billing.core

/**
 * Listener interface used to notify listener about service initialization
 * result.
 *
 * If successful onServiceConnected will be called, otherwise onError callback
 * is used to deliver information to caller about encountered error.
 */
interface BillingServiceListener {

    /**
     * Called when initialization fails; the error carries only a message.
     */
    fun onError(error: BillingServiceException)

    /**
     * Called when the service has connected.
     */
    fun onServiceConnected()

    class BillingServiceException(message: String) : Exception(message)
}
