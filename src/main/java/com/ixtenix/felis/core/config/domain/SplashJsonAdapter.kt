/*
 * Maps Splash to and from a JSON object whose single property, loadWaitTime, may be null or
 * missing. Unlike the adapters for required fields, fromJson has no null or missing-property
 * checks, so both cases leave loadWaitTime null. Unknown keys are skipped.
 */
package com.ixtenix.felis.core.config.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SplashJsonAdapter(moshi: Moshi) : JsonAdapter<Splash>() {

    val options: JsonReader.Options = JsonReader.Options.of("loadWaitTime")
    /**
     * The boxed Long type lets this adapter return null for a JSON null instead of failing.
     */
    val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "loadWaitTime")

    override fun fromJson(reader: JsonReader): Splash {
        reader.beginObject()
        var loadWaitTime: Long? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Unknown property: skip its name and value
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // There is no check here, so {"loadWaitTime":null} and {} both produce
                // Splash(null). A repeated key keeps its last value.
                0 -> loadWaitTime = nullableLongAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return Splash(
            loadWaitTime
        )
    }

    override fun toJson(writer: JsonWriter, value: Splash?) {
        // Only the Splash itself must be non-null; a null loadWaitTime inside it is passed on to
        // the nullable adapter.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("loadWaitTime")
        nullableLongAdapter.toJson(writer, value.loadWaitTime)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Splash)"
}
