package com.ixtenix.compliance.core.data.internal.persistence.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Data related to a Preference Collector.
 *
 * The fields are null after initialization.
 */
@JsonClass(generateAdapter = true)
data class PreferenceCollectorData(

    /** ID of a Preference Collector. */
    @Json(name = "t")
    val preferenceCollectorId: String? = null,

    @Json(name = "p")
    val payload: PreferenceCollectorPayload? = null,

    @Json(name = "rT")
    val returnType: ReturnType? = null,

    /** Reason of a failure. */
    @Json(name = "failReason")
    val failReason: String? = null,
)
