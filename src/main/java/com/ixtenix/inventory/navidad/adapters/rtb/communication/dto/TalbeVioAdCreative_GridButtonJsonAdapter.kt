/*
 * Converts a grid button between JSON and TalbeVioAdCreative.GridButton, mapping the required
 * string key "url" to imageUrl and skipping any other key.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.communication.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TalbeVioAdCreative_GridButtonJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TalbeVioAdCreative.GridButton>() {

    private val options: JsonReader.Options = JsonReader.Options.of("url")

    private val imageUrlAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "imageUrl"
    )

    override fun fromJson(reader: JsonReader): TalbeVioAdCreative.GridButton {
        var imageUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null under "url" fails at once; if "url" appears twice, the last
                // value wins.
                0 -> imageUrl = imageUrlAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "imageUrl",
                    "url",
                    reader
                )
            }
        }
        reader.endObject()
        // imageUrl can still be null here only when "url" never appeared, and that case raises a
        // missing-property error.
        return TalbeVioAdCreative.GridButton(
            imageUrl = imageUrl ?: throw Util.missingProperty("imageUrl", "url", reader)
        )
    }

    /**
     * Writes an object that holds only the url key; a null value throws instead of producing JSON
     * null.
     */
    override fun toJson(writer: JsonWriter, value: TalbeVioAdCreative.GridButton?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        imageUrlAdapter.toJson(writer, value.imageUrl)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(59) {
            append("GeneratedJsonAdapter(").append("TalbeVioAdCreative.GridButton").append(')')
        }
}
