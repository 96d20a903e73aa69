/*
 * Stores the names of requested permissions as a string set in shared preferences, doing both
 * reads and writes on the given dispatcher. Saving merges the new names into the stored set, and
 * reading goes through GetRequestedPermissionsContinuation, which uses the same key string.
 */
package permissions.external

import android.content.SharedPreferences
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

internal class ExternalPermissionsRepository(
    val storageDispatcher: CoroutineDispatcher,
    val preferences: dagger.Lazy<SharedPreferences>
) {

    suspend fun savePermissionsRequested(permissions: Set<String>) = withContext(storageDispatcher) {
        val editor = preferences.get().edit()

        val permissionsRequested =
            withContext(storageDispatcher) { GetRequestedPermissionsContinuation(this@ExternalPermissionsRepository).getRequestedPermissions() }
        // A fresh set is needed because the one getStringSet returns must not be modified, and
        // duplicate names collapse here.
        val allPermissions = HashSet(permissionsRequested)
        allPermissions.addAll(permissions)

        editor.putStringSet(PERMISSIONS_REQUESTED_KEY, allPermissions)
        // apply updates memory at once and writes to disk in the background.
        editor.apply()
    }

    suspend fun getRequestedPermissions(): Set<String> = withContext(storageDispatcher) {
        GetRequestedPermissionsContinuation(this@ExternalPermissionsRepository).getRequestedPermissions()
    }

    private companion object {
        const val PERMISSIONS_REQUESTED_KEY = "ExternalPermissions.permissionsRequested"
    }
}
