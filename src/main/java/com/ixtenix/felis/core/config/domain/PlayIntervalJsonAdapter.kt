/*
 * Converts PlayInterval to and from a JSON object with two required long properties,
 * startTimestamp and endTimestamp. fromJson reads the properties in any order, matching names
 * through the options table and decoding each value with the one shared long adapter. It builds
 * the interval only after the object is closed and both fields have been seen. toJson writes the
 * two fields in a fixed order. Unknown keys are skipped, and both an explicit null and an absent
 * field raise an error.
 */
package com.ixtenix.felis.core.config.domain

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PlayIntervalJsonAdapter(moshi: Moshi) : JsonAdapter<PlayInterval>() {

    /**
     * The order here sets the selectName index used by the when branches below: 0 is
     * startTimestamp and 1 is endTimestamp.
     */
    val options: JsonReader.Options = JsonReader.Options.of("startTimestamp", "endTimestamp")
    /**
     * One primitive long adapter serves both fields, so a JSON null for either one is caught by
     * the checks below.
     */
    val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "startTimestamp")

    override fun fromJson(reader: JsonReader): PlayInterval {
        reader.beginObject()
        var startTimestamp: Long? = null
        var endTimestamp: Long? = null
        // If a key appears twice, the last value wins, because each match overwrites the local
        // variable.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Unknown property: skip its name and value
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    startTimestamp = longAdapter.fromJson(reader)
                    // A JSON null fails at once, with the reader's path in the error.
                    if (startTimestamp == null) {
                        throw Util.unexpectedNull("startTimestamp", "startTimestamp", reader)
                    }
                }
                1 -> {
                    endTimestamp = longAdapter.fromJson(reader)
                    if (endTimestamp == null) {
                        throw Util.unexpectedNull("endTimestamp", "endTimestamp", reader)
                    }
                }
            }
        }
        reader.endObject()
        // These checks run after endObject, so an absent field is reported only after the whole
        // object has been read. For example, {"startTimestamp":5} fails on endTimestamp.
        if (startTimestamp == null) {
            throw Util.missingProperty("startTimestamp", "startTimestamp", reader)
        }
        if (endTimestamp == null) {
            throw Util.missingProperty("endTimestamp", "endTimestamp", reader)
        }
        return PlayInterval(startTimestamp, endTimestamp)
    }

    override fun toJson(writer: JsonWriter, value: PlayInterval?) {
        if (value == null) {
            // Null values are refused here; the message points callers to the nullSafe() wrapper.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("startTimestamp")
        longAdapter.toJson(writer, value.startTimestamp)
        writer.name("endTimestamp")
        longAdapter.toJson(writer, value.endTimestamp)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PlayInterval)"
}
