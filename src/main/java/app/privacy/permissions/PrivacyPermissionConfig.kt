/*
 * Analytics event in the permissions group that records a privacy permission id and its status,
 * marked immediate and always enabled.
 */
package app.privacy.permissions

import analytics.event.AnalyticsEvent

class PrivacyPermissionConfig(id: String, status: String?) :
    AnalyticsEvent(
        "permissions", "privacy-permission",
        immediate = true, param1 = id, param2 = status, alwaysEnabled = true
    )
