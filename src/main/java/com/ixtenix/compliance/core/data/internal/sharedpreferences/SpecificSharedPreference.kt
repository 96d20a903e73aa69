/*
 * Describes one tracked preference key: its group, stored as the enum constant's name, and the
 * boxed Java class name of its value, written to JSON through Moshi.
 */
package com.ixtenix.compliance.core.data.internal.sharedpreferences

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SpecificSharedPreference(
    @Json(name = "key")
    val key: String,
    @Json(name = "group")
    val group: String,
    @Json(name = "valueClass")
    val valueClass: String
) {
    /**
     * Example: create(k, IAB_TCF, 1) gives group "IAB_TCF" and valueClass "java.lang.Integer".
     */
    companion object {
        // Records the boxed class name of the stored value
        fun create(key: String, group: SharedPreferenceGroup, valueClass: Any): SpecificSharedPreference =
            SpecificSharedPreference(key, group.name, valueClass::class.javaObjectType.name)
    }
}
