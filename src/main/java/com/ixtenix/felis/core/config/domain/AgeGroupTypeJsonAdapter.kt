/*
 * Converts AgeGroupType to and from a JSON object with the keys id, minAge and maxAge using Moshi.
 * fromJson reads the keys in any order into nullable locals and builds the object only after the
 * closing brace, so a missing key and an explicit null are reported separately. toJson writes the
 * three keys in a fixed order. The nested adapters are fetched once from the Moshi instance at
 * construction and reused for every call.
 */
package com.ixtenix.felis.core.config.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class AgeGroupTypeJsonAdapter(moshi: Moshi) : JsonAdapter<AgeGroupType>() {

    public override fun fromJson(reader: JsonReader): AgeGroupType {
        var _id: String? = null
        var _minAge: Int? = null
        var _maxAge: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the index of the key in options, or -1 for any other key; a
            // repeated key overwrites the value read earlier.
            when (reader.selectName(options)) {
                0 -> _id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                1 -> _minAge = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("minAge",
                        "minAge", reader)
                2 -> _maxAge = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("maxAge",
                        "maxAge", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each field is checked here rather than in the loop, so an absent key fails with
        // missingProperty; for example, {"id":"a","minAge":3} throws for maxAge.
        return AgeGroupType(
                id = _id ?: throw Util.missingProperty("id", "id", reader),
                minAge = _minAge ?: throw Util.missingProperty("minAge", "minAge", reader),
                maxAge = _maxAge ?: throw Util.missingProperty("maxAge", "maxAge", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: AgeGroupType?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("minAge")
        intAdapter.toJson(writer, value_.minAge)
        writer.name("maxAge")
        intAdapter.toJson(writer, value_.maxAge)
        writer.endObject()
    }

    private val options: JsonReader.Options = JsonReader.Options.of("id", "minAge", "maxAge")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter<String>(String::class.java, emptySet(), "id")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
            "minAge")

    public override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("AgeGroupType").append(')')
    }
}
