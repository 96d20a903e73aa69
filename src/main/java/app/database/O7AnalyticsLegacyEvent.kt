/*
 * One legacy event row: its sequence number and raw JSON text.
 */
package app.database

data class O7AnalyticsLegacyEvent(
    val sequenceNumber: Long,
    val data: String
)
