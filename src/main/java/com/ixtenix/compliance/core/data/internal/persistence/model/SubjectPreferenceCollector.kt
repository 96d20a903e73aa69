package com.ixtenix.compliance.core.data.internal.persistence.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi serializes this class through the generated SubjectPreferenceCollectorJsonAdapter. Its
 * JSON names must stay in step with that adapter's options list and mask bits. Every property has
 * a default, so any key may be absent from the JSON.
 */
@JsonClass(generateAdapter = true)
data class SubjectPreferenceCollector(
    // Subject preference ID
    @Json(name = "id")            val id: kotlin.String          = "undefined",
    // Subject preference version
    @Json(name = "v")             val version: kotlin.String     = "undefined",
    // Subject is editable
    @Json(name = "e")             val editable: kotlin.Boolean   = false,
    // Controls display of subject
    @Json(name = "s")             var show: kotlin.Boolean       = false,
    // Evaluators the subject depends on
    @Json(name = "dE")            val dependsOnEvaluators: List<EvaluatorInfo>? = null,
    // Content of the subject
    @Json(name = "c")             val content: kotlin.String     = "undefined",
    // When true, triggers update configuration
    @Json(name = "tUC")           val triggerUpdateConfiguration: kotlin.Boolean   = false,
    // When true, the subject is mandatory to show
    @Json(name = "m")             val mandatoryToShow: kotlin.Boolean = true,
    // ID of the screen to which the subject belongs
    @Json(name = "sId")           val screenId: kotlin.String = "undefined",
    @Json(name = "p")             val payload: Map<kotlin.String, Any?>? = null,
    @Json(name = "qP")            val queryParams: kotlin.collections.Map<kotlin.String, kotlin.String>? = null,
)
