/*
 * An exception that carries a FailureType along with its message and an optional cause.
 */
package compliance.state

internal class IabException : Exception {
  val errorType: FailureType

  constructor(message: String, type: FailureType) : super(message) {
    this.errorType = type
  }

  constructor(message: String, type: FailureType, cause: Throwable) : super(message, cause) {
    this.errorType = type
  }
}
