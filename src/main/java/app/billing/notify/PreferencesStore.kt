/*
 * Keeps a single payload in SharedPreferences, tagged with the product id it belongs to; saving
 * for a new product replaces the old one.
 */
package app.billing.notify

import android.content.SharedPreferences

private const val KEY_BILL_PREFS_PRODUCT_ID = "BillingPreferences.productId"
private const val KEY_BILL_PREFS_PAYLOAD = "BillingPreferences.payload"

class PreferencesStore(private val prefs: SharedPreferences) : PayloadStore {

    @Synchronized
    override fun getPayload(productId: String): String? {
        // A payload saved for a different product reads as null.
        if (prefs.getString(KEY_BILL_PREFS_PRODUCT_ID, null) != productId) return null
        return prefs.getString(KEY_BILL_PREFS_PAYLOAD, null)
    }

    @Synchronized
    override fun savePayload(productId: String, payload: String?) {
        val e = prefs.edit()
        e.putString(KEY_BILL_PREFS_PRODUCT_ID, productId)
        e.putString(KEY_BILL_PREFS_PAYLOAD, payload)
        // apply updates the in-memory values at once and writes to disk asynchronously.
        e.apply()
    }

    @Synchronized
    override fun clearPayload(productId: String) {
        if (prefs.getString(KEY_BILL_PREFS_PRODUCT_ID, null) != productId) return
        val e = prefs.edit()
        e.remove(KEY_BILL_PREFS_PRODUCT_ID)
        e.remove(KEY_BILL_PREFS_PAYLOAD)
        e.apply()
    }
}
