package aps.metrics

/**
 * Two-valued result marker, Success or Failure, visible only within this module.
 */
internal enum class OutcomeStatus {
    Success,
    Failure
}
