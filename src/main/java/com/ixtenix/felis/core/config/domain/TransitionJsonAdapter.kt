/*
 * Maps Transition to and from a JSON object with two required string properties, from and to.
 * fromJson reads the properties in any order through the options table and skips unknown keys. It
 * rejects an explicit null at once and a missing key only after the object is closed. toJson
 * writes from and then to, and both fields share one string adapter.
 */
package com.ixtenix.felis.core.config.domain

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TransitionJsonAdapter(moshi: Moshi) : JsonAdapter<Transition>() {

    /**
     * The position sets the selectName index: 0 for from and 1 for to.
     */
    val options: JsonReader.Options = JsonReader.Options.of("from", "to")
    /**
     * One adapter serves both fields; "from" is only the property name passed to Moshi for this
     * lookup.
     */
    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "from")

    override fun fromJson(reader: JsonReader): Transition {
        reader.beginObject()
        var from: String? = null
        var to: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Unknown property: skip its name and value
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // For example, {"from":null,"to":"b"} fails here, before to is read.
                    from = stringAdapter.fromJson(reader)
                    if (from == null) {
                        throw Util.unexpectedNull("from", "from", reader)
                    }
                }
                1 -> {
                    to = stringAdapter.fromJson(reader)
                    if (to == null) {
                        throw Util.unexpectedNull("to", "to", reader)
                    }
                }
            }
        }
        reader.endObject()
        // For example, {"to":"b"} gets through the loop and fails here on from; if both keys are
        // missing, from is reported first.
        if (from == null) {
            throw Util.missingProperty("from", "from", reader)
        }
        if (to == null) {
            throw Util.missingProperty("to", "to", reader)
        }
        return Transition(from, to)
    }

    override fun toJson(writer: JsonWriter, value: Transition?) {
        // A null Transition is refused; callers need nullSafe() to write one.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("from")
        stringAdapter.toJson(writer, value.from)
        writer.name("to")
        stringAdapter.toJson(writer, value.to)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Transition)"
}
