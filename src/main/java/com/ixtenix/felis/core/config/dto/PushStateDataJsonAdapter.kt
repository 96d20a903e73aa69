/*
 * Converts PushStateData to and from JSON with Moshi, and treats both fields as mandatory.
 * fromJson collects values into nullable locals while it scans the keys, then builds the object
 * only if both were seen. toJson writes "s" and then "t".
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class PushStateDataJsonAdapter(moshi: Moshi) : JsonAdapter<PushStateData>() {

    val options: JsonReader.Options = JsonReader.Options.of("s", "t")

    val booleanAdapter: JsonAdapter<kotlin.Boolean> =
        moshi.adapter<kotlin.Boolean>(kotlin.Boolean::class.java, emptySet(), "subscribed")

    val stringAdapter: JsonAdapter<kotlin.String> =
        moshi.adapter<kotlin.String>(kotlin.String::class.java, emptySet(), "token")

    override fun fromJson(reader: JsonReader): PushStateData {
        // Nullable locals separate "never seen" from a value that was read, so missingProperty can
        // be raised after the loop.
        var subscribed: Boolean? = null
        var token: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a key that is present fails here with unexpectedNull,
                // which is separate from the key being absent.
                0 -> subscribed = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("subscribed", "s", reader)
                1 -> token = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("token", "t", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"s": true} gets through the loop but throws missingProperty for token
        // here; with duplicate keys, the last value wins.
        return PushStateData(
            subscribed = subscribed ?: throw Util.missingProperty("subscribed", "s", reader),
            token = token ?: throw Util.missingProperty("token", "t", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: PushStateData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("s")
        booleanAdapter.toJson(writer, value.subscribed)
        writer.name("t")
        stringAdapter.toJson(writer, value.token)
        writer.endObject()
    }

    override fun toString(): kotlin.String = "GeneratedJsonAdapter(PushStateData)"
}
