/*
 * Copies the session id, start and end from an older preference file into the new preferences, but
 * only when the listener reports an old value of -1. Each value is copied only if it was stored
 * there, is logged under a Session marker, and all writes go out in one asynchronous editor apply.
 */
package session

import android.content.Context
import android.content.SharedPreferences
import app.provider.FelisLog
import felis.util.PrefsListener
import org.slf4j.MarkerFactory

class PrefsMigration : PrefsListener {

    override fun onPrefsUpdated(
        context: Context,
        newPrefs: SharedPreferences,
        oldValue: Long,
        newValue: Long
    ) {
        // Any old value other than -1 means there is nothing to migrate, so the old file is never
        // read.
        if (oldValue != -1L) {
            return
        }

        val oldPrefs = context.getSharedPreferences("prefsEventTrackerDevel", Context.MODE_PRIVATE)

        val id = oldPrefs.getLong("prefsSessionIdKey", -1L)
        val start = oldPrefs.getLong("prefsSessionStartKey", -1L)
        val end = oldPrefs.getLong("prefsSessionEndKey", -1L)

        val editor = newPrefs.edit()

        // An id of 0 or less is skipped, and a kept id is lowered by one; for example, a stored 5
        // is written as 4.
        if (id != -1L && id > 0) {
            FelisLog.getLogger().debug(
                MarkerFactory.getMarker("Session"),
                "Session.id -> $id"
            )
            editor.putLong("Session.id", id - 1L)
        }

        if (start != -1L) {
            FelisLog.getLogger().debug(
                MarkerFactory.getMarker("Session"),
                "Session.start -> $start"
            )
            editor.putLong("Session.start", start)
        }

        if (end != -1L) {
            FelisLog.getLogger().debug(
                MarkerFactory.getMarker("Session"),
                "Session.end -> $end"
            )
            editor.putLong("Session.end", end)
        }

        editor.apply()
    }
}
