/*
 * Builds the loading-screen SharedPreferences for injection, getting the context and migration
 * from their providers on each get() call. Before returning, it copies the disclaimer flag from
 * the legacy file into the new file and then deletes the legacy key.
 */
package app.loadingscreen3

import android.content.Context
import android.content.SharedPreferences
import app.loadingscreen2.GlobalLoadingScreenMigration
import javax.inject.Provider
import dagger.internal.Factory

class GlobalLoadingScreenPrefsProvider(

    private val contextProvider: Provider<Context>,
    private val migrationProvider: Provider<GlobalLoadingScreenMigration>

) : Factory<SharedPreferences> {

    override fun get(): SharedPreferences {
        val context = contextProvider.get()
        val migration = migrationProvider.get()

        val iap = LoadingScreenConstants.beginState
        val preferences = context.getSharedPreferences(LoadingScreenConstants.sharedPrefsName, iap)

        // Moves the disclaimer flag out of the legacy "prefs" file once.
        migration.run {
            // The copy runs only while the new key is absent, and it always writes a value: a
            // missing legacy flag is stored as false. Later calls therefore skip this block.
            if (!preferences.contains(LoadingScreenConstants.prefsIAPDisclaimerShowNeeded)) {
                val oldPrefs = context.getSharedPreferences("prefs", iap)
                val iapDisclaimerShown = oldPrefs.getBoolean("iapDisclaimerShown", false)

                preferences.edit().run {
                    putBoolean(LoadingScreenConstants.prefsIAPDisclaimerShowNeeded, iapDisclaimerShown)
                    apply()
                }

                oldPrefs.edit().run {
                    remove("iapDisclaimerShown")
                    apply()
                }
            }
        }

        return preferences
    }

}
