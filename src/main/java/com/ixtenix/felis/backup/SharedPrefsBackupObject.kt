/*
 * Holds one shared-preferences backup entry: an origin name and an optional key list.
 */
package com.ixtenix.felis.backup

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SharedPrefsBackupObject(
    val originName: String,
    val preferenceKeys: List<String>?
)
