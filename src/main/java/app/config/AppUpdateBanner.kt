/*
 * Update banner content, where the title, action text and url may each be absent.
 */
package app.config

data class AppUpdateBanner(
    val title: String?,
    val action: String?,
    val url: String?
)
