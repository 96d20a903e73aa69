/*
 * Holds a nullable advertising ID and whether limited ad tracking is enabled.
 */
package app.advertising

data class AdvertisingIdInfo(
    val id: String?,
    val isLimitAdTrackingEnabled: Boolean,
)
