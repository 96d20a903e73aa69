/*
 * Lists the reasons a collection run can be started, each carrying a fixed string tag.
 */
package com.ixtenix.compliance.core.collector

import androidx.annotation.Keep

@Keep
enum class Initiator(val tag: String) {
    PREFERENCE_SETTINGS("preference-settings"),
    INSTALL("fresh-install"),
    INCOMPLETE_COLLECTION("incomplete-collection"),
    LEGISLATION("new-legislation"),
    PREFERENCES_MIGRATION("preferences-migration")
}
