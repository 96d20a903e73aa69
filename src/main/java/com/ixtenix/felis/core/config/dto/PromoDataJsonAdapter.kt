/*
 * Converts PromoData to and from a JSON object with one required key, "gWC". The nested value is
 * delegated to the adapter that the given Moshi instance supplies for IxbeNiaConfigurationData.
 * fromJson skips unknown keys and keeps the value read for "gWC". It fails if that value is null
 * or if the key never appears. toJson rejects a null PromoData and writes the nested value under
 * the same key.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PromoDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PromoData>() {

    private val options: JsonReader.Options = JsonReader.Options.of("gWC")

    private val ixbeNiaConfigurationDataAdapter: JsonAdapter<IxbeNiaConfigurationData> =
        moshi.adapter(
            IxbeNiaConfigurationData::class.java,
            emptySet(),
            "ixbeNiaConfigurationData",
        )

    override fun fromJson(reader: JsonReader): PromoData {
        reader.beginObject()

        // This stays null until "gWC" is read, which lets the code tell a missing key apart from a
        // key that was read.
        var ixbeNiaConfigurationData: IxbeNiaConfigurationData? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // If the key repeats, each occurrence is parsed and the last one wins.
                    ixbeNiaConfigurationData = ixbeNiaConfigurationDataAdapter.fromJson(reader)
                    if (ixbeNiaConfigurationData == null) {
                        // An explicit JSON null fails at once, and the error names both the
                        // property and the JSON key.
                        throw Util.unexpectedNull("ixbeNiaConfigurationData", "gWC", reader)
                    }
                }
            }
        }
        reader.endObject()

        // Null here can only mean the key never appeared, because a read null already threw. That
        // is why this case reports a missing property instead.
        if (ixbeNiaConfigurationData == null) {
            throw Util.missingProperty("ixbeNiaConfigurationData", "gWC", reader)
        }
        return PromoData(ixbeNiaConfigurationData)
    }

    override fun toJson(writer: JsonWriter, value: PromoData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("gWC")
        ixbeNiaConfigurationDataAdapter.toJson(writer, value.ixbeNiaConfigurationData)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PromoData)"
}
