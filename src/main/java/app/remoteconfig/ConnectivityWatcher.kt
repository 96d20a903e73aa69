/*
 * Implements PreferencesBackedStore over a private SharedPreferences file that is opened lazily on
 * first use. The file holds the last update time, version code, crash flag and pending refresh
 * reasons. The simple values default to 0 or false and are written with apply, so the disk write
 * happens asynchronously. Refresh reasons are stored as a JSON array of strings made by
 * SdkEvent.serialize and read back through SdkEvent.parse. Reads, saves and read-modify-write
 * updates of the reasons all lock on this instance.
 */
package app.remoteconfig

import android.content.Context
import android.content.SharedPreferences
import app.config.SdkEvent
import app.json.JsonSerializer
import com.squareup.moshi.Types

class ConnectivityWatcher(
    context: Context,
    private val jsonParser: JsonSerializer,
) : PreferencesBackedStore {

    private val prefs = lazy {
        context.getSharedPreferences(
            "FelisRemoteConfigMetaData",
            Context.MODE_PRIVATE
        )
    }

    private val SharedPreferences.lastUpdate get() = getLong("lastUpdate", 0)

    override fun getLastUpdate(): Long = prefs.value.lastUpdate

    override fun setLastUpdate(value: Long) {
        getPrefs().edit().putLong("lastUpdate", value).apply()
    }

    private val SharedPreferences.versionCode get() = getLong("versionCode", 0)

    override fun getVersionCode(): Long = prefs.value.versionCode

    override fun setVersionCode(value: Long) {
        getPrefs().edit().putLong("versionCode", value).apply()
    }

    private val SharedPreferences.pendingRefreshReasons: List<SdkEvent>
        get() {
            // A missing key gives an empty list. The lock is reentrant, so this getter can run
            // inside updatePendingRefreshReasons while that method holds the lock.
            return synchronized(this@ConnectivityWatcher) {
                getString("pendingRefreshReasons", null)?.let { serializeReasons ->
                    val type = Types.newParameterizedType(List::class.java, String::class.java)
                    jsonParser.fromJson<List<String>>(type, serializeReasons)
                }?.map { SdkEvent.parse(it) } ?: emptyList()
            }
        }

    override fun getPendingRefreshReasons(): List<SdkEvent> = prefs.value.pendingRefreshReasons

    override fun isAppCrashed(): Boolean {
        return prefs.value.getBoolean("appCrashed", false)
    }

    override fun setAppCrashed(value: Boolean) {
        getPrefs().edit().putBoolean("appCrashed", value).apply()
    }

    /**
     * Removes every key, including the crash flag and the pending reasons.
     */
    override fun clear() {
        getPrefs().edit().clear().apply()
    }

    /**
     * The lambda runs inside the lock. For example, if two reasons are stored and the lambda adds
     * one event, three are saved.
     */
    override fun updatePendingRefreshReasons(operation: (MutableList<SdkEvent>) -> Unit) {
        synchronized(this@ConnectivityWatcher) {
            val pending = getPendingRefreshReasons().toMutableList()
            operation(pending)
            savePendingRefreshReasons(pending)
        }
    }

    fun savePendingRefreshReasons(value: List<SdkEvent>) {
        synchronized(this@ConnectivityWatcher) {
            val parsedReasons = value.map(SdkEvent::serialize)
            val type = Types.newParameterizedType(List::class.java, String::class.java)
            jsonParser.toJson(type, parsedReasons).also { rawData ->
                getPrefs()
                    .edit()
                    .apply {
                        putString("pendingRefreshReasons", rawData)
                        apply()
                    }
            }
        }
    }

    fun getPrefs(): SharedPreferences {
        return prefs.value
    }

}
