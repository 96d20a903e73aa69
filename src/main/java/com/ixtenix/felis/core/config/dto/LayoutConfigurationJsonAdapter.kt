/*
 * Reads and writes LayoutConfiguration as a JSON object with keys "uT", "pP" and "mPs". fromJson
 * gathers values into locals and skips unknown keys. It then calls the constructor directly, since
 * no parameter has a default. unitType and priorityPlan must be present and non-null, while
 * maxPositions may be absent or null.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class LayoutConfigurationJsonAdapter(moshi: Moshi) : JsonAdapter<LayoutConfiguration>() {
    /**
     * The position of each key gives the index handled by the when in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("uT", "pP", "mPs")
    private val stringAdapter: JsonAdapter<String>
    private val priorityPlan: JsonAdapter<List<String>>
    private val nullableIntAdapter: JsonAdapter<Int?>

    init {
        stringAdapter = moshi.adapter(String::class.java, emptySet(), "unitType")
        // The List<String> adapter is built with Types.newParameterizedType because the element
        // type is erased from List::class.java.
        priorityPlan = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "priorityPlan")
        nullableIntAdapter = moshi.adapter(Int::class.javaObjectType, emptySet(), "maxPositions")
    }

    override fun fromJson(reader: JsonReader): LayoutConfiguration {
        var unitType: String? = null
        var priorityPlan: List<String>? = null
        var maxPositions: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    unitType = this.stringAdapter.fromJson(reader)
                    // An explicit null fails while reading, with the JSON name; a missing key
                    // fails after endObject through missingProperty. Example: {"uT":"a"} passes
                    // the loop and then fails on "pP".
                    if (unitType == null) {
                        throw unexpectedNull("unitType", "uT", reader)
                    }
                }
                1 -> {
                    priorityPlan = this.priorityPlan.fromJson(reader)
                    if (priorityPlan == null) {
                        throw unexpectedNull("priorityPlan", "pP", reader)
                    }
                }
                // An absent key or a null value leaves maxPositions null.
                2 -> maxPositions = this.nullableIntAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return LayoutConfiguration(
            unitType = unitType ?: throw missingProperty("unitType", "uT", reader),
            priorityPlan = priorityPlan ?: throw missingProperty("priorityPlan", "pP", reader),
            maxPositions = maxPositions)
    }

    /**
     * Writes all three keys in order; a null value throws, so wrap the adapter with nullSafe()
     * when nulls must be written.
     */
    override fun toJson(writer: JsonWriter, value: LayoutConfiguration?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uT")
        this.stringAdapter.toJson(writer, value.unitType)
        writer.name("pP")
        this.priorityPlan.toJson(writer, value.priorityPlan)
        writer.name("mPs")
        this.nullableIntAdapter.toJson(writer, value.maxPositions)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(LayoutConfiguration)"
    }
}
