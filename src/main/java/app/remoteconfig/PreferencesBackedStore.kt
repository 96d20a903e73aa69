/*
 * Declares the metadata store used by CacheStore: last update time, app version code, crash flag,
 * pending refresh reasons and a full clear.
 */
package app.remoteconfig

import app.config.SdkEvent

interface PreferencesBackedStore {

    fun getLastUpdate(): Long

    fun setLastUpdate(value: Long)

    fun setAppCrashed(value: Boolean)

    fun clear()

    fun getVersionCode(): Long

    fun setVersionCode(value: Long)

    fun getPendingRefreshReasons(): List<SdkEvent>

    fun isAppCrashed(): Boolean

    fun updatePendingRefreshReasons(operation: (MutableList<SdkEvent>) -> Unit)

}
