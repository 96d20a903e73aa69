/*
 * Reads and writes PlayIntervalData as a JSON object with the string keys "sH" and "eH". fromJson
 * scans names with the options table, skips unknown ones, and builds the value only after both
 * hours are found. toJson writes the two keys in a fixed order. The hours pass through unchanged
 * as strings, with no parsing or range check.
 */
package com.ixtenix.felis.core.config.dto

import java.util.Objects
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PlayIntervalDataJsonAdapter(moshi: Moshi) : JsonAdapter<PlayIntervalData>() {

    private val options: JsonReader.Options = JsonReader.Options.of("sH", "eH")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "startHour")

    override fun fromJson(reader: JsonReader): PlayIntervalData {
        reader.beginObject()
        var startHour: String? = null
        var endHour: String? = null
        while (reader.hasNext()) {
            // Duplicate keys are not rejected: a second "sH" overwrites the first, so
            // {"sH":"1","sH":"2"} gives startHour "2".
            when (reader.selectName(options)) {
                0 -> {
                    startHour = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startHour", "sH", reader)
                }
                1 -> {
                    endHour = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endHour", "eH", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The missing keys are checked in argument order, so an object that lacks both reports
        // startHour first.
        return PlayIntervalData(startHour ?: throw Util.missingProperty("startHour", "sH", reader), endHour ?: throw Util.missingProperty("endHour", "eH", reader))
    }

    override fun toJson(writer: JsonWriter, value: PlayIntervalData?) {
        val value_ = Objects.requireNonNull<PlayIntervalData>(value, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("sH").run { stringAdapter.toJson(writer, value_.startHour) }
        writer.name("eH").run { stringAdapter.toJson(writer, value_.endHour) }
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(PlayIntervalData)"
    }
}
