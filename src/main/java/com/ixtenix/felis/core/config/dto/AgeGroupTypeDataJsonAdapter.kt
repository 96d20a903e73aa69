/*
 * Reads and writes AgeGroupTypeData as a JSON object with the keys id, minAge and maxAge, all
 * required and non-null. fromJson gathers values into nullable locals in whatever order the keys
 * arrive and builds the object only after endObject, while toJson writes the three keys back in a
 * fixed order. The string and int adapters are looked up once, when the adapter is constructed.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

internal class AgeGroupTypeDataJsonAdapter(moshi: Moshi) : JsonAdapter<AgeGroupTypeData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "minAge", "maxAge")

    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "id")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType!!,
        emptySet(), "minAge")

    public override fun toString(): String = buildString(38) {
            append("GeneratedJsonAdapter(").append("AgeGroupTypeData").append(')')
    }

    public override fun fromJson(reader: JsonReader): AgeGroupTypeData {
        var id: String? = null
        var minAge: Int? = null
        var maxAge: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index in options, or -1 for an unknown key, so the branch
            // numbers must follow the order in options; a repeated key overwrites the earlier
            // value, so the last one wins.
            when (reader.selectName(options)) {
                // An explicit JSON null fails here with unexpectedNull, while a key that is absent
                // altogether fails later with missingProperty.
                0 -> id = nullableStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                        "id", reader)
                1 -> minAge = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("minAge",
                        "minAge", reader)
                2 -> maxAge = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("maxAge",
                        "maxAge", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AgeGroupTypeData(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            minAge = minAge ?: throw Util.missingProperty("minAge", "minAge", reader),
            maxAge = maxAge ?: throw Util.missingProperty("maxAge", "maxAge", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: AgeGroupTypeData?) {
        // A null value throws IllegalArgumentException instead of writing JSON null; wrapping the
        // adapter in nullSafe catches null before this runs.
        requireNotNull(value_) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("minAge")
        intAdapter.toJson(writer, value_.minAge)
        writer.name("maxAge")
        intAdapter.toJson(writer, value_.maxAge)
        writer.endObject()
    }
}
