package permissions.external

/**
 * Asks once for the dangerous permissions that the registered sources need.
 */
interface ExternalPermissionsRequester {
    /**
     * Returns once the user has answered, or at once when there is nothing to ask.
     */
    suspend fun requestDangerousPermissions()

    /**
     * Stops listening to the activity and its navigation.
     */
    fun onDestroy()
}
