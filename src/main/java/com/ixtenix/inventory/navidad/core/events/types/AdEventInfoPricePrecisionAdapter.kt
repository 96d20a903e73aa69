/*
 * Converts PricePrecision to and from its JSON string form for Moshi: reading delegates to
 * fromValue, and writing emits the value property.
 */
package com.ixtenix.inventory.navidad.core.events.types

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class AdEventInfoPricePrecisionAdapter {

    @FromJson
    fun fromJson(value: String): AdInfoEventData.PricePrecision {
        return AdInfoEventData.PricePrecision.fromValue(value)
    }

    @ToJson
    fun toJson(value: AdInfoEventData.PricePrecision): String {
        return value.value
    }
}
