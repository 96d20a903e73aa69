/*
 * Defines a privacy policy banner by its id, title and URL string.
 */
package app.config

data class PrivacyPolicyBanner(
    val id: String,
    val title: String,
    val url: String,
)
