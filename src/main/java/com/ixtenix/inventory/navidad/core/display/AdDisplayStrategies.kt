/*
 * Names the display strategies; fromName matches the constant name ignoring case and throws when
 * none matches.
 */
package com.ixtenix.inventory.navidad.core.display

import androidx.annotation.Keep

@Keep
enum class AdDisplayStrategies(val id: String) {

    BEST_RANK("best-rank");

    companion object {
        fun fromName(value: String): AdDisplayStrategies = values().first { it.name.equals(value, ignoreCase = true) }
    }
}
