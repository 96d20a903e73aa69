package app.ads.persistence

/**
 * The error type is accepted but never stored.
 */
internal class InventoryException : Exception {
    constructor(message: String, type: ErrorType) : super(message)

    constructor(message: String, type: ErrorType, cause: Throwable) : super(message, cause)
}
