/*
 * Outcome of a report: Idle and Done are singletons, and Failure carries the exception that was
 * raised.
 */
package app.config

sealed class ReportResult {
    object Idle : ReportResult()
    object Done : ReportResult()
    class Failure(val exception: Exception) : ReportResult()
}
