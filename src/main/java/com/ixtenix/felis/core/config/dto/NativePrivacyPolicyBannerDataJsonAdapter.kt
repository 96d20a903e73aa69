/*
 * Converts NativePrivacyPolicyBannerData to and from a JSON object keyed "id", "t" and "u". All
 * three fields are required strings, so one shared string adapter serves every key. fromJson
 * collects them into nullable locals while scanning, then throws if any is still missing after
 * endObject. toJson writes the keys in the same fixed order.
 */
package com.ixtenix.felis.core.config.dto

import java.util.Objects
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NativePrivacyPolicyBannerDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<NativePrivacyPolicyBannerData>() {

    /**
     * Positions 0, 1 and 2 match the when branches below. Unknown names come back as -1 and are
     * skipped together with their values.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "t", "u")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    override fun fromJson(reader: JsonReader): NativePrivacyPolicyBannerData {
        reader.beginObject()
        var id: String? = null
        var title: String? = null
        var url: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A value that is present but null throws here. A key that never appears is caught
                // instead by missingProperty after the loop.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "t", reader)
                2 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "u", reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        return NativePrivacyPolicyBannerData(
            id ?: throw Util.missingProperty("id", "id", reader),
            title ?: throw Util.missingProperty("title", "t", reader),
            url ?: throw Util.missingProperty("url", "u", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: NativePrivacyPolicyBannerData?) {
        val value_ = Objects.requireNonNull<NativePrivacyPolicyBannerData>(
            value, "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("id").run { stringAdapter.toJson(writer, value_.id) }
        writer.name("t").run { stringAdapter.toJson(writer, value_.title) }
        writer.name("u").run { stringAdapter.toJson(writer, value_.url) }
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(NativePrivacyPolicyBannerData)"
    }
}
