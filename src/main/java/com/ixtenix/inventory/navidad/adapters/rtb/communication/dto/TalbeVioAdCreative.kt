/*
 * Holds an ad creative decoded with Moshi, where the JSON key "gridButton" fills imageButton and
 * "video" fills vast; mraid and vast default to null when their keys are absent.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.communication.dto

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class TalbeVioAdCreative(
    @Json(name = "gridButton") val imageButton: GridButton?,
    @Json(name = "mraid") val mraid: Mraid? = null,
    @Json(name = "video") val vast: Vast? = null
) {

    /**
     * Prefers the MRAID html, falls back to the VAST string, and gives an empty string when both
     * are null.
     */
    val ad: String
        get() = mraid?.ad ?: vast?.ad ?: ""

    @Keep
    @JsonClass(generateAdapter = true)
    data class GridButton(
        @Json(name = "url") val imageUrl: String
    )

    @Keep
    @JsonClass(generateAdapter = true)
    data class Mraid(
        @Json(name = "html") val ad: String
    )

    @Keep
    @JsonClass(generateAdapter = true)
    data class Vast(
        @Json(name = "vast") val ad: String
    )
}
