package com.ixtenix.inventory.api.core

import ad.type.AdType
import androidx.annotation.Keep

/**
 * @property id Ad unit identifier
 * @property type Type of ad
 * @property systemName Ad unit system name
 */
@Keep
enum class AdUnits(
        val id: String,
        val type: AdType,
        val systemName: String
) {
    // default Ad Units
    DEFAULT_BANNER("default-banner", AdType.BANNER, "default_banner"),
    DEFAULT_INTERSTITIAL("default-interstitial", AdType.INTERSTITIAL, "default_interstitial"),
    DEFAULT_REWARDED("default-video", AdType.REWARDED, "default_video"),
    DEFAULT_NATIVE("default-ixbenia", AdType.NATIVE, "default_ixbenia"),
    DEFAULT_SPLASH("default-splash", AdType.SPLASH, "default_splashscreen"),
    HOT_SPLASH("hot-splash", AdType.HOT_SPLASH, "hot_splashscreen"),
    DEFAULT_AUTO_NEWS("default-zenmevia", AdType.AUTO_NEWS, "default_zenmevia"),
    DEFAULT_MANUAL_NEWS("default-talbevio", AdType.MANUAL_NEWS, "default_talbevio"),
    DEFAULT_DREAM_BUBBLE("default-ixbevan", AdType.DREAM_BUBBLE, "default_ixbevan"),

    /**
     * Several units share AdType.BANNER, so the type alone does not identify a unit; look up by
     * systemName.
     */
    ADJUSTABLE_BANNER("adjustable-banner", AdType.BANNER, "adjustable_banner"),

    TTFTV_BANNER("ttftv-banner", AdType.BANNER, "ttftv_banner"),
    TTFTV_INLINE_BANNER("ttftv-inline-banner", AdType.BANNER, "ttftv_inline_banner"),
    TTFTV_INTERSTITIAL("ttftv-interstitial", AdType.INTERSTITIAL, "ttftv_interstitial"),
    TTFTV_MREC("ttftv-mrec", AdType.MREC, "ttftv_mrec");

    companion object {
        /**
         * Returns the Ad Unit enum whose systemName equals the given [adUnitString], ignoring case.
         * When no such match is found, returns the first one whose systemName contains it, ignoring case.
         */
        fun findByName(adUnitString: String): AdUnits? {
            val matchCase = values().find { it.systemName.equals(adUnitString, true) }

            // An exact match always wins over a partial one, so "default_banner" can never resolve
            // to a longer name that merely contains it.
            return if (matchCase == null) {
                // Falls back to declaration order: "banner" yields DEFAULT_BANNER because it is
                // declared before ADJUSTABLE_BANNER and the TTFTV entries. An empty string matches
                // the first entry.
                values().firstOrNull { it.systemName.contains(adUnitString, true) }
            } else {
                matchCase
            }
        }
    }

}
