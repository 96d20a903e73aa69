package app.felis.bridge

import android.content.Context
import app.environment.CountryManager
import app.util2.AppLog
import app.util2.CountryManager as UserCountry

/**
 * [CountryManager] that delegates to the user's country code override in [UserCountry]
 * and reads `cC` (grid country code) from the preferences directly.
 */
internal class CountryCodeProvider(private val context: Context) : CountryManager {
    /**
     * Availability and name both come from the override, while the code comes from preferences, so
     * they may disagree.
     */
    override fun isAvailable(): Boolean = UserCountry.isCountryCodeOverrideEnabled(context)

    override val countryCode: String?
        get() {
        // Reads the "prefs" file directly on every call instead of going through AppUtils.
        val prefs = context.getSharedPreferences(
            "prefs",
            Context.MODE_PRIVATE
        )
        // Returns null when "cC" was never written; that null is logged and returned unchanged.
        val countryCode = prefs.getString("cC", null)
        AppLog.d("CountryManager", "getGridCountryCode: %s ", countryCode)
        return countryCode
    }

    override val countryName: String?
        get() = UserCountry.getUserCountryCodeOverride(context)
}
