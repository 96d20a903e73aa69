/*
 * Copies a stored uid and app token from the legacy SharedPreferences file into the new prefs
 * file, then removes them from the legacy file. It acts only when the listener reports an
 * oldVersion of -1. Any other version change does nothing.
 */
package app.installedapps

import android.content.Context
import android.content.SharedPreferences
import app.provider.FelisLog
import felis.util.PrefsListener
import org.slf4j.MarkerFactory

private const val PREFS_LEGACY_SUFFIX = "_preferences"

class LegacyPreferenceMigrator : PrefsListener {
    override fun onPrefsUpdated(
        context: Context,
        newPrefs: SharedPreferences,
        oldVersion: Long,
        newVersion: Long
    ) {
        if (oldVersion == -1L) {
            // Migrate the existing user's uid and app token from the legacy SharedPreferences file
            val oldPrefs = context.getSharedPreferences(context.packageName + PREFS_LEGACY_SUFFIX, Context.MODE_PRIVATE)
            val legacyUid = oldPrefs.getString("PreferencesUidProvider.uid", null)
            val legacyAppToken = oldPrefs.getString("o7appToken", null)

            val newPrefsEditor = newPrefs.edit()
            // Null values are skipped, so a missing legacy key leaves the new file unchanged. The
            // token is stored under a new key name, while the uid keeps its key.
            legacyUid?.let {
                FelisLog.getLogger().debug(
                    MarkerFactory.getMarker("UID"),
                    "Migrating legacy uid to new shared prefs file"
                )
                newPrefsEditor.putString("PreferencesUidProvider.uid", it)
            }
            legacyAppToken?.let {
                FelisLog.getLogger().debug(
                    MarkerFactory.getMarker("EnvironmentInfo"),
                    "Migrating legacy appToken to new shared prefs file"
                )
                newPrefsEditor.putString("EnvironmentInfo.appToken", it)
            }
            // apply() writes asynchronously. The values were already read above, so removing them
            // from the legacy file afterwards cannot lose them.
            newPrefsEditor.apply()

            // Clean up old legacy shared prefs file
            oldPrefs.edit()
                .remove("PreferencesUidProvider.uid")
                .remove("o7appToken")
                .apply()
        }
    }
}
