package app.compliance.event

/**
 * STANDARD has no value, so its events carry null in param5.
 */
enum class CompletedReason(val value: String?) {
    USER_CLOSED("user-closed"), STANDARD(null)
}
