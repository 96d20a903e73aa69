/*
 * Gives Moshi the string mapping for EventType, reading through fromValue and writing the
 * constant's value property.
 */
package com.ixtenix.inventory.navidad.core.events.types

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class AdEventInfoTypeAdapter {

    @FromJson
    fun fromJson(value: String): AdInfoEventData.EventType {
        return AdInfoEventData.EventType.fromValue(value)
    }

    @ToJson
    fun toJson(value: AdInfoEventData.EventType): String {
        return value.value
    }
}
