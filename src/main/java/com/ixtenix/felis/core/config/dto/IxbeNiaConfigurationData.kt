/*
 * Holds the configuration object read from JSON with Moshi, keyed by the short names in each Json
 * annotation. enabled is the only property that must be present. The two session counts fall back
 * to 0, and every other property may be absent or null.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * generateAdapter = true pairs this class with the IxbeNiaConfigurationDataJsonAdapter below,
 * which must track any change to the parameters or their order.
 */
@JsonClass(generateAdapter = true)
data class IxbeNiaConfigurationData(
    @Json(name = "gWE")
    val enabled: Boolean,
    @Json(name = "sAb")
    val showAdBanner: Boolean?,
    @Json(name = "sAL")
    val showAdLabel: Boolean?,
    @Json(name = "o")
    val offers: List<IxbeNiaOfferData>?,
    @Json(name = "a")
    val connectedApps: List<IxbeNiaConnectedAppData>?,
    @Json(name = "l")
    val layoutSettings: List<LayoutConfiguration>?,
    @Json(name = "rE")
    val rewardEnabled: Boolean?,
    @Json(name = "rA")
    val rewardAmount: Int?,
    @Json(name = "rIH")
    val rewardInterval: Int?,
    @Json(name = "imsU")
    val impressionUrl: String?,
    @Json(name = "oCPS")
    val boardingIconsSession: Int = 0,
    @Json(name = "oVUS")
    val boardingVideoUnitSession: Int = 0,
    @Json(name = "vGIE")
    val showVideoGallery: Boolean?,
)
