/*
 * Converts ThirdPartyVendor to and from a JSON object whose keys id and sGId are both required
 * strings. fromJson reads the keys in any order into local variables and skips unknown keys. It
 * builds the object only after the closing brace, once both values are present. toJson always
 * writes both keys in a fixed order, and one string adapter serves both fields.
 */
package com.ixtenix.compliance.core.data.internal.persistence.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ThirdPartyVendorJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ThirdPartyVendor>() {
    /**
     * The key order here fixes the indices that selectName returns: 0 is id and 1 is sGId.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "sGId")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "id",
        )

    override fun fromJson(reader: JsonReader): ThirdPartyVendor {
        var id: String? = null
        var sanGateId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, and an explicit JSON null throws
            // unexpectedNull at once, naming both the Kotlin property and the JSON key.
            when (reader.selectName(options)) {
                0 -> {
                    id =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "id",
                            "id",
                            reader,
                        )
                }

                1 -> {
                    sanGateId =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "sanGateId",
                            "sGId",
                            reader,
                        )
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A key absent from the object throws missingProperty here, after the whole object has
        // been consumed.
        id = id ?: throw Util.missingProperty("id", "id", reader)
        sanGateId = sanGateId ?: throw Util.missingProperty("sanGateId", "sGId", reader)

        return ThirdPartyVendor(
            id = id,
            sanGateId = sanGateId,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ThirdPartyVendor?,
    ) {
        // Null values are rejected rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)

        writer.name("sGId")
        stringAdapter.toJson(writer, value_.sanGateId)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ThirdPartyVendor)"
}
