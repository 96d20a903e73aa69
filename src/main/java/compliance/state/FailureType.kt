/*
 * The kinds of failure that IabException carries in errorType.
 */
package compliance.state

internal enum class FailureType {
  ERROR_STATUS_CODE,
  MAX_RETRIES,
  OTHER
}
