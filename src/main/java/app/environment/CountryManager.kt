/*
 * Describes host-supplied country lookup: an availability check and nullable country code and
 * name.
 */
package app.environment

interface CountryManager {
    fun isAvailable(): Boolean
    val countryCode: String?
    val countryName: String?
}
