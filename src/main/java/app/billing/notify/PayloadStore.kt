/*
 * Contract for keeping a payload string keyed by product id.
 */
package app.billing.notify

interface PayloadStore {

    fun getPayload(productId: String): String?

    fun savePayload(productId: String, payload: String?)

    fun clearPayload(productId: String)
}
