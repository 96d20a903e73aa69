package com.ixtenix.compliance.core.data.internal.persistence.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Configuration of a Preference Collector.
 */
@JsonClass(generateAdapter = true)
data class PreferenceCollectorConfig(

    @Json(name = "screenId")
    val screenId: String,

    @Json(name = "background")
    val background: String,
)
