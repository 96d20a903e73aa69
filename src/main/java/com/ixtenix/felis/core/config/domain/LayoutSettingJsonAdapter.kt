/*
 * Converts LayoutSetting to and from a JSON object keyed uT, pP and mPs, passing each value to a
 * Moshi adapter for its type. Reading keeps the last value seen for each key and skips unknown
 * keys. It then checks that both required properties arrived before calling the constructor.
 * Writing always emits all three keys in that order.
 */
package com.ixtenix.felis.core.config.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class LayoutSettingJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LayoutSetting>() {
    private val options = JsonReader.Options.of("uT", "pP", "mPs")
    private val unitTypeAdapter = moshi.adapter(LayoutUnitType::class.java, emptySet(), "unitType")
    private val priorityPlanAdapter = moshi.adapter<List<PriorityPlan>>(
        Types.newParameterizedType(List::class.java, PriorityPlan::class.java),
        emptySet(),
        "priorityPlan"
    )
    private val maxPositionsAdapter = moshi.adapter(Int::class.javaObjectType, emptySet(), "maxPositions")

    /**
     * unitType and priorityPlan fail in different ways: an explicit JSON null throws
     * unexpectedNull at once, while an absent key throws missingProperty after the object ends.
     * maxPositions stays null when absent or null.
     */
    override fun fromJson(reader: JsonReader): LayoutSetting {
        var unitType: LayoutUnitType? = null
        var priorityPlan: List<PriorityPlan>? = null
        var maxPositions: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> unitType = unitTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "unitType",
                    "uT",
                    reader
                )
                1 -> priorityPlan = priorityPlanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "priorityPlan",
                    "pP",
                    reader
                )
                2 -> maxPositions = maxPositionsAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        if (unitType == null) throw Util.missingProperty("unitType", "uT", reader)
        if (priorityPlan == null) throw Util.missingProperty("priorityPlan", "pP", reader)
        // The checks above smart-cast both required values to non-null.
        return LayoutSetting(unitType, priorityPlan, maxPositions)
    }

    /**
     * Rejects a null LayoutSetting; a null maxPositions is passed to the boxed adapter.
     */
    override fun toJson(writer: JsonWriter, value: LayoutSetting?) {
        requireNotNull(value) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        writer.name("uT")
        unitTypeAdapter.toJson(writer, value.unitType)
        writer.name("pP")
        priorityPlanAdapter.toJson(writer, value.priorityPlan)
        writer.name("mPs")
        maxPositionsAdapter.toJson(writer, value.maxPositions)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(LayoutSetting)"
    }
}
