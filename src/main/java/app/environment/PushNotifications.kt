package app.environment

/**
 * Interfaces offering access to information about push notifications.
 */
interface PushNotifications {
    /**
     * The token may be null even when notifications are enabled.
     */
    fun isEnabled(): Boolean
    fun getToken(): String?
}
