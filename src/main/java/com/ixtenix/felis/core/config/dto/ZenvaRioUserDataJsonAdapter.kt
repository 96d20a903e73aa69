/*
 * Reads and writes ZenvaRioUserData as a JSON object with two required string keys, "gPId" and
 * "uAG". Both fields share one String adapter. fromJson assembles the object only after the
 * closing brace, so the keys may appear in either order.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

internal class ZenvaRioUserDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ZenvaRioUserData>() {
    /**
     * Index 0 selects gPId and index 1 selects uAG in the when below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("gPId", "uAG")

    /**
     * Shared by both fields, despite the gapiPlayerId label passed to Moshi.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "gapiPlayerId")

    override fun fromJson(reader: JsonReader): ZenvaRioUserData {
        var gapiPlayerId: String? = null
        var ageGroup: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // Example: {"uAG":"x","gPId":"p"} sets ageGroup first and then gapiPlayerId, and a
                // second "gPId" would overwrite the first.
                0 -> {
                    gapiPlayerId = stringAdapter.fromJson(reader)
                    if (gapiPlayerId == null) {
                        throw unexpectedNull("gapiPlayerId", "gPId", reader)
                    }
                }

                1 -> {
                    ageGroup = stringAdapter.fromJson(reader)
                    if (ageGroup == null) {
                        throw unexpectedNull("ageGroup", "uAG", reader)
                    }
                }
            }
        }
        // endObject must follow the loop so the reader is left positioned after this object for
        // any enclosing parser.
        reader.endObject()
        return ZenvaRioUserData(
            gapiPlayerId = gapiPlayerId ?: throw missingProperty("gapiPlayerId", "gPId", reader),
            ageGroup = ageGroup ?: throw missingProperty("ageGroup", "uAG", reader)
        )
    }

    /**
     * A null value fails with IllegalArgumentException, so callers writing nullable values need
     * the nullSafe wrapper the message names.
     */
    override fun toJson(writer: JsonWriter, value: ZenvaRioUserData?) {
        requireNotNull(value) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        writer.name("gPId")
        stringAdapter.toJson(writer, value.gapiPlayerId)
        writer.name("uAG")
        stringAdapter.toJson(writer, value.ageGroup)
        writer.endObject()
    }

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("ZenvaRioUserData")
            .append(')')
    }
}
