/*
 * Moves the rewarded video count from an old private preferences file into the new preferences
 * whenever they are updated.
 */
package analytics2

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import felis.util.PrefsListener
import app.provider.FelisLog
import org.slf4j.MarkerFactory

public class AppsFlyerPrefsMigration : PrefsListener {
    override fun onPrefsUpdated(
        context: Context,
        newPrefs: SharedPreferences,
        oldVersion: Long,
        newVersion: Long
    ) {

        // move over video count, copy
        val oldPrefs = context.getSharedPreferences("AppsFlyerPref", Context.MODE_PRIVATE)
        val count = oldPrefs.getInt("videoCount", 0)
        // The count is copied only when the new file lacks videoCount and the old count is
        // positive, so an existing new value is never overwritten.
        if (!newPrefs.contains("videoCount") && count > 0) {
            newPrefs.edit {

                FelisLog.getLogger().debug(MarkerFactory.getMarker("UID"), "resetting old video count to $count")

                putInt("videoCount", count)
            }
        }

        // always clear old prefs
        oldPrefs.edit {
            clear()
        }
    }
}
