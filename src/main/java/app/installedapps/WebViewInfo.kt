/*
 * Holds a package name together with its version as text.
 */
package app.installedapps

data class WebViewInfo(
    val packageName: String,
    val version: String,
)
