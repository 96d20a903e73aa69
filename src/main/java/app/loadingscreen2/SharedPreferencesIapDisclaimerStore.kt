/*
 * Persists the IAP disclaimer flag in SharedPreferences under a fixed key and reads false while it
 * is unset.
 */
package app.loadingscreen2

import android.content.SharedPreferences
import dagger.internal.Factory

class SharedPreferencesIapDisclaimerStore(
    private val sharedPreferences: SharedPreferences
) : IapDisclaimerStore {

    override var showIapDisclaimer: Boolean
        get() {
            return sharedPreferences.getBoolean(PREFERENCES_KEY, false)
        }
        set(value) {
            // apply writes to disk asynchronously, but a read right after setting already sees the
            // new value from the in-memory map.
            sharedPreferences.edit()
                .putBoolean(PREFERENCES_KEY, value)
                .apply()
        }

    companion object {
        private const val PREFERENCES_KEY = "LoadingScreen.showIapDisclaimer"
    }

    /**
     * Hands the preferences provider the one-time move of the flag out of the legacy file.
     */
    object Migration : Factory<GlobalLoadingScreenMigration> {
        /**
         * Each call returns a new GlobalLoadingScreenMigration.
         */
        override fun get() = GlobalLoadingScreenMigration()
    }

}
