/*
 * Holds OM settings, with defaults for every field.
 */
package app.om

data class OMSettings(
    val omRequired: Boolean = true,
    val omPartnerName: String = "ExamplePartner",
    val appVersionName: String = "1.0.0",
)
