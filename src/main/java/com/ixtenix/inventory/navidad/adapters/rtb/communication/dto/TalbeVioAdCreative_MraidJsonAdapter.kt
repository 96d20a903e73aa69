/*
 * Converts the MRAID part of a creative, a JSON object whose required "html" string becomes
 * Mraid.ad; unknown keys are skipped on read, and the same single-key shape is written back.
 */
package com.ixtenix.inventory.navidad.adapters.rtb.communication.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TalbeVioAdCreative_MraidJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TalbeVioAdCreative.Mraid>() {

    private val options: JsonReader.Options = JsonReader.Options.of("html")

    private val adAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "ad"
    )

    override fun fromJson(reader: JsonReader): TalbeVioAdCreative.Mraid {
        var ad: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null under "html" throws immediately, while repeated "html" keys keep the
                // last string.
                0 -> ad = adAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "ad",
                    "html",
                    reader
                )
            }
        }
        reader.endObject()
        // Throws when the object closed without any "html" key, so an Mraid never holds a null ad.
        return TalbeVioAdCreative.Mraid(
            ad = ad ?: throw Util.missingProperty("ad", "html", reader)
        )
    }

    /**
     * Output is always an object with one key, "html"; any other keys that were read are lost on a
     * round trip.
     */
    override fun toJson(writer: JsonWriter, value: TalbeVioAdCreative.Mraid?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("html")
        adAdapter.toJson(writer, value.ad)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(51) {
            append("GeneratedJsonAdapter(").append("TalbeVioAdCreative.Mraid").append(')')
        }
}
