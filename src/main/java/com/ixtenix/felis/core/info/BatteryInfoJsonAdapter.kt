/*
 * Reads and writes BatteryInfo as a JSON object with two required keys, "level" and "charging",
 * using Moshi's primitive int and boolean adapters. fromJson matches each key to its index in
 * options and skips unknown keys. Each value goes into a nullable local, so an absent key stays
 * null. A null result from a field adapter fails at once, and a key still missing after the object
 * ends fails as well. toJson rejects a null value and writes both keys, level first.
 */
package com.ixtenix.felis.core.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BatteryInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BatteryInfo>() {

    /**
     * Index 0 is "level" and index 1 is "charging". The branches of the when in fromJson depend on
     * this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("level", "charging")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "level")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "charging")

    override fun fromJson(reader: JsonReader): BatteryInfo {
        reader.beginObject()

        var level: Int? = null
        var charging: Boolean? = null
        // If a key is repeated, it is parsed again and the last value is kept.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    level = intAdapter.fromJson(reader)
                    if (level == null) {
                        throw Util.unexpectedNull("level", "level", reader)
                    }
                }

                1 -> {
                    charging = booleanAdapter.fromJson(reader)
                    if (charging == null) {
                        throw Util.unexpectedNull("charging", "charging", reader)
                    }
                }
            }
        }
        reader.endObject()

        // Missing keys are checked in argument order, so when both keys are absent the error names
        // "level".
        return BatteryInfo(
            level = level ?: throw Util.missingProperty("level", "level", reader),
            charging = charging ?: throw Util.missingProperty("charging", "charging", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: BatteryInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("level")
        intAdapter.toJson(writer, value.level)
        writer.name("charging")
        booleanAdapter.toJson(writer, value.charging)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(BatteryInfo)"
}
