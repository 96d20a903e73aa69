/*
 * Converts UserSupportData to and from a JSON object keyed "u", "cFU" and "nMs", and all three
 * values are required and non-null. fromJson gathers values into nullable locals in any key order
 * and checks for absent keys only after endObject, so each failure names both the Kotlin field and
 * its JSON key. One string adapter serves both url and contactFormUrl. toJson writes the three
 * keys in a fixed order.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** ADAPTER for [UserSupportData] */
class UserSupportDataJsonAdapter(moshi: Moshi) : JsonAdapter<UserSupportData>() {

    private val options: JsonReader.Options = JsonReader.Options.of("u", "cFU", "nMs")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "url")

    /**
     * javaPrimitiveType selects the primitive boolean adapter; the !! cannot fail because Boolean
     * always has a primitive counterpart.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType!!, emptySet(), "newMessage"
    )

    override fun fromJson(reader: JsonReader): UserSupportData? {
        var url: String? = null
        var contactFormUrl: String? = null
        var newMessage: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Each known key must carry a non-null value, so {"u":null,"cFU":"c","nMs":true} fails
            // with unexpectedNull for url/"u"; unknown keys are skipped with their values, and a
            // repeated key keeps its last value.
            when (reader.selectName(options)) {
                0 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "url", "u", reader
                )
                1 -> contactFormUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "contactFormUrl", "cFU", reader
                )
                2 -> newMessage = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "newMessage", "nMs", reader
                )
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The checks run in argument order, so {"u":"x"} reports contactFormUrl ("cFU") as missing
        // before newMessage is examined.
        return UserSupportData(
            url = url ?: throw Util.missingProperty("url", "u", reader),
            contactFormUrl = contactFormUrl ?: throw Util.missingProperty(
                "contactFormUrl", "cFU", reader
            ),
            newMessage = newMessage ?: throw Util.missingProperty("newMessage", "nMs", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: UserSupportData?) {
        // A null UserSupportData is refused here, so callers that may pass null must use the
        // nullSafe() wrapper.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("u")
        stringAdapter.toJson(writer, value_.url)
        writer.name("cFU")
        stringAdapter.toJson(writer, value_.contactFormUrl)
        writer.name("nMs")
        booleanAdapter.toJson(writer, value_.newMessage)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(UserSupportData)"
    }
}
