/*
 * Maps Rewarded to and from a JSON object with one required long property, loadFailDelay. fromJson
 * scans every property and skips unknown ones. It builds Rewarded only after the object is closed
 * and the field has been seen. toJson writes that single field.
 */
package com.ixtenix.felis.core.config.domain

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RewardedJsonAdapter(moshi: Moshi) : JsonAdapter<Rewarded>() {

    /**
     * Because this is the only name, selectName returns 0 for it and -1 for any other key.
     */
    val options: JsonReader.Options = JsonReader.Options.of("loadFailDelay")
    /**
     * Because the type is primitive, this adapter cannot hold a null, so nulls are rejected
     * explicitly below.
     */
    val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "loadFailDelay")

    override fun fromJson(reader: JsonReader): Rewarded {
        reader.beginObject()
        var loadFailDelay: Long? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Unknown property: skip its name and value
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A repeated key overwrites the earlier value, so the last occurrence wins.
                    loadFailDelay = longAdapter.fromJson(reader)
                    // An explicit null fails here, before the rest of the object is read.
                    if (loadFailDelay == null) {
                        throw Util.unexpectedNull("loadFailDelay", "loadFailDelay", reader)
                    }
                }
            }
        }
        reader.endObject()
        // This check separates a missing key from an explicit null, which was already rejected
        // above. For example, {} fails here.
        if (loadFailDelay == null) {
            throw Util.missingProperty("loadFailDelay", "loadFailDelay", reader)
        }
        return Rewarded(loadFailDelay)
    }

    override fun toJson(writer: JsonWriter, value: Rewarded?) {
        // A null Rewarded cannot be written unless the adapter is wrapped with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("loadFailDelay")
        longAdapter.toJson(writer, value.loadFailDelay)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Rewarded)"
}
