package app.permissions

import analytics.event.AnalyticsEvent

/**
 * Reports a permission result: granted sends param2 "yes", otherwise "no".
 */
class PermissionEvent(permission: String, granted: Boolean) : AnalyticsEvent(
    "permissions", "external-permissions",
    param1 = permission, param2 = if (granted) "yes" else "no"
)
