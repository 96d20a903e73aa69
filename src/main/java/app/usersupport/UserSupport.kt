package app.usersupport

/**
 * isAvailable suspends because it reads config; the other members return or launch without
 * suspending.
 */
interface UserSupport {
    /**
     * Shows User Center
     */
    fun showCenter()

    /**
     * Checks if User Support is available
     */
    suspend fun isAvailable(): Boolean

    /**
     * Shows the User Support Dialog
     */
    fun showDialog()

    /**
     * Returns whether a user support message is pending
     */
    fun hasPendingMessage(): Boolean

    /**
     * Sets a [UserSupportListener] onto the module
     *
     * @param listener the listener that gets notified about [UserSupport] events
     */
    fun setListener(listener: UserSupportListener)

    /**
     * Empty marker; implementations are cast to a binding type before use.
     */
    interface UserSupportListener {}
}
