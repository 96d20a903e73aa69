/*
 * Keeps the UID in lazily obtained SharedPreferences under a fixed key; reads return null when
 * nothing is stored, and only non-null reads are logged.
 */
package app.uid

import android.content.SharedPreferences
import androidx.core.content.edit
import app.provider.FelisLog

class PreferencesUidProvider(
    private val preferences: dagger.Lazy<SharedPreferences>
) {
    private val logger = FelisLog.logger

    fun getUid(): String? {
        val uid = preferences.get().getString(PREFS_UID_KEY, null)
        if (uid != null) {
            logger.info(UID_MARKER, "UID retrieved by PreferencesUidProvider: $uid")
        }
        return uid
    }

    fun setUid(uid: String) {
        // The edit extension applies rather than commits by default, so the write reaches disk
        // asynchronously.
        preferences.get().edit { putString(PREFS_UID_KEY, uid) }
        logger.info(UID_MARKER, "UID saved by PreferencesUidProvider: $uid")
    }

    private companion object {

        private const val PREFS_UID_KEY = "PreferencesUidProvider.uid"

    }

}
