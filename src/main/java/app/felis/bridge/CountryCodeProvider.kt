package app.felis.bridge

import android.content.Context
import app.environment.CountryManager
import app.util2.AppLog
import app.util2.AppUtils

/**
 * [CountryManager] that delegates to [AppUtils.isAvailable] / [AppUtils.getCountryName]
 * and reads `cC` (grid country code) from the preferences directly.
 */
internal class CountryCodeProvider(private val context: Context) : CountryManager {
    /**
     * Availability and name both come from AppUtils, while the code comes from preferences, so
     * they may disagree.
     */
    override fun isAvailable(): Boolean = AppUtils.isAvailable(context)

    override fun getCountryCode(): String? {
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

    override fun getCountryName(): String? = AppUtils.getCountryName(context)
}
