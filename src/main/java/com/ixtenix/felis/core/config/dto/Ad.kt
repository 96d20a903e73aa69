/*
 * Holds the ad settings read from JSON under short keys; only the nested ad config is required,
 * and every timeout or wait value may be absent.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Ad(
    @Json(name = "sTAID") val soomlaTrackingAppId: String? = null,
    @Json(name = "aC") val adConfig: AdConfig,
    @Json(name = "iRWT") val interstitialRestartWaterfallTimeoutSeconds: Int? = null,
    @Json(name = "vRWT") val videoRestartWaterfallTimeoutSeconds: Int? = null,
    @Json(name = "sALWT") val splashAdLoadWaitTimeSeconds: Int? = null,
)
