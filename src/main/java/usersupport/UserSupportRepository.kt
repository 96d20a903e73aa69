package usersupport

/**
 * Repository class which gets destination URL for user support screen
 */
interface UserSupportRepository {
    /**
     * Returns destination URL for user support screen with added query parameters.
     * @param url Base URL
     * @return Updated URL
     */
    suspend fun getDestinationUrl(url: String): String

    /**
     * Get whether we should show a pending message
     */
    fun getShouldShowPendingMessage(): Boolean

    /**
     * Stores a value indication if we should show a pending message when opening user support
     *
     * @param shouldShow Indicates whether the pending message should be shown
     */
    fun setShouldShowPendingMessage(shouldShow: Boolean)
}
