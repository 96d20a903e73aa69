package app.compliance.event

/**
 * The value is logged as param5 of data-update-failed events, so keep it stable.
 */
enum class NetworkFailure(val value: String) {
    TIMEOUT("timeout"),
    NO_NETWORK("no-network"),
    SERVER_ERROR("server-error"),
    OTHER("other")
}
