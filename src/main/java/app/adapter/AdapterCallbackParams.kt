/*
 * Immutable holder for optional values passed to the adapter callback dispatcher. Every field
 * defaults to null, so callers set only the values they have.
 */
package app.adapter

/**
 * Parameters passed to the ad adapter callback dispatcher
 */
data class AdapterCallbackParams(
    val revenuePartner: String? = null,
    val kvtT: Double? = null,
    val creativeId: String? = null,
    val campaignId: String? = null,
    val score: Double? = null,
    val adjustedScoreFactor: Double? = null,
    val revenue: String? = null,
    val revenuePrecision: String? = null
) {

    /**
     * Lists all eight fields in declaration order as name=value pairs. Null fields print as the
     * text null.
     */
    override fun toString(): String {
        return buildString {
            append("AdapterCallbackParams(revenuePartner=")
            append(revenuePartner)
            append(", kvtT=")
            append(kvtT)
            append(", creativeId=")
            append(creativeId)
            append(", campaignId=")
            append(campaignId)
            append(", score=")
            append(score)
            append(", adjustedScoreFactor=")
            append(adjustedScoreFactor)
            append(", revenue=")
            append(revenue)
            append(", revenuePrecision=")
            append(revenuePrecision)
            append(")")
        }
    }
}
