/*
 * Debug settings: an optional grid override string, null by default, and an icon flag.
 */
package app.config

data class DebugInfo(
    val isOverriddenGrid: String? = null,
    val isDebugIconEnabled: Boolean,
)
