/*
 * Converts a Transition to and from a JSON object whose short keys "f" and "t" hold its from and
 * to strings, both required and non-null. fromJson gathers each value into a local as its key
 * appears and builds the Transition only after the object ends, so key order does not matter;
 * toJson writes both keys in a fixed order.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** ADAPTER for [Transition] */
class TransitionJsonAdapter(moshi: Moshi) : JsonAdapter<Transition>() {

    /**
     * selectName returns the index of a name in this list, so 0 maps to from and 1 to to;
     * reordering these names means reordering the when branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("f", "t")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "from")

    override fun fromJson(reader: JsonReader): Transition? {
        var from: String? = null
        var to: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped with their values, so {"f":"a","x":1,"t":"b"}
            // still yields Transition("a","b"); a repeated key keeps its last value.
            when (reader.selectName(options)) {
                0 -> from = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "from", "f", reader
                )
                1 -> to = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "to", "t", reader
                )
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key present with a JSON null fails above with unexpectedNull, while an absent key
        // fails here with missingProperty, e.g. {"f":"a"} reports "to"/"t" as missing.
        return Transition(
            from = from ?: throw Util.missingProperty("from", "f", reader),
            to = to ?: throw Util.missingProperty("to", "t", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Transition?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("f")
        stringAdapter.toJson(writer, value_.from)
        writer.name("t")
        stringAdapter.toJson(writer, value_.to)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Transition)"
    }
}
