/*
 * Holds an optional SDK version, with equality and hash taken from that version alone, and a null
 * version hashing to 0.
 */
package aps.metrics

data class ApsMetricsSdkInfo(var version: String? = null) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApsMetricsSdkInfo) return false

        return version == other.version
    }

    override fun hashCode(): Int {
        return version?.hashCode() ?: 0
    }

}
