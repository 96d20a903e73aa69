package com.ixtenix.inventory.navidad.adapters.superawesome.placements

import androidx.annotation.Keep

/**
 * Class that holds Superawesome placement data.
 *
 * @property id the Superawesome placement id.
 */
@Keep
data class SuperawesomePlacementData(val id: Int) {
    /** Static factory for [SuperawesomePlacementData]. */
    companion object {
        /**
         * A missing or non-numeric "id" falls back to 0 rather than failing.
         */
        fun fromMap(map: Map<String, String>) =
            SuperawesomePlacementData(
                map["id"]?.toIntOrNull() ?: 0
            )
    }
}
