package com.ixtenix.inventory.navidad.o7.config

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class StopConditionAdapter {

    // Matches the enum name case-insensitively; unknown values map to null.
    @FromJson
    fun fromJson(value: String): StopCondition? {
        for (t in StopCondition.values()) {
            if (t.name.equals(value, true)) {
                return t
            }
        }
        return null
    }

    @ToJson
    fun toJson(value: StopCondition): String {
        // Writes the exact constant name, which fromJson maps back to the same constant.
        return value.name
    }
}
