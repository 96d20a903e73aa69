package compliance.model

/**
 * values defaults to empty, so a default instance carries no entries.
 */
data class ComplianceData(
    val values: Map<String, String> = emptyMap()
)
