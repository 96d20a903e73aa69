/*
 * Converts the VAST part of a creative, a JSON object whose required "vast" string becomes
 * Vast.ad; other keys are skipped on read, and only "vast" is written.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.communication.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TalbeVioAdCreative_VastJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TalbeVioAdCreative.Vast>() {

    private val options: JsonReader.Options = JsonReader.Options.of("vast")

    private val adAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "ad"
    )

    override fun fromJson(reader: JsonReader): TalbeVioAdCreative.Vast {
        var ad: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A null under "vast" throws at once, and a second "vast" key overwrites the
                // first.
                0 -> ad = adAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "ad",
                    "vast",
                    reader
                )
            }
        }
        reader.endObject()
        // An object with no "vast" key ends here in a missing-property error, so a parsed Vast
        // always carries a string.
        return TalbeVioAdCreative.Vast(
            ad = ad ?: throw Util.missingProperty("ad", "vast", reader)
        )
    }

    /**
     * Null input throws instead of writing JSON null, so nullable fields need a nullSafe() wrapper
     * around this adapter.
     */
    override fun toJson(writer: JsonWriter, value: TalbeVioAdCreative.Vast?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("vast")
        adAdapter.toJson(writer, value.ad)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(50) {
            append("GeneratedJsonAdapter(").append("TalbeVioAdCreative.Vast").append(')')
        }
}
