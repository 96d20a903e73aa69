/*
 * Reads and writes InstalledAppData as a JSON object with the keys "id" and "b". fromJson walks
 * the object once and matches each name against the options table. It builds the value only after
 * endObject, so the required id is checked at the end. toJson writes both keys in a fixed order.
 */
package com.ixtenix.felis.core.config.dto

import java.util.Objects
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class InstalledAppDataJsonAdapter(moshi: Moshi) : JsonAdapter<InstalledAppData>() {

    /**
     * The position of each name here drives the when branches in fromJson: 0 is "id" and 1 is "b".
     * Renaming a key means changing both this list and toJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "b")

    private val idAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val buildNameAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "buildName")

    override fun fromJson(reader: JsonReader): InstalledAppData {
        reader.beginObject()
        var id: String? = null
        var buildName: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for "id" fails here at once, while an absent "id" fails
                // only after the loop.
                0 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> {
                    // A missing "b" or a null "b" leaves buildName null.
                    buildName = buildNameAdapter.fromJson(reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return InstalledAppData(id ?: throw Util.missingProperty("id", "id", reader), buildName)
    }

    override fun toJson(writer: JsonWriter, value: InstalledAppData?) {
        val value_ = Objects.requireNonNull<InstalledAppData>(
            value, "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("id").run { idAdapter.toJson(writer, value_.id) }
        writer.name("b").run { buildNameAdapter.toJson(writer, value_.buildName) }
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(InstalledAppData)"
    }
}
