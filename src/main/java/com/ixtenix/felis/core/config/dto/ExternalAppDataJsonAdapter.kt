/*
 * Reads and writes ExternalAppData as a JSON object with a single required string key "id", and
 * skips any other keys on input. The property has no default, so the object is always built by a
 * direct constructor call once the whole object is read.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.internal.Util
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

class ExternalAppDataJsonAdapter(moshi: Moshi): JsonAdapter<ExternalAppData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id")
    private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    override fun fromJson(reader: JsonReader): ExternalAppData {
        var id: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for "id" throws at once, while a missing key throws after endObject;
                // a repeated "id" keeps the last value.
                0 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
            }
        }
        reader.endObject()
        return ExternalAppData(
            id = id ?: throw Util.missingProperty("id", "id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ExternalAppData?) {
        // Only non-null values can be written; callers that need null output must wrap this
        // adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        writer.endObject()
    }

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(")
        append("ExternalAppData")
        append(')')
    }
}
