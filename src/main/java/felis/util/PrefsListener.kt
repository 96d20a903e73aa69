/*
 * A single-method callback that receives a context, SharedPreferences and two Long values.
 */
package felis.util

import android.content.Context
import android.content.SharedPreferences

interface PrefsListener {
    fun onPrefsUpdated(context: Context, prefs: SharedPreferences, androidId: Long, snipId: Long)
}
