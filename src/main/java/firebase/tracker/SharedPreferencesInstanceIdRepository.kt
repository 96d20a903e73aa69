/*
 * Stores the Firebase app instance ID under one SharedPreferences key, resolving the preferences
 * lazily on first use.
 */
package firebase.tracker

import android.content.SharedPreferences
import javax.inject.Inject
import dagger.Lazy

public class SharedPreferencesInstanceIdRepository @Inject constructor(
    private val sharedPreferences: Lazy<SharedPreferences>
) : InstanceIdRepository {

    /**
     * Reads the old value before writing and returns it, so callers can detect a change. apply
     * writes to disk asynchronously, but getInstanceId sees the new value at once, and putting
     * null removes the key.
     */
    override fun replaceInstanceId(instanceId: String?): String? {
        val previousInstanceId = sharedPreferences.get().getString(firebaseAppInstanceId, null)
        sharedPreferences.get().edit()
            .putString(firebaseAppInstanceId, instanceId)
            .apply()
        return previousInstanceId
    }

    override fun getInstanceId(): String? {
        return sharedPreferences.get().getString(firebaseAppInstanceId, null)
    }

    private companion object {
        private const val firebaseAppInstanceId = "firebaseAppInstanceId"
    }
}
