/*
 * Supplies the host's account id, or null when there is no account.
 */
package app.environment

/**
 * The host app's user account, sent hashed with the common query parameters when there is one.
 */
interface AccountManager {
    fun getAccountId(): String?
}
