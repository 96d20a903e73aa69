/*
 * Holds renderer settings mapped to short JSON keys: four nullable Durations and two Booleans,
 * each with a default that applies when its key is absent from the input. The four @Transient
 * properties are left out of JSON, so after parsing they keep the defaults declared here.
 */
package com.ixtenix.inventory.renderer2.common

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import app.om.OmSettings

@JsonClass(generateAdapter = true)
data class RendererSettings(
    @Json(name = "eCA") val enableClickAfter: Duration? = 2.toDuration(DurationUnit.SECONDS),
    @Json(name = "sCBA") val showCloseButtonAfter: Duration? = 5.toDuration(DurationUnit.SECONDS),
    @Json(name = "iBR") val isRedirectOnOpen: Boolean = true,
    @Json(name = "sVDE") val isSkipDialogEnabled: Boolean = true,
    @Json(name = "sBVDS") val skipButtonVisibleDelay: Duration? = null,
    @Json(name = "cBVDS") val closeButtonVisibleDelay: Duration? = null,
    @Transient var isFullscreen: Boolean? = false,
    @Transient var isRewarded: Boolean = false,
    @Transient var omSettings: OmSettings = OmSettings(),
    @Transient var backPressEnabled: Boolean = true,
)
