/*
 * Wraps a string-to-string map, which is empty when none is given.
 */
package compliance.model

data class VendorInfo(
    val infoMap: Map<String, String> = emptyMap()
)
