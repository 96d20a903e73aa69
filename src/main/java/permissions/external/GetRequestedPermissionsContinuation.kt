/*
 * Reads the requested permission names from the repository's preferences and returns an empty set
 * when none are stored.
 */
package permissions.external

internal class GetRequestedPermissionsContinuation(
    private val storage: ExternalPermissionsRepository,
) {
    fun getRequestedPermissions(): Set<String> {
        val preferences = storage.preferences.get()
        return preferences.getStringSet(
            REQUESTED_PERMISSIONS_KEY, null
        ) ?: emptySet()
    }

    companion object {
        /**
         * Must match the repository's key so that both read and write the same entry.
         */
        private const val REQUESTED_PERMISSIONS_KEY =
            "ExternalPermissions.permissionsRequested"
    }
}
