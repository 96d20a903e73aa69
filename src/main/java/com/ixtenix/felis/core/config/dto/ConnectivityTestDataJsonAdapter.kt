/*
 * Reads and writes ConnectivityTestData as a JSON object with a single "us" array of strings.
 * fromJson scans every name, skips unknown ones, and builds the object only after endObject.
 * toJson writes the one key.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

internal class ConnectivityTestDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ConnectivityTestData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("us")

    /**
     * Built from a parameterized List<String> type, so Moshi supplies a list adapter that handles
     * each element with its String adapter.
     */
    private val urlsAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(), "urls")

    override fun fromJson(reader: JsonReader): ConnectivityTestData {
        var urls: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // A null array throws unexpectedNull, while an empty array is accepted and
                // produces an empty list.
                0 -> {
                    urls = urlsAdapter.fromJson(reader)
                    if (urls == null) {
                        throw unexpectedNull("urls", "us", reader)
                    }
                }
            }
        }
        reader.endObject()
        // If "us" never appeared, as with input {}, missingProperty is thrown instead.
        return ConnectivityTestData(
            urls = urls ?: throw missingProperty("urls", "us", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ConnectivityTestData?) {
        requireNotNull(value) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        writer.name("us")
        urlsAdapter.toJson(writer, value.urls)
        writer.endObject()
    }

    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("ConnectivityTestData")
            .append(')')
    }
}
