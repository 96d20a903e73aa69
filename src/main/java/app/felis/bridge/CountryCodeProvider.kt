package app.felis.bridge

import android.content.Context
import app.environment.CountryManager
import app.util2.AppLog

/**
 * [CountryManager] that delegates to the user override helpers of [app.util2.CountryManager]
 * and reads `cC` (grid country code) from the preferences directly.
 */
internal class CountryCodeProvider(private val context: Context) : CountryManager {
    /**
     * Availability and name both come from the user override, while the code comes from
     * preferences, so they may disagree.
     */
    override fun isAvailable(): Boolean = app.util2.CountryManager.isCountryCodeOverrideEnabled(context)

    override val countryCode: String? get() {
        // Reads the "prefs" file directly on every call instead of going through the helper.
        val prefs = context.getSharedPreferences(
            "prefs",
            Context.MODE_PRIVATE
        )
        // Returns null when "cC" was never written; that null is logged and returned unchanged.
        val countryCode = prefs.getString("cC", null)
        AppLog.d("CountryManager", "getGridCountryCode: %s ", countryCode)
        return countryCode
    }

    override val countryName: String? get() = app.util2.CountryManager.getUserCountryCodeOverride(context)
}
