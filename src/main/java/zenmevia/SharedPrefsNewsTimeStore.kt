/*
 * Keeps the last news show time as a Long in SharedPreferences, which are obtained through a
 * dagger Lazy.
 */
package zenmevia

import android.content.SharedPreferences
import androidx.core.content.edit
import dagger.Lazy

class SharedPrefsNewsTimeStore(
    private val prefs: Lazy<SharedPreferences>,
) : NewsTimeStore {

    override fun getLastShownTime(): Long {
        // Returns 0 when nothing has been stored yet.
        return prefs.get().getLong("ZenmeVia.lastShowTime", 0)
    }

    override fun setLastShownTime(time: Long) {
        prefs.get().edit { putLong("ZenmeVia.lastShowTime", time) }
    }

    companion object Companion {

    }
}
