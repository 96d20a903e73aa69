package http

/**
 * A request that got a response other than success; [statusCode] is the HTTP status.
 */
class NetworkingException(val statusCode: Int, message: String) : Exception(message)
