/*
 * Lists the ad adapter kinds, each with the lowercase name used in serialized config and a flag
 * that is true only for DREAM_BUBBLE, AUTO_NEWS and MANUAL_NEWS.
 */
package com.ixtenix.inventory.navidad.o7.config

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = false)
enum class AdAdapterType(val systemName: String, val isO7Dsp: Boolean) {

    REWARDED_INTERSTITIAL("rewarded-interstitial", isO7Dsp = false),
    NATIVE_BANNER("native-banner", isO7Dsp = false),
    VIDEO("video", isO7Dsp = false),
    INTERSTITIAL("interstitial", isO7Dsp = false),
    DREAM_BUBBLE("ixbevan", isO7Dsp = true),
    AUTO_NEWS("zenmevia", isO7Dsp = true),
    MANUAL_NEWS("talbevio", isO7Dsp = true);

    companion object {
        /**
         * Matches ignoring case and returns null for a null or unknown name, including when called
         * with no argument.
         */
        fun fromString(systemName: String? = null) = values().firstOrNull {
            it.systemName.equals(systemName, true)
        }
    }

}
