/*
 * Converts ZenvaRioData to and from JSON and hands each list's elements to the Moshi adapters for
 * AgeGroupTypeData and ZenvaRioModeData. fromJson accepts the two keys in any order and skips
 * unknown ones. It checks the required list only after the object is closed. toJson writes aGTs
 * and then ms.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

internal class ZenvaRioDataJsonAdapter(moshi: Moshi) : JsonAdapter<ZenvaRioData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("aGTs", "ms")

    private val listOfAgeGroupTypeDataAdapter: JsonAdapter<List<AgeGroupTypeData>> =
        moshi.adapter<List<AgeGroupTypeData>>(Types.newParameterizedType(List::class.java,
        AgeGroupTypeData::class.java), emptySet(), "ageGroupTypes")

    private val nullableListOfZenvaRioModeDataAdapter:
        JsonAdapter<List<ZenvaRioModeData>?> =
        moshi.adapter<List<ZenvaRioModeData>?>(Types.newParameterizedType(List::class.java,
        ZenvaRioModeData::class.java), emptySet(), "modes")

    public override fun toString(): String = buildString(39) {
            append("GeneratedJsonAdapter(").append("ZenvaRioData").append(')')
    }

    public override fun fromJson(reader: JsonReader): ZenvaRioData {
        var ageGroupTypes: List<AgeGroupTypeData>? = null
        var modes: List<ZenvaRioModeData>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for aGTs throws unexpectedNull here, while an absent aGTs
                // throws missingProperty when the object is built below.
                0 -> ageGroupTypes = listOfAgeGroupTypeDataAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("ageGroupTypes", "aGTs", reader)
                // A null or missing ms both leave modes null, so the result cannot tell the two
                // apart.
                1 -> modes = nullableListOfZenvaRioModeDataAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ZenvaRioData(
            ageGroupTypes = ageGroupTypes ?: throw Util.missingProperty("ageGroupTypes", "aGTs",
                reader),
            modes = modes
        )
    }

    public override fun toJson(writer: JsonWriter, value_: ZenvaRioData?) {
        // Null input throws IllegalArgumentException rather than producing JSON null.
        requireNotNull(value_) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        writer.name("aGTs")
        listOfAgeGroupTypeDataAdapter.toJson(writer, value_.ageGroupTypes)
        writer.name("ms")
        nullableListOfZenvaRioModeDataAdapter.toJson(writer, value_.modes)
        writer.endObject()
    }
}
