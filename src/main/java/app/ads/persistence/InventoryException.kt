/*
 * Declares two error categories and an exception built from a message, an ErrorType and optionally
 * a cause.
 */
package app.ads.persistence

internal enum class ErrorType {
    ERROR_STATUS_CODE,
    MAX_RETRIES
}

internal class InventoryException : Exception {
    constructor(message: String, type: ErrorType) : super(message)

    constructor(message: String, type: ErrorType, cause: Throwable) : super(message, cause)
}
