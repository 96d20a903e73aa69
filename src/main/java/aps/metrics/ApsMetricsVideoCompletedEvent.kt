/*
 * Records the timestamp of a completed video; equality compares the timestamp only.
 */
package aps.metrics

data class ApsMetricsVideoCompletedEvent(override val timestamp: Long) : ApsMetricsEvent(timestamp = timestamp) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApsMetricsVideoCompletedEvent) return false

        return timestamp == other.timestamp
    }

    override fun hashCode(): Int {
        // Folds the high 32 bits into the low 32 bits, so timestamps that differ only above bit 31
        // still hash differently.
        return (timestamp xor (timestamp ushr 32)).toInt()
    }

    override fun toString(): String {
        return "ApsMetricsPerfVideoCompletedEvent(timestamp=$timestamp)"
    }
}
