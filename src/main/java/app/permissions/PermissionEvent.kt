package app.permissions

import analytics.event.AnalyticsEvent

/**
 * Reports a permission result: granted sends value "yes", otherwise "no".
 */
class PermissionEvent(permission: String, granted: Boolean) : AnalyticsEvent(
    "permissions", "external-permissions",
    label = permission, value = if (granted) "yes" else "no"
)
