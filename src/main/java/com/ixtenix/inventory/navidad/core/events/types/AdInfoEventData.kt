/*
 * Carries one shown ad's revenue data through Moshi's generated adapter; only adSelectorId,
 * requestId and type are required, the rest default to null. The two nested enums map wire strings
 * to constants and fall back to UNKNOWN.
 */
package com.ixtenix.inventory.navidad.core.events.types

import com.squareup.moshi.JsonClass

/**
 * Revenue details of one shown ad, sent as the data of the ad revenue event.
 */
@JsonClass(generateAdapter = true)
data class AdInfoEventData(
    val adSelectorId: String,
    val requestId: Long,
    val revenuePartner: String? = null,
    val priceCurrency: String? = null,
    val pricePrecision: PricePrecision? = null,
    val price: String? = null,
    val type: EventType,
    val ltv: String? = null,
    val sequence: Int? = null,
) {
    enum class PricePrecision(val value: String) {
        ESTIMATED("estimated"),
        MANUAL("publisher_defined"),
        PRECISE("precise"),
        UNKNOWN("unknown");

        companion object {
            /**
             * A value that names no precision, null included, reads as [UNKNOWN].
             */
            @JvmStatic
            fun fromValue(value: String?): PricePrecision = values().firstOrNull { it.value == value } ?: UNKNOWN
        }
    }

    enum class EventType(val value: String) {
        IMPRESSION("impression_event"),
        UNKNOWN("unknown");

        companion object {
            /**
             * "impression_event" gives IMPRESSION; any other string, null included, gives UNKNOWN.
             */
            @JvmStatic
            fun fromValue(value: String?): EventType = values().firstOrNull { it.value == value } ?: UNKNOWN
        }
    }
}
