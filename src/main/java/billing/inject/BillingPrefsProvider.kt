/*
 * Opens the billing SharedPreferences and, when neither PaidUser key exists yet, copies the
 * paid-user flag from the legacy preferences before returning them.
 */
package billing.inject

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import javax.inject.Provider
import dagger.internal.Factory

internal class BillingPrefsProvider(
    private val contextProvider: Provider<Context>
) : Factory<SharedPreferences> {
    override fun get(): SharedPreferences {
        val context = contextProvider.get()

        // ZERO is 0, the same value as Context.MODE_PRIVATE.
        val prefs = context.getSharedPreferences(
            "FelisBillingCore", ZeroConstants.ZERO)

        // Moves the paid-user flag out of the legacy preferences
        if (!prefs.contains("PaidUser.isPaidUser") && !prefs.contains("PaidUser.ignoreConfigUpdate")) {
            // Reached only while neither key exists; writing isPaidUser below makes the check
            // false, so later calls skip this block.
            val legacyPrefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE)
            prefs.edit {
                // A missing legacy iPU reads as false, so a user with no legacy flag is stored as
                // unpaid.
                putBoolean("PaidUser.isPaidUser", legacyPrefs.getBoolean("iPU", false))
            }
            // The legacy key is removed only after its value has been written to the new
            // preferences.
            legacyPrefs.edit {
                remove("iPU")
            }
        }

        return prefs
    }
}
