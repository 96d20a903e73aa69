package app.servicediscovery

/**
 * Thrown by service discovery executors when the network is unavailable or all fallback
 * hostnames have been exhausted.
 */
class ServiceDiscoveryException : Exception {
    /**
     * Used when there is no underlying failure, such as the connectivity check failing before any
     * attempt.
     */
    constructor(message: String) : super(message)
    constructor(message: String, cause: Throwable) : super(message, cause)
}
