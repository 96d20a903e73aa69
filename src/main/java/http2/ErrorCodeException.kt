/*
 * An exception that holds a failed request's status code along with its message.
 */
package http2

internal class ErrorCodeException(val statusCode: Int, message: String) : Exception(message)
