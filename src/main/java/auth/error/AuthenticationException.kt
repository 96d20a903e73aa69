/*
 * Exception carrying a numeric error code, with its optional message as the exception message.
 */
package auth.error

data class AuthenticationException(val errorCode: Int, val errorMessage: String?) : Exception(errorMessage) {
    companion object
}
