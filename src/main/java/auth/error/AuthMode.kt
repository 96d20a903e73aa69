/*
 * Enumerates three authentication modes: automatic, manual and init.
 */
package auth.error

enum class AuthMode {
    AUTOMATIC,
    MANUAL,
    INIT
}
