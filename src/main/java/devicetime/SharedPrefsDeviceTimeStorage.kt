/*
 * Persists each device time value under its own preference key; reads fall back to zero, or false
 * for the sync flag, when nothing has been stored. The preferences are fetched through the Lazy on
 * every access. Each setter writes one key in its own edit block, so setting several values makes
 * separate writes rather than a single grouped one.
 */
package devicetime

import android.content.SharedPreferences
import androidx.core.content.edit
import dagger.Lazy

/**
 * Implementation of [DeviceTimeStorage] that uses [SharedPreferences] to save the data.
 *
 */
class SharedPrefsDeviceTimeStorage(val prefs: Lazy<SharedPreferences>) : DeviceTimeStorage {

    override var localDeltaTimeSync: Long
        get() = prefs.get().getLong("DeviceTime.localDeltaTimeSync", 0L)
        set(value) {
            prefs.get().edit { putLong("DeviceTime.localDeltaTimeSync", value) }
        }
    /**
     * Reads false until a sync result has been stored.
     */
    override var clockSynced: Boolean
        get() = prefs.get().getBoolean("DeviceTime.clockSynced", false)
        set(value) {
            prefs.get().edit { putBoolean("DeviceTime.clockSynced", value) }
        }
    override var localDeltaTime: Long
        get() = prefs.get().getLong("DeviceTime.localDeltaTime", 0L)
        set(value) {
            prefs.get().edit { putLong("DeviceTime.localDeltaTime", value) }
        }
    override var serverDeltaTime: Long
        get() = prefs.get().getLong("DeviceTime.serverDeltaTime", 0L)
        set(value) {
            prefs.get().edit { putLong("DeviceTime.serverDeltaTime", value) }
        }
}
