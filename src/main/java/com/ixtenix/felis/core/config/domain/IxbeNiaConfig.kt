/*
 * Holds feature settings read from JSON: on/off flags, offers, connected apps, layout settings,
 * reward values, session counts and an impression URL. Every field has a default, and only
 * layoutSettings can be reassigned after construction.
 */
package com.ixtenix.felis.core.config.domain

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IxbeNiaConfig(
    val enabled: Boolean = true,
    val showAdBanner: Boolean = false,
    val showAdLabel: Boolean = true,
    val offers: List<Offer> = emptyList(),
    val connectedApps: List<ConnectedApp> = emptyList(),
    var layoutSettings: List<LayoutSetting> = emptyList(),
    val rewardEnabled: Boolean = false,
    val rewardAmount: Int = 0,
    val rewardInterval: Int? = 0,
    val impressionUrl: String? = null,
    val boardingIconsSession: Int = 0,
    val boardingVideoUnitSession: Int = 0,
    val showVideoGallery: Boolean = false,
)
